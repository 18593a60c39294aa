/*
 * Handle around one break_point DownloadTask, where every method forwards to the task. start only
 * sets TASK_READY and does not call run. pasue goes through DownloadTask.setState, which also
 * stops a running download thread.
 */
package com.cy.utils.core.http.download.break_point;

import com.cy.utils.core.service.ITask;

public class DownloadController {
    DownloadTask mDownloadTask;

    public DownloadController(DownloadTask downloadTask) {
        this.mDownloadTask = downloadTask;
    }


    //绑定监听
    public void setListener(IDownloadListener iDownloadListener) {
        mDownloadTask.setDownloadListener(iDownloadListener);
    }

    //开始下载
    public void start() {
        mDownloadTask.setState(ITask.TASK_READY);
    }

    //停止下载
    public void pasue() {
        // Once run has created the thread, this pauses it before TASK_PAUSE is recorded.
        mDownloadTask.setState(ITask.TASK_PAUSE);
    }

    //获取状态
    public int getState() {
        return mDownloadTask.getState();
    }

    //移除任务
    public void remove() {
        mDownloadTask.remove();
    }

    public DownloadTask getmDownloadTask() {
        return mDownloadTask;
    }

    public Object getBindData(){
        return mDownloadTask.getmBindData();
    }
}
