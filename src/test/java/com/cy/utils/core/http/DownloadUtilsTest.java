/*
 * Drives DownloadUtils against a loopback HttpServer that serves 20000 known bytes and honours
 * Range headers. It covers a pause and resume, a 404, and repeated downloads of a finished file.
 * The handler records every Range in mRanges and holds the first ranged answer halfway until
 * mRelease is counted down, which gives the test a fixed point to pause at. Listener events
 * collect in mEvents, and waitFor polls them while idling the main looper, so each step waits for
 * its callback before the next call.
 */
package com.cy.utils.core.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cy.utils.core.http.download.break_point.DownloadController;
import com.cy.utils.core.http.download.break_point.IDownloadListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadUtilsTest {
    /**
     * Filled with i cast to byte, so every offset has a known value and a misplaced chunk fails
     * the array comparison.
     */
    private final byte[] mBody = new byte[20000];
    /**
     * Appended on the server thread and read on the test thread, hence the synchronized list.
     */
    private final List<String> mRanges = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Counted down once the download is paused; until then the first ranged response is stuck
     * after 10000 bytes.
     */
    private final CountDownLatch mRelease = new CountDownLatch(1);
    private final StringBuffer mEvents = new StringBuffer();
    private long mCurrent;

    @Test
    public void addDownloadsToTheSavePathAndResumesAfterAPauseWithARange() throws Exception {
        for (int i = 0; i < mBody.length; i++) {
            mBody[i] = (byte) i;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v.mp4", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        // With a null executor, the default one runs each exchange on the server's own thread, one
        // at a time. The stalled first ranged answer therefore blocks every later request until it
        // finishes.
        server.setExecutor(null);
        server.start();
        try {
            File dir = Files.createTempDirectory("dl").toFile();
            File target = new File(dir, "v.mp4");
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
            DownloadUtils.init(RuntimeEnvironment.getApplication(), 1);
            IDownloadListener listener = new IDownloadListener() {
                @Override
                public void onProgressChange(long current, long total) {
                    mCurrent = current;
                    // Every progress call must report the full 20000-byte length, the resumed run
                    // included.
                    assertEquals(mBody.length, total);
                }

                @Override
                public void onCanceled() {
                    mEvents.append("canceled;");
                }

                @Override
                public void onError() {
                    mEvents.append("error;");
                }

                @Override
                public void onSuccess() {
                    mEvents.append("success;");
                }
            };
            DownloadController controller = DownloadUtils.add(url, target.getPath(), listener);

            // The server sends 10000 bytes and then waits, so progress at half means the download
            // is parked on the stalled response.
            waitFor("half", new Check() {
                public boolean done() {
                    return mCurrent >= mBody.length / 2;
                }
            });
            controller.pasue();
            // Released only after the pause, so the stalled handler can finish and free the server
            // thread for the resumed request.
            mRelease.countDown();
            waitFor("pause", new Check() {
                public boolean done() {
                    return mEvents.length() > 0;
                }
            });
            assertEquals("canceled;", mEvents.toString());
            // The paused download leaves exactly the first 10000 bytes in the target path plus
            // ".temp".
            assertEquals(mBody.length / 2, new File(target.getPath() + ".temp").length());

            controller.start();
            waitFor("success", new Check() {
                public boolean done() {
                    return mEvents.length() > "canceled;".length();
                }
            });
            assertEquals("canceled;success;", mEvents.toString());
            assertArrayEquals(mBody, Files.readAllBytes(target.toPath()));
            // The Range end equals the body length, 20000, as DownloadUtils sends it. The resumed
            // request starts at 10000, the .temp length.
            assertEquals("bytes=0-20000", mRanges.get(0));
            assertEquals("bytes=10000-20000", mRanges.get(1));

            // A 404 is an error, and nothing is saved.
            File missing = new File(dir, "missing.mp4");
            // No context covers /missing.mp4, so the server's own 404 answers it and serve records
            // no Range.
            DownloadUtils.add(url.replace("v.mp4", "missing.mp4"), missing.getPath(), listener);
            waitFor("error", new Check() {
                public boolean done() {
                    return mEvents.length() > "canceled;success;".length();
                }
            });
            assertEquals("canceled;success;error;", mEvents.toString());
            assertFalse(missing.exists());

            // Started again, a finished file is found complete and no byte is asked for again: so
            // too the same URL saved under a shorter name, and a URL that redirects.
            server.createContext("/r.mp4", exchange -> {
                exchange.getResponseHeaders().set("Location", url);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
            });
            controller.start();
            // Each add and start is awaited in turn; with five steps and five successes below,
            // each gives exactly one event.
            awaitEvent();
            controller.remove();
            DownloadController again = DownloadUtils.add(url, new File(dir, "w.ts").getPath(), listener);
            awaitEvent();
            again.start();
            awaitEvent();
            again = DownloadUtils.add(url.replace("v.mp4", "r.mp4"), new File(dir, "r.mp4").getPath(), listener);
            awaitEvent();
            again.start();
            awaitEvent();
            assertEquals("canceled;success;error;success;success;success;success;success;", mEvents.toString());
            // Across those five steps only two more ranged requests were made, both from byte 0.
            assertEquals("[bytes=0-20000, bytes=10000-20000, bytes=0-20000, bytes=0-20000]", mRanges.toString());
            assertArrayEquals(mBody, Files.readAllBytes(new File(dir, "r.mp4").toPath()));
        } finally {
            server.stop(0);
        }
    }

    /** Waits for the next event; the listener's events come on the main looper that this idles. */
    private void awaitEvent() throws InterruptedException {
        int events = mEvents.length();
        waitFor("an event", () -> mEvents.length() > events);
    }

    /**
     * Serves mBody, honouring a Range; the first ranged answer stops halfway until mRelease.
     */
    private void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null) {
            mRanges.add(range);
            // For "bytes=10000-20000", substring(6, 11) is "10000", so from = 10000 and the answer
            // is a 206 of 10000 bytes.
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        // The declared length is what remains from the offset: 200 without a Range, 206 with one.
        exchange.sendResponseHeaders(range == null ? 200 : 206, mBody.length - from);
        OutputStream out = exchange.getResponseBody();
        try {
            // Only the first ranged request, while mRanges holds just its entry, is split and
            // stalled; later ones send their whole remainder at once.
            if (range != null && mRanges.size() == 1) {
                out.write(mBody, 0, mBody.length / 2);
                out.flush();
                // Waits at most 20 seconds, so the handler still ends if the test never releases
                // it.
                mRelease.await(20, TimeUnit.SECONDS);
                out.write(mBody, mBody.length / 2, mBody.length / 2);
            } else {
                out.write(mBody, from, mBody.length - from);
            }
            out.close();
        } catch (IOException | InterruptedException ignored) {
            // the first, unranged request only reads the length and hangs up
        }
        exchange.close();
    }

    interface Check {
        boolean done();
    }

    /**
     * Polls every 10 ms for up to 20 seconds, idling the main looper each turn so posted callbacks
     * run. Once time is up, the assertion fails with the label.
     */
    private static void waitFor(String what, Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!check.done()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
