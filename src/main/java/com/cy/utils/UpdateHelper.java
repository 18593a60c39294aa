/*
 * Shows an update prompt once version data is available. The data comes either at once from the
 * static UpdateService.sRespVersion or later from a broadcast with action
 * "com.hive.core.service.UpdateService.UPDATE". Registered UpdateObservers see each event first,
 * and if any returns true the dialog is skipped. Otherwise, for an Activity context, a
 * CustomDialog offers to install the package at UpdateService.sTempFilePath. After that the helper
 * drops its observers and receiver and stops the service.
 */
package com.cy.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cy.core.service.core.UpdateService;
import com.cy.http.resp.RespVersion;
import com.cy.utils.views.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateHelper {

    /**
     * Holds no duplicates and is replaced by an empty list in unregisterBroadcast.
     */
    private List<UpdateObserver> mUpdateObservers = new ArrayList<>();
    private Context mContext;
    private UpdateBroadcastReceiver mUpdateBroadcastReceiver;

    protected UpdateHelper(Context context) {
        mContext = context;
    }

    /**
     * Takes an Activity because onReceive only shows the dialog when the context is an Activity.
     */
    public static UpdateHelper newInstance(Activity context) {
        UpdateHelper updateHelper = new UpdateHelper(context);
        updateHelper.registerBroadcast();
        return updateHelper;
    }

    /************************* Observer Interface ***************************/
    public static interface UpdateObserver {
        boolean onUpdateEvent(RespVersion vInf, String path);
    }

    /**
     * Duplicates are found with equals through contains, so each observer is called at most once
     * per event.
     */
    public void registerObserver(UpdateObserver updateObserver) {
        if (mUpdateObservers == null) {
            mUpdateObservers = new ArrayList<>();
        }

        if (!mUpdateObservers.contains(updateObserver)) {
            mUpdateObservers.add(updateObserver);
        }
    }

    public void unregisterObserver(UpdateObserver updateObserver) {
        if (mUpdateObservers == null) {
            mUpdateObservers = new ArrayList<>();
        }

        if (mUpdateObservers.contains(updateObserver)) {
            mUpdateObservers.remove(updateObserver);
        }
    }

    /************************* Observer Interface ***************************/
    private void registerBroadcast() {
        mUpdateBroadcastReceiver = new UpdateBroadcastReceiver();
        // When the service already holds version data, the receiver runs right away inside
        // newInstance. Observers registered after newInstance returns never see that event.
        if (UpdateService.sRespVersion != null) {
            Intent intent = new Intent();
            intent.putExtra("data", UpdateService.sRespVersion);
            mUpdateBroadcastReceiver.onReceive(mContext, intent);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.hive.core.service.UpdateService.UPDATE");
            mContext.registerReceiver(mUpdateBroadcastReceiver, filter);
        }
    }

    public void unregisterBroadcast() {
        try {
            // The observers are cleared before unregisterReceiver, so they are dropped even if
            // that call throws. Its exception is swallowed.
            mUpdateObservers = new ArrayList<>();
            mContext.unregisterReceiver(mUpdateBroadcastReceiver);
        } catch (Exception e) {
        }
    }

    public class UpdateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                // A null extra or a null type ends in the catch block, which only prints the stack
                // trace.
                final RespVersion vInf = (RespVersion) intent.getSerializableExtra("data");
                if (dispatchBroadcastEvent(vInf, UpdateService.sTempFilePath)) {
                    return;
                }

                // Type "1" hides the cancel button and keeps the dialog open after submit, and
                // touches outside never cancel it.
                final boolean mIsForceUpdate = vInf.getType().equals("1");
                // A non-Activity context gets no dialog and no cleanup, so the receiver stays
                // registered.
                if (mContext instanceof Activity) {
                    final CustomDialog dialog = new CustomDialog(mContext, "版本说明",
                            "发现最新版本：V" + vInf.getVerName(),
                            "免流量升级，本次升级不消耗您任何流量", vInf.getInstruction());
                    dialog.show();
                    ((TextView) dialog.findViewById(com.cy.localplayer.R.id.dialog_btn_submit)).setText("更新");
                    dialog.setmBackKeyEnable(mIsForceUpdate);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.findViewById(com.cy.localplayer.R.id.dialog_btn_cancel).setVisibility((mIsForceUpdate) ? View.GONE : View.VISIBLE);
                    dialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                        @Override
                        public void onSubmit() {
                            installApp(mContext);

                            if (!mIsForceUpdate) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    // Cleanup runs right after the dialog is shown, so later broadcasts are not
                    // received by this helper.
                    unregisterBroadcast();
                    UpdateService.stopService(mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean dispatchBroadcastEvent(RespVersion vInf, String path) {

        boolean status = false;
        if (mUpdateObservers == null) {
            return status;
        }

        // Every observer is called even after one returns true, and the result is true if any of
        // them returned true. An empty list gives false.
        for (UpdateObserver updateObserver : mUpdateObservers) {
            if (updateObserver.onUpdateEvent(vInf, path)) {
                status = true;
            }
        }

        return status;
    }

    /**
     * Opens the package installer for the file through ACTION_VIEW with the APK MIME type.
     * NEW_TASK lets this start from a non-Activity context.
     */
    public static void installApp(Context context) {
        File file = new File(UpdateService.sTempFilePath);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
