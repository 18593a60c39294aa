/*
 * Serves one accepted connection: run reads the request line and headers into an HttpRequest,
 * wraps the same socket in an HttpResponse, and hands both to doGet or doPost, which subclasses
 * supply. The socket is closed in a finally block after handling, whatever happens during parsing
 * or dispatch. Exceptions are logged, not rethrown, so a failing request ends only its own thread.
 */
package com.cy.core.service.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cy.localplayer.ActivitySplash;
import com.cy.utils.tools.ULog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * 接口响应的基础类
 */
public abstract class BaseHandler implements Runnable {
    public final static String TAG = "BaseHandler:";
    /**
     * Owned by this handler; run closes it once handling is done.
     */
    private Socket connectedSocket;
    private int connIndex;
    private Context mContext;

    public BaseHandler(Context ctx, Socket socket, int connIndex) {
        mContext = ctx;
        this.connectedSocket = socket;
        this.connIndex = connIndex;
    }

    @Override
    public void run() {
        try {
            // The inner try makes sure the socket is closed even when reading or dispatch throws;
            // the outer catches then report failures from closing and from the 10 ms sleep.
            try {
                readHeader(connectedSocket);
            } finally {
                connectedSocket.close();
                Thread.sleep(10);
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException:" + e.getMessage());
            e.printStackTrace();
        } catch (InterruptedException e) {
            Log.e(TAG, "InterruptedException:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.getClass().getName() + " msg:" + e.getMessage());
        }
        Log.e(TAG, "请求结束");
    }

    private HttpRequest readHeader(Socket socket) {
        HttpRequest resquest = new HttpRequest(mContext);
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = socket.getInputStream();// 得到一个输入流，接收客户端传递的信息
            BufferedReader br = new BufferedReader(new InputStreamReader(is));// 以字符流形式读取客户端数据
            String info = "";
            String firstInfo = "";
            int lineCount = 0;
            while ((info = br.readLine()) != null) {
                ULog.e(info);
                if (lineCount == 0) {
                    firstInfo = info;
                    resquest.addParamsLine(info);
                    resquest.setRequestPath(info);
                } else {
                    resquest.addHeaderParamLine(info);
                }
                lineCount++;
                sb.append(info);
                // The blank line is appended before the break, so sb holds the request line and
                // headers joined with no separators.
                if (info.equals("")) {
                    break;
                }
            }
            ULog.e("请求的类型是: " + sb.toString());

            HttpResponse response = new HttpResponse(socket);
            // The method test looks for the text anywhere in the request line, and GET and POST
            // are checked separately rather than as else-if.
            if (firstInfo.contains("GET")) {
                doGet(resquest, response);
            }

            if (firstInfo.contains("POST")) {
                doPost(resquest, response);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resquest;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivitySplash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected abstract void doPost(HttpRequest request, HttpResponse response);

    protected abstract void doGet(HttpRequest request, HttpResponse response);
}
