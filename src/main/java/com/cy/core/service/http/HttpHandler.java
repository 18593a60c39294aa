/*
 * Gives every connection handler one routing path: GET and POST requests both go to the same
 * AnnotationHandler.handleRequest call with this handler passed in, so the request method does not
 * change how a request is routed.
 */
package com.cy.core.service.http;

import android.content.Context;

import java.net.Socket;

public abstract class HttpHandler extends BaseHandler {

    protected Context mContext;

    public HttpHandler(Context context, Socket socket, int connIndex) {
        super(context, socket, connIndex);
        mContext = context;
    }

    @Override
    protected void doGet(HttpRequest request, HttpResponse response) {
        AnnotationHandler.handleRequest(this, request, response);
    }

    @Override
    protected void doPost(HttpRequest request, HttpResponse response) {
        AnnotationHandler.handleRequest(this, request, response);
    }
}
