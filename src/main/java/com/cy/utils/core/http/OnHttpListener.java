/*
 * Callback base for HttpUtils: subclasses must implement onSuccess, while failures are logged by
 * default and caching defaults to write-only.
 */
package com.cy.utils.core.http;

import com.addbean.autils.utils.ALog;
import com.cy.utils.core.exception.BaseException;
import com.cy.utils.core.exception.ServiceException;

public abstract class OnHttpListener<T> {
	public abstract void onSuccess(boolean isCache, T t);

	public void onFailure(BaseException exception) {
		ALog.e(exception.getMessage());
	}

	public void onServerException(ServiceException exception) {
		ALog.e(exception.getMessage());
	}

	public boolean isLoadCache() {
		return false;
	}

	public boolean isSaveCache() {
		return true;
	}

	/**
	 * One hour: 3,600,000 ms.
	 */
	public long getCacheDuration() {
		return 1 * 60 * 60 * 1000;
	}
}
