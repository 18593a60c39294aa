/*
 * Checked exception that carries either a plain message or a Volley error, keeping that error as
 * its cause.
 */
package com.cy.utils.core.exception;

import com.android.volley.VolleyError;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(VolleyError error) {
        super(String.valueOf(error), error);
    }
}
