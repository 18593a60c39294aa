/*
 * Builds a multipart/form-data body by hand, streams it over HttpURLConnection on a new thread for
 * each call, then hands the outcome to the listener on the main thread. postNow writes each form
 * field, then each file part copied from disk, then the closing boundary, and reads the whole
 * response as UTF-8. Any exception or non-2xx status reaches onFailure; otherwise onSuccess gets
 * the body. The single shared instance holds nothing but the main-thread handler.
 */
package com.cy.utils.core.http.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Posts form fields and files as multipart/form-data on a thread of its own.
 */
public class HttpFilePostRequester {
    /**
     * Marks the edges of each part. The server splits the body wherever this string appears, so it
     * must not occur inside any field value or file's bytes.
     */
    private static final String BOUNDARY = "----HttpFilePostRequesterBoundary7d4a6d158c9";
    private static HttpFilePostRequester sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized, so two threads asking at the same moment get the same instance.
     */
    public static synchronized HttpFilePostRequester getInstance() {
        if (sInstance == null) {
            sInstance = new HttpFilePostRequester();
        }
        return sInstance;
    }

    public void post(final String path, final Map<String, String> params, final List<FormFile> files,
                     final IUploadListener listener) {
        new Thread() {
            @Override
            public void run() {
                String response = null;
                Exception error = null;
                try {
                    response = postNow(path, params, files);
                } catch (Exception e) {
                    e.printStackTrace();
                    error = e;
                }
                // Copied into finals so the main-thread runnable can read them.
                final String result = response;
                final Exception failure = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed; the upload still runs and its result is
                        // dropped.
                        if (listener == null) {
                            return;
                        }
                        if (failure == null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(failure);
                        }
                    }
                });
            }
        }.start();
    }

    private String postNow(String path, Map<String, String> params, List<FormFile> files) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Chunked mode sends the body as it is written instead of buffering it all to learn
            // its length, so a large file is not held in memory.
            conn.setChunkedStreamingMode(0);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (files != null) {
                byte[] buffer = new byte[4096];
                for (FormFile file : files) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.mParameterName
                            + "\"; filename=\"" + file.mFile.getName() + "\"\r\nContent-Type: " + file.mContentType
                            + "\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file.mFile);
                    try {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    // This CRLF ends the file's bytes before the next boundary line.
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The final boundary ends with two dashes and closes the body. It is written even when
            // there are no params and no files.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Integer division keeps only the hundreds digit: 201 gives 2 and passes, while 404
            // gives 4 and throws.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, releasing the connection.
            conn.disconnect();
        }
    }
}
