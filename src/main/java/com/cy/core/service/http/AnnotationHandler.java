/*
 * Routes requests by reflection over the handler's public methods, inherited ones included, and
 * calls the match with (request, response).
 */
package com.cy.core.service.http;

import java.lang.reflect.Method;

/**
 * Routes a request to the handler's method whose @RequestPath path equals the request's path.
 */
public class AnnotationHandler {

    public static void handleRequest(HttpHandler handler, HttpRequest request, HttpResponse response) {
        for (Method method : handler.getClass().getMethods()) {
            RequestPath requestPath = method.getAnnotation(RequestPath.class);
            if (requestPath != null && requestPath.path().equals(request.getRequestPath())) {
                try {
                    // An exception from the handler method is printed and dropped, and the search
                    // then stops; a path with no match does nothing.
                    method.invoke(handler, request, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
