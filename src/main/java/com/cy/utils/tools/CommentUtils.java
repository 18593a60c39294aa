/*
 * Declares an empty utility class with no fields or methods.
 */
package com.cy.utils.tools;

public class CommentUtils {
}
