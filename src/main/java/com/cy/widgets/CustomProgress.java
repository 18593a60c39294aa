/*
 * Horizontal progress bar drawn on a canvas: a grey background line, a translucent buffered
 * segment and an opaque played segment. Each line is centered vertically and inset 8dp from both
 * sides. Progress values are fractions of the inset width, set through updateProgress, setProgress
 * or setProgressBuffer, each of which triggers a redraw. onMeasure must run before the first draw,
 * because it creates the inset rectangle that the drawing methods read.
 */
package com.cy.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.addbean.autils.tools.ToolsUtils;

/**
 * 自定义进度条
 */
public class CustomProgress extends View {

    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * 当前播放进度
     */
    private float mProgress = 0f;
    /**
     * 缓冲进度
     */
    private float mProgressBuffer = 0f;

    /**
     * Stroke width of all three lines; init sets it to 2dp.
     */
    private int mLineWidth = 2;

    private RectF mRect = new RectF();

    /**
     * Pixel count of 1dp, set in init and used to scale the stroke and the inset.
     */
    protected int DP = 1;

    public CustomProgress(Context context) {
        super(context);
        init();
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        DP = ToolsUtils.dpConvertToPx(getContext(), 1);
        // Set here, after DP is known, so the stroke scales with screen density.
        mLineWidth = 2 * DP;
    }


    /**
     * Null until the first onMeasure; every draw method reads it.
     */
    private RectF mInsetRect;
    private OnProgressChanged mOnProgressChanged;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        mRect.set(0, 0, mWidth, mHeight);
        mInsetRect = new RectF(mRect);
        // The inset is 8dp on each side; at a width of 300px with DP=3 the lines run from 24px to
        // 276px.
        mInsetRect.inset(8 * DP, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBgLine(canvas);
        drawProgressBuffer(canvas);
        // The played segment is drawn last so that it covers the buffered segment where they
        // overlap.
        drawProgress(canvas);

    }

    private void drawBgLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFA3A3A3);
        paint.setStrokeWidth(mLineWidth);
        paint.setAntiAlias(true);
        canvas.drawLine(mInsetRect.left, mInsetRect.centerY(), mInsetRect.right, mInsetRect.centerY(), paint);
    }

    private void drawProgressBuffer(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x6FFF4081);
        paint.setStrokeWidth(mLineWidth);
        paint.setAntiAlias(true);
        // For an inset width of 252px and a buffer of 0.5, x is 126 and the line runs from 24px to
        // 150px; values are not clamped, so values above 1 draw past the inset.
        int x = (int) ((mInsetRect.right - mInsetRect.left) * mProgressBuffer);
        canvas.drawLine(mInsetRect.left, mInsetRect.centerY(), x + mInsetRect.left, mInsetRect.centerY(), paint);
    }

    private void drawProgress(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFF4081);
        paint.setStrokeWidth(mLineWidth);
        paint.setAntiAlias(true);
        // The same mapping as the buffer, with the played fraction in place of the buffer
        // fraction.
        int x = (int) ((mInsetRect.right - mInsetRect.left) * mProgress);
        canvas.drawLine(mInsetRect.left, mInsetRect.centerY(), x + mInsetRect.left, mInsetRect.centerY(), paint);
    }

    /**
     * 设置播放进度
     *
     * @param progress 播放进度
     * @param buffer   缓冲进度
     */
    public void updateProgress(float progress, float buffer) {
        mProgress = progress;
        // A negative buffer keeps the previous buffer value, so passing -1 updates only the played
        // progress.
        if (buffer >= 0) {
            mProgressBuffer = buffer;
        }
        invalidate();
    }

    /**
     * 设置播放进度
     *
     * @param progress 播放进度
     */
    public void setProgress(float progress) {
        // Sets only the played fraction; the buffer is left as it is.
        mProgress = progress;
        invalidate();
    }

    /**
     * 缓冲进度
     *
     * @param buffer 缓冲进度
     */
    public void setProgressBuffer(float buffer) {
        // Negative values are ignored, as in updateProgress, but the view still redraws.
        if (buffer >= 0) {
            mProgressBuffer = buffer;
        }
        invalidate();
    }

    public interface OnProgressChanged {
        void onProgressChanged(int state, float progress);
    }

    public void setOnProgressChanged(OnProgressChanged onProgressChanged) {
        this.mOnProgressChanged = onProgressChanged;
    }
}
