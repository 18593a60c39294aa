/*
 * Download callbacks. onError, onProgressChange and onSuccess must be implemented, while onFinish,
 * onCanceled and onRetry do nothing by default.
 */
package com.cy.utils.core.http.download.break_point;

public abstract class IDownloadListener {
    public void onFinish() {

    }

    public void onCanceled() {

    }

    public void onRetry() {

    }

    public abstract void onError();

    public abstract void onProgressChange(long current, long total);

    public abstract void onSuccess();
}
