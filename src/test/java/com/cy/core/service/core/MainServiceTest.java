package com.cy.core.service.core;

import static com.cy.localplayer.ActivitySplashTest.get;
import static com.cy.localplayer.ActivitySplashTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.tordarel.p2ptrans.P2PTrans;

import com.cy.http.model.MovieModel;
import com.cy.localplayer.ActivitySplashTest;
import com.cy.localplayer.R;
import com.cy.modules.player.ActivityPlayer;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import server.StandInServer;

/**
 * MainService as the launcher starts it, with the movie API served by the stand-in server. One
 * test runs one service for all its jobs: a started service keeps its port to the end of the JVM,
 * and ServerCoreThread listens on 11570 to 11572 only.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    private static final String ANSWER = "{\"port\":\"6090\",\"ver\":\"3\",\"result\":\"yes\"}";

    @Before
    public void setUp() throws Exception {
        StandInServer.start(83);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static boolean warned(Application app) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (MainService.BROADCAST_TYPE_WRANING_SIZE.equals(intent.getAction()))
                return true;
        }
        return false;
    }

    /**
     * The handler thread asks the movie API; Volley answers on the main looper, which runs here
     * until the player is started.
     */
    private static Intent nextStartedActivity(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        Intent intent = null;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Waits, running the main looper, until no thread started since before is alive whose class or
     * stack names name.
     */
    private static void waitUntilEnded(Set<Thread> before, String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        boolean alive = true;
        while (alive && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            alive = false;
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                alive |= !before.contains(thread.getKey())
                        && (thread.getKey().getClass().getName() + Arrays.toString(thread.getValue())).contains(name);
            }
        }
        assertFalse(name, alive);
    }

    @Test
    public void serverAnswersAndPlaysTheServedAddressAndTheLoopWarnsOfLowStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 100 MB free in 4 KB blocks, under the 200 MB the loop warns at.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 25600, 25600, 25600);
        int port = ActivitySplashTest.serverPort();
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();

        String install = get(port, "/install/?jsonpCallback=cb");
        assertTrue(install, install.startsWith("HTTP/1.1 200 OK\r\n"));
        assertTrue(install, install.contains("\r\nContent-Type:text/html\r\n"));
        assertTrue(install, install.contains("\r\nAccess-Control-Max-Age:3600\r\n"));
        assertTrue(install, install.endsWith("\r\n\r\ncb(" + ANSWER + ")"));
        assertTrue(get(port, "/test").endsWith("\r\n\r\n" + ANSWER));
        // A POST is routed like a GET, and the port number in a value is no part of the path.
        assertTrue(request(port, "POST /test").endsWith("\r\n\r\n" + ANSWER));
        assertTrue(get(port, "/test?mv=" + port).endsWith("\r\n\r\n" + ANSWER));
        // A parameter with an empty value keeps the ones after it.
        assertTrue(get(port, "/install/?from=&jsonpCallback=cb").endsWith("\r\n\r\ncb(" + ANSWER + ")"));
        // A callback that is no plain script name is not echoed: the bare JSON comes back.
        assertTrue(get(port, "/install/?jsonpCallback=alert(1);cb").endsWith("\r\n\r\n" + ANSWER));

        String[][] movies = {
                {"1001", "海边的夏天", "Link", "http://video-server.example/movie/1001/1.mp4"},
                {"1002", "山城往事", "Mirror", "/movie/1002/1.mp4"},
                {"1003", "星河", "BT", P2PTrans.getTorrentPlayUrl(6090, "http://video-server.example/torrent/1003-1.torrent")}};
        Intent player = null;
        for (String[] movie : movies) {
            String reply = get(port, "/play/?mv=" + movie[0] + "&pn=1&nm=" + URLEncoder.encode(movie[1], "UTF-8")
                    + "&sn=site&hs=http://site.example/" + movie[0] + "&jsonpCallback=cb");
            assertTrue(reply, reply.endsWith("\r\n\r\ncb(" + ANSWER + ")"));
            player = nextStartedActivity(app);
            assertEquals(ActivityPlayer.class.getName(), player.getComponent().getClassName());
            MovieModel model = (MovieModel) player.getSerializableExtra("data");
            assertEquals(movie[2], model.getMovieUrlType());
            assertTrue(model.getMovieUrl(), model.getMovieUrl().endsWith(movie[3]));
            assertEquals("pic/" + movie[0] + ".jpg", model.getMovieThumb());
            assertEquals("http://site.example/" + movie[0], model.getMovieSiteUrl());
        }
        // Each play's handling thread ends once the player is started.
        waitUntilEnded(before, WebRequestHandler.class.getName());

        ActivityController<ActivityPlayer> controller = Robolectric.buildActivity(ActivityPlayer.class, player).setup();
        assertEquals("星河", ((TextView) controller.get().findViewById(R.id.play_name)).getText().toString());
        controller.pause().stop().destroy();

        // The loop looks every 10 s.
        long end = System.currentTimeMillis() + 15000;
        while (!warned(app) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(warned(app));

        // Destroyed, the service's storage loop ends.
        service.destroy();
        waitUntilEnded(before, MainService.class.getName() + "$");
    }
}
