/*
 * Draws a horizontal playback bar as a View and lets the user drag along it to pick a position.
 * onDraw paints, in order, a grey track, segments for fully available chunks of a character map,
 * the buffered span, the played span, an optional grey stop marker and a white thumb, so each
 * later layer covers the earlier ones. Every position is a fraction of mInsetRect, which onMeasure
 * builds 8 dp in from each side; onDraw and onTouchEvent depend on it, and it is null until the
 * first measure. Setters store a value and call invalidate, while touches turn x into a fraction
 * and pass it, with the motion action, to the listener.
 */
package com.cy.widgets.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.addbean.autils.tools.ToolsUtils;

public class PlayerProgress extends View {


    private int mWidth = 0;
    private int mHeight = 0;
    private float mProgress = 0;
    private float mProgressBuffer = 0;
    private int mLineWidth = 5;
    private RectF mRect = new RectF();
    private RectF mInsetRect;
    /**
     * Pixels per dp, set in init; the 8 dp inset and the 3 dp and 6 dp dot radii are multiplied by
     * it.
     */
    protected int DP = 1;
    private float mStopDot = -1;//停留点;
    /**
     * Each char is one unit of availability: '0' means missing and any other char counts as
     * present.
     */
    private char[] mP2pData;
    public static int RANK_SIZE = 10;

    public PlayerProgress(Context context) {
        super(context);
        init();
    }

    public PlayerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        DP = ToolsUtils.dpConvertToPx(getContext(), 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.mWidth = this.getMeasuredWidth();
        this.mHeight = this.getMeasuredHeight();
        // Rebuilt on every measure; with 3 px per dp, a 300 px wide view gets an inset track from
        // 24 to 276 px.
        mRect.set(0, 0, mWidth, mHeight);
        mInsetRect = new RectF(mRect);
        mInsetRect.inset(8 * DP, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBgLine(canvas);
        drawP2pDot(canvas);
        drawProgressBuffer(canvas);
        drawProgress(canvas);
        drawStopDot(canvas);
        drawDot(canvas);
    }

    private void drawStopDot(Canvas canvas) {
        if (mStopDot < 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffa3a3a3);
        paint.setStrokeWidth(mLineWidth);
        paint.setAntiAlias(true);
        // The fraction times the inset width, truncated to int: 0.5 on a 252 px track puts the
        // marker 126 px in.
        int left = (int) ((mInsetRect.right - mInsetRect.left) * mStopDot);
        canvas.drawCircle(mInsetRect.left + left, mInsetRect.centerY(), 3 * DP, paint);
    }


    private void drawBgLine(Canvas canvas) {
        //draw start -end
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffa3a3a3);
        paint.setStrokeWidth(mLineWidth);
        paint.setAntiAlias(true);
        canvas.drawLine(mInsetRect.left, mInsetRect.centerY(), mInsetRect.right, mInsetRect.centerY(), paint);
    }

    private void drawP2pDot(Canvas canvas) {
        if (mP2pData == null) {
            return;
        }
        if (mP2pData.length == 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x9f515151);
        paint.setStrokeWidth(mLineWidth);
        paint.setAntiAlias(true);

        // RANK_SIZE is static and shared by every instance, so each draw sets it from its own
        // data: 10 for 100 chars or fewer.
        if (mP2pData.length > 100) {
            // Integer division, so 250 chars give groups of 2 and 150 chars give groups of 1.
            RANK_SIZE = mP2pData.length / 100;
        } else {
            RANK_SIZE = 10;
        }

        // The width of one group: 250 chars in groups of 2 make 125 groups, so a 252 px track
        // gives about 2.016 px each.
        float len = mInsetRect.width() / (mP2pData.length / (float) RANK_SIZE);
        int index = 0;
        for (int i = 0; i < mP2pData.length; i++) {
            if (i % RANK_SIZE == 0) {
                // A trailing run shorter than RANK_SIZE stops the loop and is not drawn; with 95
                // chars, the last 5 are skipped, yet len was still sized for 9.5 groups.
                if (((i + RANK_SIZE) - 1) < mP2pData.length) {
                    boolean isAllDraw = true;
                    for (int j = 0; j < RANK_SIZE; j++) {
                        if (mP2pData[i + j] == '0') {
                            isAllDraw = false;
                            break;
                        }
                    }
                    if (isAllDraw) {
                        canvas.drawLine(mInsetRect.left + (index) * len, mInsetRect.centerY(), mInsetRect.left + index * len + len, mInsetRect.centerY(), paint);
                    }
                    // Counted whether or not the group was drawn, so each drawn segment stays in
                    // its own slot along the track.
                    index++;
                } else {
                    break;
                }
            }
        }
    }

