/*
 * Runs a small HTTP server: startListen stores the context and starts a thread that binds a
 * ServerSocket, then accepts clients in an endless loop. Each accepted socket gets a fresh
 * instance of the handler class, built by reflection and run on its own thread. If binding fails,
 * the port is raised by one and binding is tried again, so the static port always matches the port
 * actually in use, which HttpRequest relies on when parsing paths.
 */
package com.cy.core.service.http;

import android.content.Context;

import com.cy.utils.tools.ULog;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

public class ServerCoreThread implements Runnable {

    public static int mServerListenPort = 11570;
    /**
     * Static and set by startListen before the listener thread starts, so every handler gets the
     * same context.
     */
    private static Context mContext = null;
    private Class mHandlerClazz;

    public ServerCoreThread(Class clazz) {
        mHandlerClazz = clazz;
    }

    /**
     * 创建一个线程去监听
     */
    public static void startListen(Context context, Class connHandlerClazz) {
        mContext = context;
        Thread serverSocketListen = new Thread(new ServerCoreThread(connHandlerClazz));
        serverSocketListen.start();
        ULog.e("开始监听端口：" + mServerListenPort);
    }

    /**
     * 在线程中开始监听
     */
    @Override
    public void run() {
        try {
            ServerSocket serverSocket = new ServerSocket(mServerListenPort);//监听端口，在客户端随时提交数据
            // Only ports 11570 to 11572 are served; once the port goes past 11572 the socket is
            // closed at once and no client is accepted.
            if (mServerListenPort <= 11572) {
                ULog.e("连接端口:" + serverSocket.getLocalPort());
                Socket connectedSocket = null;
                int connIndex = 0;

                while (true) {
                    //连接请求
                    connectedSocket = serverSocket.accept();
                    ULog.e("已连接一个客户端" + connIndex + " 客户端地址:" + connectedSocket.getRemoteSocketAddress());
                    try {
                        // The handler class must declare a (Context, Socket, int) constructor and
                        // extend HttpHandler; reflection failures are printed and the loop moves
                        // on to the next client.
                        Constructor constructor = mHandlerClazz.getDeclaredConstructor(new Class[]{Context.class, Socket.class, int.class});
                        constructor.setAccessible(true);
                        HttpHandler con = (HttpHandler) constructor.newInstance(mContext, connectedSocket, connIndex);
                        Thread connHandle = new Thread(con);
                        connHandle.start();
                        // Only raised after a handler thread starts, so failed connections do not
                        // use up an index.
                        connIndex++;
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }

            }
            serverSocket.close();
        } catch (SocketException e) {
            // A bind failure, for example port 11570 already in use, moves to 11571 and runs again
            // on this thread; a SocketException from accept does the same.
            e.printStackTrace();
            mServerListenPort++;
            run();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
