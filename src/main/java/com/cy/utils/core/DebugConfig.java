/*
 * Holds a global mutable debug switch, on by default.
 */
package com.cy.utils.core;

public class DebugConfig {

    public static boolean _debug_enable = true;
}
