package com.cy.utils.core.http.upload;

/**
 * Told on the main thread how an upload ended.
 */
public interface IUploadListener {
    void onSuccess(String response);

    void onFailure(Exception e);
}
