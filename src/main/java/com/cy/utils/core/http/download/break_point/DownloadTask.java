/*
 * ITask that performs one resumable download. run calls the task listener's onStart, then builds
 * an anonymous DefaultDownloadThread with state 1 and executes it. That thread forwards its
 * progress to the IDownloadListener, and its result code chooses the callbacks. setState also
 * pauses the running thread when TASK_PAUSE is requested. setOnTaskLitener must be called before
 * run, which uses mOnTaskLitener without a null check.
 */
package com.cy.utils.core.http.download.break_point;

import android.app.Service;
import android.content.Context;

import com.addbean.autils.utils.ALog;
import com.cy.utils.core.service.ITask;
import com.cy.utils.core.service.ITaskLitener;

public class DownloadTask extends ITask {
    private final Context mContext;
    private IDownloadListener mDownloadListener;
    private String mUrl;
    private final String mFileName;
    private ITaskLitener mOnTaskLitener;
    private Service mService;
    private DownloadController mDownloadController;
    private DefaultDownloadThread mDownloadThread;
    private int progress = 0;
    private Object mBindData;

    public DownloadTask(Context context, String fileName, String url, IDownloadListener listener) {
        mContext = context;
        mDownloadListener = listener;
        mUrl = url;
        ALog.e("等待下载："+mUrl);
        mFileName =fileName;
        mDownloadController = new DownloadController(this);
    }

    public DownloadController getController() {
        return mDownloadController;
    }

    public void setDownloadListener(IDownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    @Override
    public void run() {
        mOnTaskLitener.onStart();
        // mFileName is the full target path, and the state 1 is written into a newly created
        // config.
        mDownloadThread = new DefaultDownloadThread(mContext, mUrl,mFileName, 1) {

            @Override
            protected void onProgressUpdate(Long... values) {
                super.onProgressUpdate(values);
                DownloadTask.this.mDownloadListener.onProgressChange(values[0], values[1]);
            }

            @Override
            protected void onPostExecute(Long result) {
                super.onPostExecute(result);
                DownloadTask.this.mOnTaskLitener.onFinish();
                // Result 0 leads to onSuccess and TASK_FINISH. Result -1 leads to onError and
                // leaves the state unchanged. Result -2 leads to onCanceled and TASK_PAUSE, which
                // through setState sets the stopped thread's pause flag again. The task listener's
                // onFinish comes first, and the download listener's onFinish always comes last.
                if (result == 0) {
                    DownloadTask.this.mDownloadListener.onSuccess();
                    DownloadTask.this.setState(ITask.TASK_FINISH);
                    ALog.e("下载成功");
                } else if (result == -1) {
                    ALog.e("下载失败");
                    DownloadTask.this.mDownloadListener.onError();
                }else if(result==-2){
                    ALog.e("下载暂停");
                    DownloadTask.this.mDownloadListener.onCanceled();
                    DownloadTask.this.setState(ITask.TASK_PAUSE);
                }
                DownloadTask.this.mDownloadListener.onFinish();
            }
        };
        mDownloadThread.execute();
    }

    @Override
    public void setState(int state) {
        // Before run there is no thread yet, so only the stored state changes.
        if(mDownloadThread!=null&&state==ITask.TASK_PAUSE){
            ALog.e("尝试暂停!");
            mDownloadThread.pause();
        }
        super.setState(state);
    }

    public Object getmBindData() {
        return mBindData;
    }

    public void setmBindData(Object mBindData) {
        this.mBindData = mBindData;
    }

    @Override
    public String getTag() {
        return mUrl;
    }

    @Override
    public void setOnTaskLitener(ITaskLitener onTaskLitener) {
        this.mOnTaskLitener = onTaskLitener;
    }

    @Override
    public void setService(Service service) {
        this.mService = service;
    }

    /**
     * This returns savePath as given, and mUrl is not used.
     */
    public static String getDownloadFileName(String mUrl, String savePath) {
        return savePath;
    }

}
