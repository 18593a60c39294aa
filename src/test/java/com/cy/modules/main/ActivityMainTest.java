/*
 * Drives the main screen through its real views. Each test builds an ActivityMain in setUp,
 * changes pages by tapping the header tabs or by a synthetic swipe, then checks the title, the
 * right title button's icon and the current page index. Each page-changing helper ends in idle(),
 * so the assertions see the settled page. Edit mode on tab 2 is read through the static
 * ActivityMain.getEditMode, so it is process-wide state that the edit tests turn off again before
 * they end. tearDown takes the activity through pause, stop and destroy.
 */
package com.cy.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.localplayer.R;
import com.cy.modules.bookmark.BookmarkActivity;
import com.cy.modules.web.ActivityBrowser;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    private ActivityController<ActivityMain> mController;
    private ActivityMain mMain;

    @Before
    public void setUp() {
        // setup() runs create, start, resume and visible, so the views are laid out and measurable
        // before the first idle.
        mController = Robolectric.buildActivity(ActivityMain.class).setup();
        mMain = mController.get();
        idle();
    }

    @After
    public void tearDown() {
        // Ends each test's activity so that what it registered does not carry over into the next
        // test in the same process.
        mController.pause().stop().destroy();
    }

    /**
     * Runs the main looper for a second. Robolectric draws no frames, so the pager's scroll is
     * stepped here as a drawn frame would, and a page change scrolls to its end.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View pager = mMain.findViewById(R.id.view_pager);
        pager.computeScroll();
        pager.computeScroll();
    }

    private void tapTab(int index) {
        // The tab strip is the first child of the scroll_header container, and its children are
        // the tabs in page order, so index 2 is the third page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) mMain.findViewById(R.id.scroll_header)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        idle();
    }

    /**
     * Drags the pager from right to left over most of its width.
     */
    private void swipeToNextPage() {
        View pager = mMain.findViewById(R.id.view_pager);
        // With a width of 1000 px, the finger goes down at x 900, moves 100 px every 20 ms for
        // eight steps and lifts at x 100 after 180 ms. The pager takes this fast, long drag as a
        // turn to the next page.
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * pager.getWidth() * 0.1f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, x - pager.getWidth() * 0.8f, y, 0));
        idle();
    }

    private void pressBack() {
        // Calls onKeyDown directly instead of dispatching the key, so the activity's own back
        // handling runs without a view taking the event first.
        mMain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private String title() {
        return ((TextView) mMain.findViewById(R.id.main_head_title)).getText().toString();
    }

    private ImageView rightButton() {
        return (ImageView) mMain.findViewById(R.id.image_title_btn_magnet);
    }

    private void assertTab(int index, String title, int icon) {
        assertEquals(index, mMain.getCurrentIndex());
        assertEquals(title, title());
        // The index comes from the activity, the title from main_head_title and the icon from the
        // resource the button's drawable was created from, so the right size with the wrong image
        // still fails.
        assertEquals(View.VISIBLE, rightButton().getVisibility());
        assertEquals(icon, shadowOf(rightButton().getDrawable()).getCreatedFromResId());
    }

    private void openEditModeOnTab2() {
        tapTab(2);
        rightButton().performClick();
        idle();
    }

    @Test
    public void swipeAndTabTapsChangeTheTitleAndTheRightButton() {
        swipeToNextPage();
        // From page 0 the swipe lands on page 1. Tabs 1 and 2 both show the right button, each
        // with its own icon.
        assertTab(1, "本地视频", R.mipmap.icon_refresh);
        tapTab(2);
        assertTab(2, "观看记录", R.mipmap.icon_pen);
        tapTab(3);
        // Page 3 keeps the right button in the layout but INVISIBLE, which is why assertTab is not
        // used here.
        assertEquals(3, mMain.getCurrentIndex());
        assertEquals("设置", title());
        assertEquals(View.INVISIBLE, rightButton().getVisibility());
        tapTab(0);
        assertTab(0, "网络播放", R.mipmap.icon_star);
    }

    @Test
    public void thePenOnTab2OpensTheEditBarThatLocksSwipingUntilCancel() {
        openEditModeOnTab2();
        View editBar = mMain.findViewById(R.id.layout_edit_menu);
        assertEquals(View.VISIBLE, editBar.getVisibility());
        assertTrue(ActivityMain.getEditMode());
        // While edit mode is on, a swipe leaves the pager on page 2.
        swipeToNextPage();
        assertEquals(2, mMain.getCurrentIndex());

        TextView selectAll = (TextView) mMain.findViewById(R.id.edit_text_btn_select_all);
        // One click selects all and switches the label to the deselect text; a second click puts
        // the label back.
        selectAll.performClick();
        assertEquals("全不选", selectAll.getText().toString());
        selectAll.performClick();
        assertEquals("全选", selectAll.getText().toString());

        // Cancel hides the bar, clears the static edit flag and unlocks the pager, so the next
        // swipe reaches page 3.
        mMain.findViewById(R.id.edit_text_btn_cancel).performClick();
        assertEquals(View.GONE, editBar.getVisibility());
        assertFalse(ActivityMain.getEditMode());
        swipeToNextPage();
        assertEquals(3, mMain.getCurrentIndex());
    }

    @Test
    public void aDestroyedMainScreenNoLongerTakesEvents() {
        // A separate instance is built and fully destroyed, because mMain stays alive until
        // tearDown. The default EventBus is shared by the whole process, so the check is made
        // against that other instance.
        ActivityController<ActivityMain> other = Robolectric.buildActivity(ActivityMain.class).setup();
        other.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(other.get()));
    }

    private void assertStarted(Class<?> activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks the activity
        // started by the click just before it.
        assertEquals(activity.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tab0sAddressFieldAndGoIconOpenTheBrowserAndItsStarTheBookmarks() {
        // On tab 0 both the address field and the go icon open the browser, while the right button
        // opens the bookmarks.
        mMain.findViewById(R.id.url_EditText).performClick();
        assertStarted(ActivityBrowser.class);
        mMain.findViewById(R.id.go_ImageView).performClick();
        assertStarted(ActivityBrowser.class);
        rightButton().performClick();
        assertStarted(BookmarkActivity.class);
    }

    /**
     * A second press within 2 s ends the process with System.exit, which would end the test JVM
     * too, so only the first press is tried.
     */
    @Test
    public void backInEditModeOnlyLeavesItAndTheFirstPressOutsideShowsTheExitToast() {
        openEditModeOnTab2();
        // Toasts are counted before the first back press, so the check shows that leaving edit
        // mode adds none.
        int toasts = ShadowToast.shownToastCount();
        pressBack();
        assertEquals(View.GONE, mMain.findViewById(R.id.layout_edit_menu).getVisibility());
        assertFalse(ActivityMain.getEditMode());
        assertEquals(toasts, ShadowToast.shownToastCount());

        pressBack();
        // Out of edit mode, the first press only shows the exit hint toast, and the activity keeps
        // running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(mMain.isFinishing());
    }
}
