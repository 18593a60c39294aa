/*
 * Version details held as strings: code, name, type, release notes and APK link. Serializable, so
 * it can be put into an Intent or Bundle.
 */
package com.cy.http.resp;

import java.io.Serializable;

public class RespVersion implements Serializable {

    /**
     * A String, so ordering versions needs a numeric parse first.
     */
    private String verCode;
    private String verName;
    private String type;
    private String instruction;
    private String apkurl;

    public String getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }

    public String getType() {
        return type;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getApkurl() {
        return apkurl;
    }
}