    private void drawProgressBuffer(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x8fffc5d9);
        paint.setStrokeWidth(mLineWidth);
        paint.setAntiAlias(true);
        // The buffered span is drawn under the played span, so only its part beyond the played end
        // stays visible.
        int p = (int) ((mInsetRect.right - mInsetRect.left) * mProgressBuffer);
        canvas.drawLine(mInsetRect.left, mInsetRect.centerY(), mInsetRect.left + p, mInsetRect.centerY(), paint);
    }

    private void drawProgress(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffff4081);
        paint.setStrokeWidth(mLineWidth);
        paint.setAntiAlias(true);
        int p = (int) ((mInsetRect.right - mInsetRect.left) * mProgress);
        canvas.drawLine(mInsetRect.left, mInsetRect.centerY(), mInsetRect.left + p, mInsetRect.centerY(), paint);
    }

    private void drawDot(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(mLineWidth);
        paint.setAntiAlias(true);
        // Centred on the played end and drawn last, so the thumb covers the stop marker when the
        // two meet.
        int left = (int) ((mInsetRect.right - mInsetRect.left) * mProgress);
        canvas.drawCircle(mInsetRect.left + left, mInsetRect.centerY(), 6 * DP, paint);
    }


    /**
     * update progress
     *
     * @param progress       played fraction
     * @param progressBuffer buffered fraction, ignored when negative
     */
    public void updateProgress(float progress, float progressBuffer) {
        // Not clamped; a fraction above 1 draws past the inset right edge.
        mProgress = progress;
        if (progressBuffer >= 0) {
            mProgressBuffer = progressBuffer;
        }
        invalidate();
    }


    public void setProgress(float filePos) {
        this.mProgress = filePos;
        invalidate();
    }

    public void setProgressBuffer(float bufferPos) {
        if (bufferPos >= 0) {
            this.mProgressBuffer = bufferPos;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mInsetRect.contains(event.getX(), event.getY())) {
            // Only touches inside mInsetRect change the fraction, so it stays within 0 to 1.
            mProgress = (event.getX() - mInsetRect.left) / mInsetRect.width();
            if (mOnProgressChanged != null) {
                mOnProgressChanged.onProgressChanged(event.getAction(), mProgress);
            }
        }
        // Passing -1 leaves the buffer as it is; a redraw happens even for touches outside the
        // track, and returning true keeps the rest of the gesture coming here.
        updateProgress(mProgress, -1);
        return true;
    }

    public void setStopDot(float futurePos) {
        this.mStopDot = futurePos;
        invalidate();
    }

    /**
     * The array reference is kept as given, so later changes to its contents show on the next
     * draw.
     */
    public void setDataSource(char[] date) {
        this.mP2pData = date;
        invalidate();
    }

    private OnProgressChanged mOnProgressChanged;

    /**
     * Gets the MotionEvent action code and the new played fraction for each touch inside the
     * track.
     */
    public interface OnProgressChanged {
        void onProgressChanged(int action, float progress);
    }

    public void setOnProgressChanged(OnProgressChanged mOnProgressChanged) {
        this.mOnProgressChanged = mOnProgressChanged;
    }
}
