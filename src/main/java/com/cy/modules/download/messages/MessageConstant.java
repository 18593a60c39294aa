/*
 * Holds a grouped integer constant: Download's tag is 1.
 */
package com.cy.modules.download.messages;

public class MessageConstant {
    public static class Download {
        public final static int tag=1;
    }
}
