/*
 * Checked exception that carries only a message.
 */
package com.cy.core.exception;

public class CheckException extends Exception {

    public CheckException(String message) {
        super(message);
    }
}
