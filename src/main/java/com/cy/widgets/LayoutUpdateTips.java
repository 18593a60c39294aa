/*
 * A banner that stays hidden until an update broadcast arrives. It then slides open with the
 * update notes and offers to install the downloaded package. initView binds the holder, wires the
 * button, hides the view and registers the receiver. The receiver handles a single broadcast and
 * then unregisters itself and stops UpdateService. The setVisibility override turns show and hide
 * into height animations of the inner layoutWrap.
 */
package com.cy.widgets;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.core.BaseLayout;
import com.cy.core.service.core.UpdateService;
import com.cy.http.resp.RespVersion;
import com.cy.localplayer.R;
import com.cy.utils.tools.ULog;

import java.io.File;

public class LayoutUpdateTips extends BaseLayout {

    private ViewHolder mViewHolder;
    private UpdateBroadcastReceiver mUpdateBroadcastReceiver;

    public LayoutUpdateTips(Context context) {
        super(context);
    }

    public LayoutUpdateTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutUpdateTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(View view) {
        mViewHolder = new ViewHolder(view);
        bindEvent();
        // Calling super skips the override, so the banner starts hidden without running the
        // collapse animation.
        super.setVisibility(GONE);
        // The receiver is registered on the view's context and removed either in onReceive or on
        // detach, whichever comes first.
        registBoradcast();
    }

    private void registBoradcast(){
        final String UPDATE_ACTION="com.hive.core.service.UpdateService.UPDATE";
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_ACTION);
        mUpdateBroadcastReceiver = new UpdateBroadcastReceiver();
        getContext().registerReceiver(mUpdateBroadcastReceiver, filter);
    }

    private void unregistBoradcast(){
        getContext().unregisterReceiver(mUpdateBroadcastReceiver);
        mUpdateBroadcastReceiver = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onReceive already unregisters and nulls the field, and this check stops a second
        // unregister, which Android rejects with IllegalArgumentException.
        if (mUpdateBroadcastReceiver != null) {
            unregistBoradcast();
        }
    }

    private void bindEvent() {
        mViewHolder.textBtnUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                installApp();
            }
        });
    }

    private void installApp() {
        File file = new File(UpdateService.sTempFilePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets the installer start even when the context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_update_tips;
    }

    @Override
    public void setVisibility(int visibility) {
        // The outer visibility is set first. Any value other than VISIBLE, INVISIBLE included,
        // runs the collapse, which ends in GONE.
        super.setVisibility(visibility);
        if(visibility == VISIBLE) {
            handleVisible();
        }else{
            handleDisplay();
        }
    }

    private void handleVisible(){
        // The banner expands from 0 to 32 * DP over 500 ms, with each frame writing the value into
        // layoutWrap's height. The cast needs layoutWrap's layout params to be
        // LinearLayout.LayoutParams.
        final int height = 32 * DP;
        super.setVisibility(VISIBLE);
        ValueAnimator va = ValueAnimator.ofInt(0, height);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取改变后的值
                int currentValue = (Integer) animation.getAnimatedValue();
                // 设置布局高度
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewHolder.layoutWrap.getLayoutParams();
                lp.height = currentValue;
                mViewHolder.layoutWrap.setLayoutParams(lp);
            }

        });
        va.setDuration(500);
        va.start();
    }

    private void handleDisplay(){
        // The banner collapses from 24 * DP to 0 over 500 ms.
        final int height = 24 * DP;
        ValueAnimator va = ValueAnimator.ofInt(height, 0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取改变后的值
                int currentValue = (Integer) animation.getAnimatedValue();
                // 设置布局高度
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewHolder.layoutWrap.getLayoutParams();
                lp.height = currentValue;
                mViewHolder.layoutWrap.setLayoutParams(lp);
                if(currentValue == 0) {
                    // The last frame gives 0, so the view is set GONE through super so that the
                    // override and its animation don't run again.
                    LayoutUpdateTips.super.setVisibility(GONE);
                }
            }

        });
        va.setDuration(500);
        va.start();
    }

    public class UpdateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The update info arrives as the serializable "data" extra. The banner is shown, and
            // its text is taken from the instruction field.
            RespVersion vInf = (RespVersion) intent.getSerializableExtra("data");
            setVisibility(VISIBLE);
            mViewHolder.textTips.setText(vInf.getInstruction());
            ULog.e("接收到更新文件！");
            // Unregistering here means only the first update broadcast is handled, and the null
            // field it leaves makes onDetachedFromWindow skip its own unregister.
            unregistBoradcast();
            UpdateService.stopService(getContext());
        }
    }

    static class ViewHolder {
        @Bind(R.id.text_tips)
        TextView textTips;
        @Bind(R.id.text_btn_update)
        TextView textBtnUpdate;
        @Bind(R.id.layout_wrap)
        LinearLayout layoutWrap;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
