/*
 * Writes a single HTTP reply straight onto the client socket: headers collect in a map, write adds
 * fixed server and cross-origin headers, and build sends status line, headers, length and body
 * before closing the socket.
 */
package com.cy.core.service.http;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
    private Map<String, String> mParams = new HashMap<>();
    private Socket mSocket;

    public HttpResponse(Socket socket) {
        mSocket = socket;
    }

    /**
     * The status line is always 200 OK, headers go out as "name:value" in HashMap order, and
     * Content-Length counts UTF-8 bytes, so a one-character body "é" gives 2. The socket is closed
     * here once the body is flushed.
     */
    protected void build(Socket socket, Map<String, String> params, String content) {
        try {
            String strReturn = "\r\n";
            BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
            wr.write("HTTP/1.1 200 OK" + strReturn);
            for (String key : params.keySet()) {
                wr.write(key + ":" + params.get(key) + strReturn);
            }
            wr.write("Content-Length:" + content.getBytes("UTF-8").length);
            wr.write(strReturn + strReturn);
            wr.write(content);
            wr.flush();
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void addDefaultParams() {
        addParams("Server", "Android Local Socket");
        addParams("Content-Type", "text/html");
        addParams("Access-Control-Allow-Origin", "*");
        addParams("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
        addParams("Access-Control-Max-Age", "3600");
        addParams("Access-Control-Allow-Headers", "X-Requested-With,content-type");
    }

    public void addParams(String name, String value) {
        mParams.put(name, value);
    }

    public void write(String content) {
        // Defaults are added after any caller headers, so a same-named header such as Content-Type
        // set earlier is replaced by the default value.
        addDefaultParams();
        build(mSocket, mParams, content);
    }

    public Socket getSocket() {
        return mSocket;
    }
}
