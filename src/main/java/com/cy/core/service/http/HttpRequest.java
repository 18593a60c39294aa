/*
 * Holds one parsed request: query parameters, header fields and the path, each filled line by line
 * by the connection handler in the order it reads them.
 */
package com.cy.core.service.http;

import android.content.Context;

import com.cy.utils.tools.ULog;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private Map<String, String> mParams = new HashMap<>();
    private Map<String, String> mHeaderParams = new HashMap<>();
    private String mRequestPath = "";
    private Context mContext;

    public HttpRequest(Context context) {
        mContext = context;
    }

    public String getRequestPath() {
        return mRequestPath;
    }

    /**
     * The path ends at the last '?' or, when there is none, at the space before "HTTP". For "GET
     * /play?id=5 HTTP/1.1", index is 9, indexStart is 4, and the path is "/play"; for "GET /index
     * HTTP/1.1" the end is 11 - 1 = 10, giving "/index".
     */
    public void setRequestPath(String inf) {
        try {
            int index = inf.lastIndexOf("?");
            if (index == -1) {
                index = inf.indexOf("HTTP") - 1;
            }
            String startStr = ":" + ServerCoreThread.mServerListenPort;
            int indexStart = inf.indexOf(startStr);
            if (indexStart == -1) {
                indexStart = inf.indexOf("/");
            } else {
                indexStart += startStr.length();
            }
            String path = inf.substring(indexStart, index);
            ULog.e("RequestPath:" + path);
            mRequestPath = path;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addHeaderParamLine(String lineStr) {
        try {
            // Splits only at the first colon, so "Host: a:80" stores "Host" mapped to "a:80". The
            // blank line that ends the headers has no second part, throws, and is silently
            // skipped.
            String[] ps = lineStr.split(":", 2);
            addHeaderParam(ps[0], ps[1].trim());
        } catch (Exception e) {
        }
    }

    public void addParamsLine(String lineStr) {
        try {
            // For "GET /play?id=5&a HTTP/1.1" the text after '?' is cut at the first space to
            // "id=5&a", giving id mapped to "5" and a mapped to "". Values are stored as they
            // appear, with no decoding.
            String[] params = lineStr.split("\\?");
            if (params.length > 1) {
                lineStr = params[1];
                lineStr = lineStr.split(" ")[0];
                for (String p : lineStr.split("&")) {
                    String[] ps = p.split("=");
                    addParam(ps[0], ps.length > 1 ? ps[1] : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addHeaderParam(String key, String value) {
        mHeaderParams.put(key, value);
    }

    private void addParam(String key, String value) {
        mParams.put(key, value);
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, String> getHeaderParams() {
        return mHeaderParams;
    }

    public Context getContext() {
        return mContext;
    }
}
