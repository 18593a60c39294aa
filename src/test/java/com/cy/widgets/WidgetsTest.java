/*
 * Checks four custom views on a plain activity. The update tips stay hidden until an
 * UpdateService.ACTION_UPDATE broadcast arrives, then show the version's instruction text, start
 * an APK install of UpdateService.sTempFilePath and stop receiving once their activity is
 * destroyed. The tab button switches text colour, icon and divider with its selection. The
 * transparent state layout keeps its content visible under the offline text.
 */
package com.cy.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.core.service.core.UpdateService;
import com.cy.http.resp.RespVersion;
import com.cy.localplayer.R;
import com.google.gson.Gson;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a freshly set up activity.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void updateTipsSlideInOnTheBroadcastAndInstallOnTheButton() {
        LayoutUpdateTips tips = new LayoutUpdateTips(mActivity);
        mActivity.setContentView(tips);
        assertEquals(View.GONE, tips.getVisibility());

        // sTempFilePath is static and must be set before the broadcast, because the install intent
        // is built from it.
        UpdateService.sTempFilePath = new File(mActivity.getCacheDir(), "update.apk").getPath();
        // The version has only its instruction set; other fields keep Gson's defaults.
        RespVersion version = new Gson().fromJson("{\"instruction\":\"修复了播放问题\"}", RespVersion.class);
        mActivity.sendBroadcast(new Intent(UpdateService.ACTION_UPDATE).putExtra("data", version));
        // 600 ms gives the broadcast delivery and the tips' show step time to complete on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("修复了播放问题", ((TextView) tips.findViewById(R.id.text_tips)).getText().toString());
        float dp = mActivity.getResources().getDisplayMetrics().density;
        // The wrapper is 32 dp tall, rounded to pixels; at density 1.5 that is 48.
        assertEquals(Math.round(32 * dp), tips.findViewById(R.id.layout_wrap).getLayoutParams().height);

        tips.findViewById(R.id.text_btn_update).performClick();
        // The install is started through the application context, so it is recorded on the
        // application's shadow.
        Intent install = shadowOf(mActivity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File(UpdateService.sTempFilePath)), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void updateTipsStopListeningWhenTheirScreenCloses() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.get().setContentView(new LayoutUpdateTips(screen.get()));
        // Runs the activity down to destroy; the tips must have unregistered by then, leaving no
        // receiver for ACTION_UPDATE.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(mActivity.getApplication()).getReceiversForIntent(new Intent(UpdateService.ACTION_UPDATE)).isEmpty());
    }

    @Test
    public void tabButtonMarksItsSelection() {
        LayoutTabBtn tab = new LayoutTabBtn(mActivity);
        // Sets the icon shown while the tab is selected.
        tab.setmSelectedIcon(R.mipmap.file_video);
        tab.setText("本地");
        TextView title = (TextView) tab.findViewById(R.id.text_title);
        assertEquals("本地", title.getText().toString());

        tab.setSelected(true);
        assertEquals(mActivity.getResources().getColor(R.color.colorPrimary), title.getCurrentTextColor());
        assertEquals(R.mipmap.file_video, shadowOf(((ImageView) tab.findViewById(R.id.image_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.view_diver).getVisibility());
        tab.setSelected(false);
        assertEquals(mActivity.getResources().getColor(R.color.textSecondary), title.getCurrentTextColor());
        // Deselection hides the divider with INVISIBLE, not GONE, so it still takes its space.
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.view_diver).getVisibility());
    }

    @Test
    public void transparentStateLayoutKeepsTheContentUnderTheStateText() {
        StateLayoutTrans layout = new StateLayoutTrans(mActivity);
        View content = new View(mActivity);
        layout.addView(content);
        // showOffline adds the state text as the second child and leaves the content visible
        // beneath it.
        layout.showOffline();
        assertEquals(View.VISIBLE, content.getVisibility());
        TextView state = (TextView) layout.getChildAt(1);
        assertEquals("网络连接失败", state.getText().toString());
        assertTrue(state.getVisibility() == View.VISIBLE);
        layout.showContent();
        // showContent hides only the state text; the content stays visible throughout.
        assertEquals(View.GONE, state.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
