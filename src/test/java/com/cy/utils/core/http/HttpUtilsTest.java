/*
 * Runs HttpUtils against a loopback HttpServer whose single root context answers by path. /img
 * returns a 3×2 PNG drawn by ImageIO, /get returns JSON with a running request count, and /form
 * returns JSON naming the body's first form pair. Any other path echoes the request body. Each
 * listener appends its result or failure to mResults, and await takes the oldest, so each request
 * is awaited before the next is sent. The test covers string and typed POST results, a GET served
 * from cache, bitmap loading and a multipart upload.
 */
package com.cy.utils.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cy.utils.core.http.upload.FormFile;
import com.cy.utils.core.http.upload.IUploadListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilsTest {
    /**
     * Its fields match the keys of the JSON the server writes, so the typed calls can fill them.
     */
    static class Answer {
        String name;
        int count;
    }

    /**
     * Shared by all listeners; the synchronized list lets results be added on any thread while
     * await removes them.
     */
    private final List<Object> mResults = Collections.synchronizedList(new ArrayList<Object>());
    /**
     * Incremented on the server thread for each /get; it stays 1 if the cached GET never reaches
     * the server.
     */
    private int mGets;

    @Test
    public void postImageCacheAndUploadAnswerThroughTheirListeners() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] answer;
                if (path.equals("/img")) {
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
                    answer = png.toByteArray();
                } else if (path.equals("/get")) {
                    // The first /get yields {"name":"get","count":1}.
                    answer = ("{\"name\":\"get\",\"count\":" + (++mGets) + "}").getBytes("UTF-8");
                } else if (path.equals("/form")) {
                    // For the body "a=1", splitting on & keeps "a=1", so the answer is
                    // {"name":"a=1","count":2}.
                    answer = ("{\"name\":\"" + read(exchange.getRequestBody()).split("&")[0] + "\",\"count\":2}").getBytes("UTF-8");
                } else {
                    answer = read(exchange.getRequestBody()).getBytes("UTF-8");
                }
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());

            // Asked for String, the result is the raw response text; the echoed name shows the map
            // was sent form-encoded as a=1.
            http.post(base + "/form", Collections.singletonMap("a", "1"), String.class, this.<String>collect(false));
            assertEquals("{\"name\":\"a=1\",\"count\":2}", await());
            http.post(base + "/form", Collections.singletonMap("a", "1"), Answer.class, this.<Answer>collect(false));
            assertEquals("a=1", ((Answer) await()).name);

            http.get(base + "/get", Answer.class, this.<Answer>collect(false));
            assertEquals(1, ((Answer) await()).count);
            // This GET asks for the cache; its listener asserts isCache is true, the count is
            // still 1, and mGets shows the server saw one GET.
            http.get(base + "/get", Answer.class, this.<Answer>collect(true));
            assertEquals("cache 1", "cache " + ((Answer) await()).count);
            assertEquals(1, mGets);

            // Decoded into a Bitmap of the PNG's 3×2 size.
            http.loadImageBitmap(base + "/img", this.<Bitmap>collect(false));
            Bitmap bitmap = (Bitmap) await();
            assertEquals(3, bitmap.getWidth());
            assertEquals(2, bitmap.getHeight());

            File file = new File(Files.createTempDirectory("up").toFile(), "up.txt");
            Files.write(file.toPath(), "hello".getBytes("UTF-8"));
            // Sends one text field and one file part; /upload falls to the echo branch, so the
            // response is the multipart body as sent.
            http.postFiles(base + "/upload", Collections.singletonMap("title", "t"),
                    Collections.singletonList(new FormFile("file", file, "text/plain")), new IUploadListener() {
                        @Override
                        public void onSuccess(String response) {
                            mResults.add(response);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            mResults.add(e);
                        }
                    });
            String body = (String) await();
            // Parts are checked by their header text and CRLF framing: a blank line before each
            // value and CRLF after it. The file part also carries its file name and the given
            // content type.
            assertTrue(body, body.contains("name=\"title\"\r\n\r\nt\r\n"));
            assertTrue(body, body.contains("name=\"file\"; filename=\"up.txt\"\r\nContent-Type: text/plain\r\n\r\nhello\r\n"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Builds a listener that requests the cache through isLoadCache and asserts that each success
     * reports the same cache flag.
     */
    private <T> OnHttpListener<T> collect(final boolean fromCache) {
        return new OnHttpListener<T>() {
            @Override
            public void onSuccess(boolean isCache, T t) {
                assertEquals(fromCache, isCache);
                mResults.add(t);
            }

            @Override
            public void onFailure(com.cy.utils.core.exception.BaseException exception) {
                mResults.add(exception);
            }

            @Override
            public boolean isLoadCache() {
                return fromCache;
            }
        };
    }

    /**
     * Polls every 10 ms for up to 20 seconds, running main-looper tasks each turn so listener
     * callbacks fire. It then removes and returns the oldest result, which may be a failure rather
     * than a value.
     */
    private Object await() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (mResults.isEmpty()) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return mResults.remove(0);
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
