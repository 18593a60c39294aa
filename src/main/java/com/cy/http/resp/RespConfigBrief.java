/*
 * Wraps one string field, str, read through getStr.
 */
package com.cy.http.resp;

public class RespConfigBrief {

    private String str;

    public String getStr() {
        return str;
    }
}
