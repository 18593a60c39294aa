/*
 * Checks SemiCircleSpinIndicator on a plain View laid out to 60×40. The drawn arc's oval spans the
 * target's bounds with a 120-degree sweep. The single animator from createAnimation rotates the
 * target itself.
 */
package com.cy.utils.anim.avi.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class SemiCircleSpinIndicatorTest {

    @Test
    public void drawsAnArcOverTheTargetAndSpinsIt() {
        View target = new View(RuntimeEnvironment.getApplication());
        target.layout(0, 0, 60, 40);
        SemiCircleSpinIndicator indicator = new SemiCircleSpinIndicator();
        indicator.setTarget(target);

        // A bitmap-backed canvas whose shadow records each drawArc call for inspection.
        Canvas canvas = new Canvas(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        indicator.draw(canvas, new Paint());
        ShadowCanvas.ArcPaintHistoryEvent arc = shadowOf(canvas).getDrawnArc(0);
        assertEquals(60f, arc.oval.right, 0f);
        assertEquals(40f, arc.oval.bottom, 0f);
        assertEquals(120f, arc.sweepAngle, 0f);

        List<Animator> animators = indicator.createAnimation();
        assertEquals(1, animators.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // No start call is made here, so the animator is expected to run from createAnimation
        // alone.
        assertTrue(animators.get(0).isRunning());
        // After 200 ms the rotation has moved off 0 and stays under a full turn.
        assertTrue(target.getRotation() > 0 && target.getRotation() < 360);
        // Cancelled so the animator does not keep running past the test.
        animators.get(0).cancel();
    }
}
