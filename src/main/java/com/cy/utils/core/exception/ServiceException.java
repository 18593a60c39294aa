/*
 * Checked exception that carries only a message and no cause.
 */
package com.cy.utils.core.exception;

public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
