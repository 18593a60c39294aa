/*
 * Draws a 120° arc centred on the right side of the bounds and spins the target view one full turn
 * every 600 ms, endlessly.
 */
package com.cy.utils.anim.avi.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * SemiCircleSpinIndicator 应用界面加载动画
 */

public class SemiCircleSpinIndicator extends BaseIndicatorController {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // The 180 keyframe splits the turn into two equal halves. The animator is started here,
        // before the list is returned.
        ObjectAnimator rotateAnim=ObjectAnimator.ofFloat(getTarget(),"rotation",new float[]{0f,180,360});
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;
    }
}
