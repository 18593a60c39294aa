/*
 * Write-only holder of a port, a version and a result, filled through its setters; it has no
 * getters.
 */
package com.cy.http.resp;

public class HttpResp {

    private String port;
    private String ver;
    private String result;

    public void setPort(String port) {
        this.port = port;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
