package com.cy.ijkplayer.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.View;

/**
 * The video's picture. It sizes itself by the aspect ratio chosen and the video's size; the
 * parent centres it.
 */
public class TextureRenderView extends TextureView {
    public static final int AR_FIT_PARENT = 0;
    public static final int AR_FILL_PARENT = 1;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    /**
     * The listener of the last captureScreenshot.
     */
    public static OnCaptureScreenListener mOnCaptureScreenListener;

    private int mVideoWidth;
    private int mVideoHeight;
    private int mAspectRatio = AR_FIT_PARENT;

    public TextureRenderView(Context context) {
        super(context);
    }

    public View getView() {
        return this;
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        requestLayout();
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * Hands the frame now shown to listener at once, if there is one; null clears the listener.
     */
    public void captureScreenshot(OnCaptureScreenListener listener) {
        mOnCaptureScreenListener = listener;
        if (listener != null && isAvailable())
            listener.onCaptured(getBitmap());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        float aspect = mAspectRatio == AR_16_9_FIT_PARENT ? 16f / 9 : mAspectRatio == AR_4_3_FIT_PARENT ? 4f / 3
                : mVideoHeight > 0 ? (float) mVideoWidth / mVideoHeight : 0;
        if (mAspectRatio != AR_MATCH_PARENT && aspect > 0 && height > 0) {
            // Fitting shortens the side that is too long for the aspect, filling lengthens the
            // other one, so the picture is cropped.
            boolean wider = (float) width / height > aspect;
            if (wider == (mAspectRatio == AR_FILL_PARENT))
                height = (int) (width / aspect);
            else
                width = (int) (height * aspect);
        }
        setMeasuredDimension(width, height);
    }

    public interface OnCaptureScreenListener {
        void onCaptured(Bitmap bmp);
    }
}
