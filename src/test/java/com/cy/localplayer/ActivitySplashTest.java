package com.cy.localplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.core.service.core.MainService;
import com.cy.http.model.HttpModel;
import com.cy.modules.main.ActivityMain;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    /**
     * Plays the host: launches the manifest's launcher activity, runs the service it starts, and
     * once it finishes opens the activity it started.
     */
    static ActivityMain startFromLauncher() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivitySplash.class.getName(), launch.getComponent().getClassName());
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);

        long end = System.currentTimeMillis() + 20000;
        while (!splash.get().isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The server listens on 11570, or on the next port up to 11572 when an earlier test's server
     * in this JVM still holds it.
     */
    private static int serverPort() {
        for (int port = 11570; port < 11572; port++) {
            try (ServerSocket socket = new ServerSocket(port)) {
                return port;
            } catch (IOException e) {
                // taken: the server moves on to the next one
            }
        }
        return 11572;
    }

    private static String get(int port, String path) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                socket.getOutputStream().write(("GET " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n").getBytes("UTF-8"));
                InputStream in = socket.getInputStream();
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    @Test
    public void launcherStartsTheLocalServerAndOpensTab0WhenTheConfigServerIsDown() throws Exception {
        int port = serverPort();
        ActivityMain main = startFromLauncher();

        // The config request failed (nothing listens behind config-server.example), so nothing
        // was saved, and the main screen opened all the same.
        assertNull(HttpModel.read(main));
        assertEquals(0, main.getCurrentIndex());
        assertEquals("网络播放", ((TextView) main.findViewById(R.id.main_head_title)).getText().toString());
        ImageView button = (ImageView) main.findViewById(R.id.image_title_btn_magnet);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(R.mipmap.icon_star, shadowOf(button.getDrawable()).getCreatedFromResId());

        assertTrue(get(port, "/test").contains("\"result\":\"yes\""));
    }
}
