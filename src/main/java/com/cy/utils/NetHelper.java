package com.cy.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cy.core.setting.SettingModel;
import com.cy.localplayer.R;
import com.cy.utils.views.CustomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells a listener whether the network may be used, at once and again on every connectivity
 * broadcast. No network disables it; WiFi or any other network but mobile data grants it; mobile
 * data grants it when the 4G switch of the settings is on, else the user is asked when the
 * listener wants a dialog, and it is disabled otherwise.
 * <p>
 * There is one helper per context, so each screen unregisters only its own; a new startDetect
 * replaces the listener.
 */
public class NetHelper {
    private static final Map<Context, NetHelper> sInstances = new HashMap<>();

    private final Context mContext;
    private OnNetDetectedListener mListener;
    private BroadcastReceiver mReceiver;
    private CustomDialog mDialog;

    private NetHelper(Context context) {
        mContext = context;
    }

    public static NetHelper getInstance(Context context) {
        NetHelper helper = sInstances.get(context);
        if (helper == null) {
            helper = new NetHelper(context);
            sInstances.put(context, helper);
        }
        return helper;
    }

    public void startDetect(OnNetDetectedListener listener) {
        mListener = listener;
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The sticky broadcast on registering repeats the check startDetect makes.
                    if (!isInitialStickyBroadcast())
                        detect();
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        detect();
    }

    public void unregistBroadcast() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        sInstances.remove(mContext);
    }

    private void detect() {
        NetworkInfo info = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            mListener.onNetDisable();
        } else if (info.getType() != ConnectivityManager.TYPE_MOBILE || SettingModel.read(mContext).isM4GEnable()) {
            mListener.onNetGrant();
        } else if (mListener.isShowDialog()) {
            showDialog();
        } else {
            mListener.onNetDisable();
        }
    }

    private void showDialog() {
        if (mDialog != null && mDialog.isShowing())
            return;
        mDialog = new CustomDialog(mContext, mContext.getString(R.string.net_mobile_title), mContext.getString(R.string.net_mobile_msg));
        mDialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
            @Override
            public void onSubmit() {
                mDialog.dismiss();
                mListener.onNetGrant();
            }

            @Override
            public void onCancel() {
                mDialog.dismiss();
                mListener.onNetDisable();
            }
        });
        mDialog.show();
    }

    public interface OnNetDetectedListener {
        void onNetDisable();

        void onNetGrant();

        boolean isShowDialog();
    }
}
