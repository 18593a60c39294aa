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

import com.cy.core.Const;
import com.cy.core.service.core.MainService;
import com.cy.http.model.HttpModel;
import com.cy.modules.main.ActivityMain;
import com.cy.utils.ComUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {
    private HttpServer mServer;

    @After
    public void tearDown() {
        StandInServer.stop();
        if (mServer != null)
            mServer.stop(0);
    }

    /**
     * A server on the stand-in's port 83 that answers body to every request, for the replies the
     * stand-in does not give.
     */
    public static HttpServer serve(final String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 83), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /**
     * Plays the host: launches the manifest's launcher activity, runs the service it starts, and
     * once it finishes opens the activity it started.
     */
    static ActivityMain startFromLauncher() throws InterruptedException {
        return startFromLauncher(true);
    }

    /**
     * Without runService the started service stays a recorded intent, so no local server is taken.
     */
    static ActivityMain startFromLauncher(boolean runService) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivitySplash.class.getName(), launch.getComponent().getClassName());
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), service.getComponent().getClassName());
        if (runService)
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
     * in this JVM still holds it (each started MainService keeps its port to the end).
     */
    public static int serverPort() {
        for (int port = 11570; port < 11572; port++) {
            try (ServerSocket socket = new ServerSocket(port)) {
                return port;
            } catch (IOException e) {
                // taken: the server moves on to the next one
            }
        }
        return 11572;
    }

    public static String get(int port, String path) throws Exception {
        return request(port, "GET " + path);
    }

    /**
     * Sends the request line (method and path) with a Host header and returns the whole reply.
     */
    public static String request(int port, String line) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                socket.getOutputStream().write((line + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n").getBytes("UTF-8"));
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

    @Test
    public void theServedConfigIsSavedAndSwitchesTheHosts() throws Exception {
        StandInServer.start(83);
        Const.HTTP_DOMAIN = "http://old-api.example/";
        ActivityMain main = startFromLauncher(false);

        HttpModel model = HttpModel.read(main);
        assertEquals("[http://api-server.example:83/]", model.getHost().toString());
        assertEquals("http://tracker-server.example:83/announce|", model.getTracker());
        assertEquals(600, model.getCache().getVideo_url_time());
        assertEquals("http://api-server.example:83/", Const.HTTP_DOMAIN);
        assertEquals("http://update-server.example:83/apk/update.apk", ComUtils.shareUrl);
        assertEquals(0, main.getCurrentIndex());
    }

    @Test
    public void anUndecodableConfigFailsAndTheMainScreenStillOpens() throws Exception {
        mServer = serve("{\"str\":\"bm90IERFUw==\"}");
        ActivityMain main = startFromLauncher(false);

        assertNull(HttpModel.read(main));
        assertEquals(0, main.getCurrentIndex());
    }
}
