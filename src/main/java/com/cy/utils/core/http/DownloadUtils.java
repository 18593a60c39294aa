/*
 * Holds one process-wide instance whose Context is handed to each download task; init must run
 * first, since both add overloads return null while no instance exists. Each add builds a
 * DownloadTask, puts it on TaskQueue for the worker loopers started by init, and returns a
 * controller for it.
 */
package com.cy.utils.core.http;

import android.content.Context;

import com.cy.utils.core.http.download.break_point.DownloadController;
import com.cy.utils.core.http.download.break_point.DownloadTask;
import com.cy.utils.core.http.download.break_point.IDownloadListener;
import com.cy.utils.core.service.QueueLooper;
import com.cy.utils.core.service.TaskQueue;

/**
 * 下载工具类
 */
public class DownloadUtils {

	private Context mContext;

	public Context getContext() {
		return mContext;
	}

	public DownloadUtils(Context context) {
		this.mContext = context;
	}

	private static DownloadUtils _downloadUtils;

	/**
	 * 获取单例的DownloadUtils
	 */
	public static DownloadUtils getInstance(Context context) {
		if (_downloadUtils == null) {
			_downloadUtils = new DownloadUtils(context);
		}
		return _downloadUtils;
	}

	/**
	 * 初始化
	 */
	public static void init(Context context, int maxThreadCount) {
		getInstance(context);
		QueueLooper.startMuliLooper(maxThreadCount);
	}

	public static DownloadController add(String fileUri, String fileSaveUri,
			IDownloadListener mDownloadListener) {
		if (_downloadUtils == null) {
			return null;
		}
		DownloadTask task = new DownloadTask(_downloadUtils.getContext(),
				fileSaveUri, fileUri, mDownloadListener);
		TaskQueue.add(task);
		return new DownloadController(task);
	}

	/**
	 * Works like the listener overload but with no listener; the bind data is attached to the task
	 * and the task's own controller is returned.
	 */
	public static DownloadController add(String fileUri, String fileSaveUri,
			Object bindData) {
		if (_downloadUtils == null) {
			return null;
		}
		DownloadTask task = new DownloadTask(_downloadUtils.getContext(),
				fileSaveUri, fileUri, null);
		task.setmBindData(bindData);
		TaskQueue.add(task);

		return task.getController();
	}

}
