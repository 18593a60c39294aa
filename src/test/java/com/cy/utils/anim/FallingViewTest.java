/*
 * Checks that FallingView.attach2Window overlays the activity's content with a view sized like the
 * target. start then moves that view along a parabola to the end point and takes it off the
 * window. An AnimListener appends to mEvents whether each callback got the overlay itself, so the
 * string shows both order and identity. The choreographer is paused, so positions depend only on
 * how far the test moves the main looper clock.
 */
package com.cy.utils.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy.utils.views.drawer.AnimListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class FallingViewTest {
    /**
     * Filled by the listener callbacks and read after each clock step.
     */
    private final StringBuilder mEvents = new StringBuilder();

    @Test
    public void aSnapshotFliesAlongTheCurveAndIsRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView target = new TextView(activity);
        target.setText("下载");
        activity.setContentView(target, new ViewGroup.LayoutParams(80, 40));
        // Runs the pending layout so the target has its 80×40 size before the overlay takes its
        // size from it.
        shadowOf(Looper.getMainLooper()).idle();

        final FallingView falling = FallingView.attach2Window(activity, target);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The overlay goes in after the TextView, as the content view's second child.
        assertSame(falling, content.getChildAt(1));
        falling.setmAnimListener(new AnimListener() {
            @Override
            public void onBegin(View view) {
                mEvents.append(view == falling).append(" begin;");
            }

            @Override
            public void onOver(View view) {
                mEvents.append(view == falling).append(" over;");
            }
        });
        // Frames then come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        falling.start(0, 0, 100, 300);
        // onBegin fires inside start, before any frame has run.
        assertEquals("true begin;", mEvents.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(80, falling.getWidth());
        assertEquals(40, falling.getHeight());
        float x = falling.getTranslationX();
        assertTrue(x > 0 && x < 100);
        // The end point (100, 300) lies on y = 300 / 100² · x² = 0.03·x², so every position in
        // flight follows that curve; at x = 50, y is 75.
        assertEquals(0.03f * x * x, falling.getTranslationY(), 0.01f);

        // After 650 ms in all the flight is over: onOver has fired, the overlay rests at y = 300
        // and the content is back to one child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("true begin;true over;", mEvents.toString());
        assertEquals(300f, falling.getTranslationY(), 0f);
        assertEquals(1, content.getChildCount());
    }
}
