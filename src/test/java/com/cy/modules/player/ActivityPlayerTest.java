/*
 * Runs ActivityPlayer against ShadowMediaPlayer in landscape. setUp reports WiFi and registers the
 * main movie URL. Most tests open the player with a MovieModel under the "data" extra, move the
 * main looper's clock with idle, and read back the IjkVideoView reached through LayoutPlayer's
 * view holder. Work the player does on its own threads or real-time timers, such as saving
 * thumbnails, sampling touches or reading traffic, is awaited with waitReal, which sleeps and then
 * drains the looper. Playback history is read straight from the history_inf table, so saved
 * positions, sizes and thumbnail paths are checked as stored. tearDown clears the static pause ad
 * and destroys the activity unless a test already did.
 */
package com.cy.modules.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.core.BaseApplication;
import com.cy.db.DbHelper;
import com.cy.db.HistoryDbModel;
import com.cy.db.dao.HistoryDbDao;
import com.cy.http.model.MovieModel;
import com.cy.http.resp.RespAd;
import com.cy.ijkplayer.IjkVideoView;
import com.cy.localplayer.R;
import com.cy.widgets.p2p.LayoutP2p;
import com.cy.widgets.p2p.P2pInfGridView;
import com.cy.widgets.player.LayoutPlayer;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The player as a user meets it. The manifest keeps it in landscape; the host's part is a connected
 * WiFi network and a two-minute movie that takes 0.5 s to prepare.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ActivityPlayerTest {
    private static final String URL = "http://video.example/movie.mp4";
    private Application mApp;
    private ActivityController<ActivityPlayer> mController;
    private ActivityPlayer mActivity;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        addMovie(URL);
    }

    @After
    public void tearDown() {
        BaseApplication.sRespAd = null;
        // Some tests destroy the activity themselves, and the isDestroyed check keeps it from
        // being destroyed twice.
        if (mController != null && !mActivity.isDestroyed())
            mController.pause().stop().destroy();
    }

    private void addMovie(String url) {
        // ShadowMediaPlayer looks media up by data source, so the key is built from the same
        // parsed Uri the player is given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mApp, Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(120000, 500));
    }

    private static MovieModel movie(String name, String url) {
        MovieModel movie = new MovieModel();
        movie.setMovieName(name);
        movie.setMovieUrl(url);
        return movie;
    }

    private void open(Intent intent) {
        // setup() drives the activity through create, start, resume and visible with the given
        // intent.
        mController = Robolectric.buildActivity(ActivityPlayer.class, intent).setup();
        mActivity = mController.get();
    }

    private void openAndPlay(String name, String url) {
        open(new Intent(mApp, ActivityPlayer.class).putExtra("data", movie(name, url)));
        // 600 ms of looper time outlasts the 500 ms prepare delay, so the movie is prepared and
        // playing when this returns.
        idle(600);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * For what the player's own threads and timers do in real time.
     */
    private static void waitReal(long ms) throws InterruptedException {
        // The sleep lets other threads get on in wall time; idle then runs whatever they posted to
        // the main looper, without moving its clock.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures the picture in the player's bounds, as the next layout pass does, without waiting
     * for that pass.
     */
    private void measureInPlayer(View picture) {
        // EXACTLY specs at the player's own size make the render view work out its aspect-fitted
        // size at once.
        picture.measure(View.MeasureSpec.makeMeasureSpec(video().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(video().getHeight(), View.MeasureSpec.EXACTLY));
    }

    private IjkVideoView video() {
        // mViewHolder.layoutPlayer is the IjkVideoView inside the LayoutPlayer, and positions and
        // durations are read from it.
        return ((LayoutPlayer) mActivity.findViewById(R.id.video_player)).mViewHolder.layoutPlayer;
    }

    private View view(int id) {
        return mActivity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event carries the current uptime as both its down time and its event time. Gestures
        // are built from several calls with real waits between them.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle(100);
    }

    private HistoryDbDao history() {
        // Opens the table through a new DbHelper, so rows are read as the player stored them.
        return (HistoryDbDao) new DbHelper(mApp).getBaseDbDao("history_inf");
    }

    @Test
    public void startNewTaskOpensFullScreenWithTheNameAndPlaysOnceLoaded() {
        // Because the player is started from the application context, the intent must carry
        // FLAG_ACTIVITY_NEW_TASK. That same intent then opens the player.
        ActivityPlayer.startNewTask(mApp, movie("A%20movie", URL));
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        open(intent);
        // The window goes full screen, and the percent-encoded name is shown decoded, with %20 as
        // a space. The loading view stays visible until prepare completes.
        assertTrue((mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("A movie", text(R.id.play_name));
        assertEquals(View.VISIBLE, view(R.id.loading_view).getVisibility());

        // After 600 ms the 500 ms prepare is over: loading hides and the duration is 120000 ms.
        // One more second of clock moves the position by at least 1000 ms.
        idle(600);
        assertEquals(View.GONE, view(R.id.loading_view).getVisibility());
        assertEquals(120000, video().getDuration());
        idle(1000);
        assertTrue(video().getCurrentPosition() >= 1000);
    }

    @Test
    public void aViewIntentFromAnotherAppPlaysTheFileNamedByItsLastSegment() {
        String path = "/sdcard/Movies/clip.mp4";
        // The file path needs its own media entry, because the player opens it by that Uri.
        addMovie(path);
        // As from another app: the action is a String of its own, which Intent interns.
        open(new Intent(new String(Intent.ACTION_VIEW), Uri.fromFile(new File(path))));
        idle(600);

        // The name shown is the last path segment of the data Uri.
        assertEquals("clip.mp4", text(R.id.play_name));
        assertEquals(120000, video().getDuration());
    }

    @Test
    public void aUrlThePlayerCannotOpenToasts() {
        String url = "http://video.example/broken.mp4";
        // addException makes opening this source throw. The player reports this with a toast and
        // leaves the duration at -1.
        ShadowMediaPlayer.addException(DataSource.toDataSource(mApp, Uri.parse(url)), new IOException("unsupported"));
        openAndPlay("broken", url);

        assertEquals("无法解析链接", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, video().getDuration());
    }

    @Test
    public void aMovieSeenBeforeResumesAndItsPositionAndThumbnailAreKept() throws Exception {
        // A history row for URL saved at 30000 ms of 120000 makes the movie count as seen before.
        history().insert(new HistoryDbModel(-1, "Seen", null, null, URL, null, 30000, 120000, null, 1, null));
        openAndPlay("Seen", URL);
        // 30000 ms shows as 00:30 in the resume toast, and playback seeks there.
        assertEquals("上次播放到：00:30", ShadowToast.getTextOfLatestToast());
        assertTrue(video().getCurrentPosition() >= 30000);

        idle(2000);
        // Two more seconds after resuming at 30000 should pass 31500, which shows the position is
        // saved while playing and not only on exit.
        assertTrue(history().getHistoryInfByUrl(URL).getMovie_position() >= 31500);

        // The host hands the render view a surface, so there is a frame to keep on leaving.
        video().mRenderView.setSurfaceTexture(new SurfaceTexture(0));
        mController.pause().stop().destroy();
        // Up to 100 rounds of 50 ms give the snapshot about five real seconds to be written and
        // its path stored.
        String icon = null;
        for (int i = 0; i < 100 && icon == null; i++) {
            waitReal(50);
            icon = history().getHistoryInfByUrl(URL).getMovie_icon();
        }
        // The icon path is the failure message. The file must exist and have content.
        assertTrue(icon, icon.endsWith("/thumb/Seen.jpg"));
        assertTrue(new File(icon).length() > 0);
    }

    @Test
    public void anotherMovieStartedInThePlayerLeavesTheSnapshotWithTheMovieLeft() throws Exception {
        String other = "http://video.example/other.mp4";
        addMovie(other);
        openAndPlay("First", URL);
        idle(1500);
        video().mRenderView.setSurfaceTexture(new SurfaceTexture(0));
        ((LayoutPlayer) view(R.id.video_player)).startPlay(movie("Second", other), false);
        // Starting a second movie in the same player must store the first one's snapshot under the
        // first URL; up to 60 rounds of 50 ms allow about three real seconds for this.
        String icon = null;
        for (int i = 0; i < 60 && icon == null; i++) {
            waitReal(50);
            icon = history().getHistoryInfByUrl(URL).getMovie_icon();
        }
        assertTrue(String.valueOf(icon), icon != null && icon.endsWith("/thumb/First.jpg"));
        assertEquals("Second", text(R.id.play_name));
    }

    @Test
    public void aNewMovieStartsAtTheBeginningAndGetsAHistoryRow() {
        openAndPlay("New", URL);
        // A movie with no history row gets no resume toast and starts near zero.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(video().getCurrentPosition() < 1000);

        idle(1500);
        // After 1.5 s the player has written a row under the name it was opened with, storing the
        // 120000 ms duration as its size.
        HistoryDbModel row = history().getHistoryInfByUrl(URL);
        assertEquals("New", row.getMovie_name());
        assertEquals(120000, row.getMovie_size());
    }

    @Test
    public void controlsPlayPauseSeekAndHideByThemselves() throws Exception {
        openAndPlay("Movie", URL);
        View playBtn = view(R.id.play_btn);
        // While playing, the button is not selected and shows play_stop. Pausing swaps the icon to
        // play_play, and the position holds still for a second.
        assertFalse(playBtn.isSelected());
        assertEquals(R.mipmap.play_stop, shadowOf(((ImageView) playBtn).getDrawable()).getCreatedFromResId());

        playBtn.performClick();
        idle(100);
        assertEquals(R.mipmap.play_play, shadowOf(((ImageView) playBtn).getDrawable()).getCreatedFromResId());
        int paused = video().getCurrentPosition();
        idle(1000);
        assertEquals(paused, video().getCurrentPosition());
        // Resuming and running for three seconds gives 00:03 against a total of 02:00, which is
        // 120000 ms.
        playBtn.performClick();
        idle(3000);
        assertEquals("00:03", text(R.id.text_curr_time));
        assertEquals("02:00", text(R.id.text_total_time));

        View progress = view(R.id.play_progress);
        // Pressing the middle of the progress bar does not seek yet. The seek happens on release,
        // at half of 120000, so 60000 ms give or take 200.
        touch(progress, MotionEvent.ACTION_DOWN, progress.getWidth() / 2f, progress.getHeight() / 2f);
        assertTrue(video().getCurrentPosition() < 10000);
        touch(progress, MotionEvent.ACTION_UP, progress.getWidth() / 2f, progress.getHeight() / 2f);
        idle(100);
        assertEquals(60000, video().getCurrentPosition(), 200);

        View touchLayer = view(R.id.layout_controller_touch);
        View bottom = view(R.id.layout_bottom);
        // A tap on the touch layer hides the top and bottom bars, and a second tap brings them
        // back.
        tap(touchLayer, 100, 100);
        idle(500);
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.GONE, view(R.id.layout_top).getVisibility());
        tap(touchLayer, 100, 100);
        idle(500);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // After over five real seconds without touches, the bottom bar hides again by itself.
        waitReal(5200);
        idle(500);
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void dragsSetBrightnessOnTheLeftVolumeOnTheRightAndSeekAcross() throws Exception {
        openAndPlay("Movie", URL);
        // Twice started: once on opening and once more when the network is found.
        waitReal(200);
        View touchLayer = view(R.id.layout_controller_touch);
        // Drags in the right quarter change the volume and drags in the left quarter change the
        // brightness. Moving up 60 px, from y 200 to 140, raises either one.
        float w = touchLayer.getWidth();
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        touch(touchLayer, MotionEvent.ACTION_DOWN, w * 3 / 4, 200);
        touch(touchLayer, MotionEvent.ACTION_MOVE, w * 3 / 4, 140);
        // The finger is held for 500 ms so that the touch layer's periodic sampling sees the move
        // before the release.
        waitReal(500);
        touch(touchLayer, MotionEvent.ACTION_UP, w * 3 / 4, 140);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        assertTrue(text(R.id.text_tips), text(R.id.text_tips).startsWith("音量："));

        float brightness = mActivity.getWindow().getAttributes().screenBrightness;
        touch(touchLayer, MotionEvent.ACTION_DOWN, w / 4, 200);
        touch(touchLayer, MotionEvent.ACTION_MOVE, w / 4, 140);
        waitReal(500);
        touch(touchLayer, MotionEvent.ACTION_UP, w / 4, 140);
        assertTrue(mActivity.getWindow().getAttributes().screenBrightness > brightness);
        assertTrue(text(R.id.text_tips), text(R.id.text_tips).startsWith("亮度："));

        // A 120 px drag to the right, from x 50 to 170, seeks forward to at least 15000 ms, and
        // the tip shows a percentage.
        touch(touchLayer, MotionEvent.ACTION_DOWN, 50, 150);
        touch(touchLayer, MotionEvent.ACTION_MOVE, 170, 150);
        waitReal(500);
        touch(touchLayer, MotionEvent.ACTION_UP, 170, 150);
        assertTrue(video().getCurrentPosition() >= 15000);
        assertTrue(text(R.id.text_tips), text(R.id.text_tips).endsWith("%"));
        assertEquals(View.VISIBLE, view(R.id.text_tips).getVisibility());
    }

    @Test
    public void aSecondDragCountsFromItsOwnDownPoint() throws Exception {
        openAndPlay("Movie", URL);
        waitReal(200);
        View touchLayer = view(R.id.layout_controller_touch);
        float x = touchLayer.getWidth() * 3 / 4f;
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        // The first drag goes down 40 px, from y 100 to 140, and the volume it leaves is the
        // baseline.
        touch(touchLayer, MotionEvent.ACTION_DOWN, x, 100);
        touch(touchLayer, MotionEvent.ACTION_MOVE, x, 140);
        waitReal(500);
        touch(touchLayer, MotionEvent.ACTION_UP, x, 140);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The touch layer looks at the points every 200 ms, here once before the first move.
        touch(touchLayer, MotionEvent.ACTION_DOWN, x, 300);
        waitReal(300);
        // The second drag goes up 40 px, from 300 to 260. Measured from the first drag's down
        // point at 100, it would be 160 px downward and could not raise the volume.
        touch(touchLayer, MotionEvent.ACTION_MOVE, x, 260);
        waitReal(500);
        touch(touchLayer, MotionEvent.ACTION_UP, x, 260);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
    }

    @Test
    public void theLockBlocksTheControlsAndBackUntilUnlocked() {
        openAndPlay("Movie", URL);
        View lock = view(R.id.image_btn_lock);
        View decor = mActivity.getWindow().getDecorView();
        View playBtn = view(R.id.play_btn);
        int[] at = new int[2];
        // The play button's window position lets the taps go through the decor view, so they meet
        // the lock's interception as a real touch would.
        playBtn.getLocationInWindow(at);

        // While locked, the lock icon changes, and taps on the play button or on the middle of the
        // screen neither pause nor hide the bars. Back does not finish the activity.
        lock.performClick();
        assertEquals(R.mipmap.play_lock, shadowOf(((ImageView) lock).getDrawable()).getCreatedFromResId());
        tap(decor, at[0] + playBtn.getWidth() / 2f, at[1] + playBtn.getHeight() / 2f);
        tap(decor, decor.getWidth() / 2f, decor.getHeight() / 2f);
        idle(500);
        assertFalse(playBtn.isSelected());
        assertEquals(View.VISIBLE, view(R.id.layout_bottom).getVisibility());
        mActivity.onBackPressed();
        assertFalse(mActivity.isFinishing());

        // Once unlocked, the same tap pauses, so the button becomes selected, and back finishes
        // the activity.
        lock.performClick();
        tap(decor, at[0] + playBtn.getWidth() / 2f, at[1] + playBtn.getHeight() / 2f);
        assertTrue(playBtn.isSelected());
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void theSettingMenuSetsTheAspectRatio() {
        openAndPlay("Movie", URL);
        View menu = view(R.id.layout_extra_menu);
        View picture = video().mRenderView.getView();
        assertEquals(View.GONE, menu.getVisibility());
        view(R.id.image_setting).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());

        // 16:9 fills the width and sets the height to width × 9 / 16. For a width of 1000 that is
        // 562.5, so one pixel of rounding is allowed.
        view(R.id.text_btn_size_16_9).performClick();
        assertTrue(view(R.id.text_btn_size_16_9).isSelected());
        measureInPlayer(picture);
        assertEquals(video().getWidth(), picture.getMeasuredWidth());
        assertEquals(video().getWidth() * 9 / 16, picture.getMeasuredHeight(), 1);

        // 4:3 fills the height and sets the width to height × 4 / 3, and the 16:9 button is no
        // longer selected.
        view(R.id.text_btn_size_4_3).performClick();
        measureInPlayer(picture);
        assertEquals(video().getHeight(), picture.getMeasuredHeight());
        assertEquals(video().getHeight() * 4 / 3, picture.getMeasuredWidth(), 1);
        assertFalse(view(R.id.text_btn_size_16_9).isSelected());

        // A tap on the menu's own area, away from its buttons, closes it.
        tap(menu, 10, 10);
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void theSpeedTextFollowsTheTrafficAndTheTipsLinkShares() throws Exception {
        openAndPlay("Movie", URL);
        // The traffic text stays empty until the first reading, which has arrived within 1.3 real
        // seconds.
        assertEquals("", text(R.id.text_traffic));
        waitReal(1300);
        assertTrue(text(R.id.text_traffic), text(R.id.text_traffic).endsWith("KB/s"));

        Spanned tips = (Spanned) ((TextView) view(R.id.text_controller_tips)).getText();
        // The tips text carries a ClickableSpan over the share word, and invoking it directly
        // opens the share chooser.
        ClickableSpan[] spans = tips.getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals("分享", tips.subSequence(tips.getSpanStart(spans[0]), tips.getSpanEnd(spans[0])).toString());
        spans[0].onClick(view(R.id.text_controller_tips));
        Intent chooser = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void aTorrentShowsThePieceMapAndAPlainMovieDoesNot() throws Exception {
        String url = "http://video.example/play/movie.torrent";
        addMovie(url);
        // A URL ending in .torrent shows the piece map, and a plain URL in a new activity hides
        // it.
        openAndPlay("Torrent", url);
        LayoutP2p pieceMap = (LayoutP2p) view(R.id.layout_dot_inf);
        assertEquals(View.VISIBLE, pieceMap.getVisibility());
        // The engine is asked every second; the stand-in engine knows no pieces.
        waitReal(1300);
        // What a running engine reports, in the same form: 1000 pieces, ten to a dot.
        pieceMap.setDotData("{\"data\":{\"pieceInfo\":\"" + new String(new char[1000]).replace('\0', '1') + "\"}}");
        // The string of 1000 '1' characters, built by replacing every NUL in a char array, gives
        // 100 dots.
        assertEquals(100, ((P2pInfGridView) view(R.id.view_p2p)).getChildCount());
        // Destroyed here so that a fresh player opens for the plain movie; tearDown then destroys
        // that one.
        mController.pause().stop().destroy();

        openAndPlay("Movie", URL);
        assertEquals(View.GONE, view(R.id.layout_dot_inf).getVisibility());
    }

    @Test
    public void pausingShowsThePauseAdWhenThereIsOneAndPlayingHidesIt() {
        openAndPlay("Movie", URL);
        View playBtn = view(R.id.play_btn);
        WebView ad = (WebView) view(R.id.web_view);
        // Without sRespAd, pausing leaves the ad view hidden, and the second click resumes
        // playback.
        playBtn.performClick();
        assertEquals(View.GONE, ad.getVisibility());
        playBtn.performClick();

        // With a pause ad present, the next pause shows the WebView at the ad's link with a
        // nonzero width, and playing again hides it.
        BaseApplication.sRespAd = new Gson().fromJson(
                "{\"data\":{\"adPauseHtml\":{\"items\":[{\"link\":\"http://ad.example/pause.html\"}]}}}", RespAd.class);
        playBtn.performClick();
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("http://ad.example/pause.html", shadowOf(ad).getLastLoadedUrl());
        assertNotEquals(0, ad.getLayoutParams().width);
        playBtn.performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }
}
