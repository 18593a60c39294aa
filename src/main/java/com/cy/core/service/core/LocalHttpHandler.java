/*
 * Answers a local HTTP server's requests for the paths /install/, /play/ and /test, each tagged
 * with a RequestPath annotation. Every handler fills an HttpResp with the local P2P server port,
 * version "3" and result "yes", serializes it with Gson and writes it. The /install/ and /play/
 * handlers wrap that JSON in a JSONP call named by the jsonpCallback parameter, and /play/ then
 * passes the same request to WebRequestHandler to start playback. Any exception writes its message
 * as the response.
 */
package com.cy.core.service.core;

import android.content.Context;

import com.cy.core.Const;
import com.cy.core.service.http.HttpHandler;
import com.cy.core.service.http.HttpRequest;
import com.cy.core.service.http.HttpResponse;
import com.cy.core.service.http.RequestPath;
import com.cy.http.resp.HttpResp;
import com.cy.utils.tools.ULog;
import com.google.gson.Gson;

import java.net.Socket;
import java.util.regex.Pattern;

public class LocalHttpHandler extends HttpHandler {

    /**
     * Matches one or more dot-separated JavaScript-style identifiers, such as cb or jQuery.cb_1;
     * text like a-b or cb();x fails.
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    public LocalHttpHandler(Context context, Socket socket, int connIndex) {
        super(context, socket, connIndex);
    }

    /**
     * Returns name(json) only when the callback text matches CALLBACK_NAME in full, e.g. cb with
     * {} gives cb({}); otherwise the JSON is returned unwrapped.
     */
    private static String wrapCallback(String callback, String json) {
        String name = String.valueOf(callback);
        if (!CALLBACK_NAME.matcher(name).matches()) {
            return json;
        }
        return name + "(" + json + ")";
    }

    @RequestPath(path = "/install/")
    public void install(HttpRequest request, HttpResponse response) {
        ULog.e("--------------->install");
        ULog.e(request.getHeaderParams());
        ULog.e(request.getParams());
        ULog.e(request.getRequestPath());
        ULog.e(request.getHeaderParams());
        try {
            HttpResp mHttpResp = new HttpResp();
            mHttpResp.setPort(Const.TORDAREL_P2P_LOCAL_SEVER_PORT + "");
            mHttpResp.setVer("3");
            mHttpResp.setResult("yes");
            String data = wrapCallback(request.getParams().get("jsonpCallback"), new Gson().toJson(mHttpResp));
            ULog.e(data);
            response.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            response.write(e.getMessage());
        }
    }

    @RequestPath(path = "/play/")
    public void play(HttpRequest request, HttpResponse response) {
        ULog.e("--------------->play");
        ULog.e(request.getHeaderParams());
        ULog.e(request.getParams());
        ULog.e(request.getRequestPath());
        ULog.e(request.getHeaderParams());
        try {
            HttpResp mHttpResp = new HttpResp();
            mHttpResp.setPort(Const.TORDAREL_P2P_LOCAL_SEVER_PORT + "");
            mHttpResp.setVer("3");
            mHttpResp.setResult("yes");
            String data = wrapCallback(request.getParams().get("jsonpCallback"), new Gson().toJson(mHttpResp));
            ULog.e(data);
            response.write(data);
            // The reply is written before this call because handle prepares a Looper and blocks
            // this thread in Looper.loop until playback starts or fails. If the thread already has
            // a Looper, prepare throws, and the catch below writes the message after the JSON.
            new WebRequestHandler(mContext).handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            response.write(e.getMessage());
        }
    }

    @RequestPath(path = "/test")
    public void test(HttpRequest request, HttpResponse response) {
        ULog.e("--------------->test");
        ULog.e(request.getHeaderParams());
        ULog.e(request.getParams());
        ULog.e(request.getRequestPath());
        try {
            HttpResp mHttpResp = new HttpResp();
            mHttpResp.setPort(Const.TORDAREL_P2P_LOCAL_SEVER_PORT + "");
            mHttpResp.setVer("3");
            mHttpResp.setResult("yes");
            String data = new Gson().toJson(mHttpResp);
            response.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            response.write(e.getMessage());
        }
    }
}
