/*
 * Makes a bitmap snapshot of a view fly along a parabola over the window content, turning once and
 * shrinking to nothing, then removes itself. attach2Window copies the target view into a bitmap
 * and adds the FallingView to android.R.id.content. start then drives advance from a 500 ms
 * accelerating animator, and an optional AnimListener is told when the flight begins and ends. The
 * measured size always comes from the bitmap, whatever the layout params say.
 */
package com.cy.utils.anim;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.cy.utils.utils.BitmapUtils;
import com.cy.utils.views.drawer.AnimListener;

public class FallingView extends ImageView {

    private View mRootView;
    private Bitmap mBitmap;
    private AnimListener mAnimListener;

    public FallingView(Context context, View rootView) {
        super(context);

        mRootView = rootView;
    }

    public void setDisplayView(View view) {
        setImageBitmap(BitmapUtils.getViewBitmap(view));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Kept so that onMeasure can size the view to the bitmap.
        mBitmap = bm;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mBitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
        }
    }

    /**
     * The coordinates are translations from the view's laid-out position. x1 must differ from x2,
     * or the first frame throws.
     */
    public void start(final int x1, final int y1, final int x2, final int y2) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        // The MATRIX scale type is required for setImageMatrix in advance to take effect.
        setScaleType(ImageView.ScaleType.MATRIX);
        if (mAnimListener != null) {
            mAnimListener.onBegin(this);
        }

        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                advance(x1, y1, x2, y2, value);
            }
        });

        animator.start();
    }

    private void advance(int x1, int y1, int x2, int y2, float value) {
        int x = (int) (x1 + (x2 - x1) * value);

        if (x2 - x1 == 0) {
            throw new IllegalArgumentException("x1不能等于x2!");
        }

        // a is chosen so that y is y1 at x1 and y2 at x2. For example, from (0,0) to (100,400), a
        // = 0.04, and at value 0.5 x = 50 and y = 100.
        float a = (float) ((y2 - y1) / Math.pow(x2 - x1, 2));
        float y = (float) (a * Math.pow(x - x1, 2) + y1);

        Matrix m = new Matrix();
        m.postRotate(value * 360, getWidth() / 2, getHeight() / 2);
        // Scaling has no pivot, so the image shrinks toward its top-left corner and reaches scale
        // 0 at the end.
        m.postScale(1 - value, 1 - value);
        setImageMatrix(m);

        setTranslationX(x);
        setTranslationY(y);
        // Only the final frame reports exactly 1, and only then is the view removed and onOver
        // called.
        if (value == 1) {
            clearAnimation();
            disattach2Window();
            if (mAnimListener != null) {
                mAnimListener.onOver(this);
            }
        }
    }

    public void setmAnimListener(AnimListener mAnimListener) {
        this.mAnimListener = mAnimListener;
    }

    /**
     * mRootView must be a ViewGroup, and attach2Window passes the content container.
     */
    public void disattach2Window() {
        ((ViewGroup) mRootView).removeView(this);
    }

    public static FallingView attach2Window(Activity activity, View targetView) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        FallingView fallingView = new FallingView(activity, rootView);
        fallingView.setDisplayView(targetView);
        rootView.addView(fallingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        return fallingView;
    }
}
