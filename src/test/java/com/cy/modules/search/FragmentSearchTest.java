/*
 * Hosts the search fragment in a bare activity and checks its hot-word flow layout and search box.
 * The twelve word views are measured at 40 pixels wide so they wrap, and each placement is checked
 * against the layout's spacing rules. The test then checks a tap on a word and a touch at the
 * box's right end.
 */
package com.cy.modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cy.localplayer.R;
import com.cy.widgets.XCFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentSearchTest {

    @Test
    public void hotWordsWrapIntoRowsAndATapFillsTheSearchBox() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentSearch.getInstance(activity)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        XCFlowLayout flow = (XCFlowLayout) activity.findViewById(R.id.flowlayout);
        EditText search = (EditText) activity.findViewById(R.id.et_search);

        // Twelve hot words, one view each.
        assertEquals(12, flow.getChildCount());
        // Robolectric measures text at a pixel a character, so a narrow width makes the rows.
        flow.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 40, flow.getMeasuredHeight());
        int rows = 1;
        for (int i = 1; i < flow.getChildCount(); i++) {
            View prev = flow.getChildAt(i - 1), child = flow.getChildAt(i);
            assertTrue(child.getRight() <= flow.getWidth() - flow.getPaddingRight());
            // A view whose top is lower than the previous one's starts a new row, 5 pixels inside
            // the left padding; within a row, each view sits 10 pixels after the previous view's
            // right edge.
            if (child.getTop() > prev.getTop()) {
                rows++;
                assertEquals(flow.getPaddingLeft() + 5, child.getLeft());
            } else {
                assertEquals(prev.getRight() + 10, child.getLeft());
            }
        }
        // More than three rows shows that the narrow width forced wrapping.
        assertTrue(rows > 3);
        View last = flow.getChildAt(11);
        // The measured height ends 5 pixels below the last view, plus the bottom padding.
        assertEquals(last.getBottom() + 5 + flow.getPaddingBottom(), flow.getHeight());

        flow.getChildAt(2).performClick();
        assertEquals("芳月传奇", search.getText().toString());

        long now = SystemClock.uptimeMillis();
        // An up event two pixels from the box's right edge, at height 5, is handled as a tap there
        // and shows a toast.
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, search.getWidth() - 2, 5, 0));
        assertEquals("点击了", ShadowToast.getTextOfLatestToast());
    }
}
