/*
 * Shows web-page ads over the player in a WebView that starts hidden, choosing one item at random
 * from the ad lists held in BaseApplication.sRespAd. A full-screen ad fills the layout and a Timer
 * ends it after the chosen item's delay; the mHandler then hides it and tells the OnAdListener to
 * start the video. A pause ad is centred at half the layout width with a 4:3 shape, and onLayout
 * keeps that size as the width changes. mIsFullAd records which kind was last shown, so onLayout
 * resizes only pause ads.
 */
package com.cy.widgets.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cy.core.BaseApplication;
import com.cy.core.BaseLayout;
import com.cy.http.resp.RespAd;
import com.cy.localplayer.R;
import com.cy.utils.tools.ULog;
import com.cy.widgets.CustomWebView;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告展示类
 */

public class LayoutAd extends BaseLayout {

    /**
     * Comes from the inflated layout in initView; it stays GONE until an ad link is loaded.
     */
    private CustomWebView mWebView;
    private OnAdListener mOnAdListener;
    /**
     * A cancelled Timer cannot schedule again, so showPlayAd cancels this one and replaces it
     * before each new countdown.
     */
    private Timer mTimer = new Timer();
    private boolean mIsFullAd = true;
    /**
     * Receives -1 from the Timer thread and runs the hide and the finish callback on the thread
     * that built this view, where view calls are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                hideAds();
                if (mOnAdListener != null) {
                    mOnAdListener.onPlayAdFinish();
                }
            }
        }
    };

    public LayoutAd(Context context) {
        super(context);
    }

    public LayoutAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(View containerView) {
        mWebView = (CustomWebView) containerView.findViewById(R.id.web_view);
        mWebView.setVisibility(GONE);
        // setRetry(false) is applied once here, before any ad is loaded.
        mWebView.setRetry(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ad;
    }

    /**
     * 加载全屏广告
     */
    public boolean showPlayAd(OnAdListener onAdListener) {
        // isHave turns true only after the countdown is scheduled, so any early return or caught
        // exception reports false and leaves no finish callback pending.
        boolean isHave = false;
        try {
            mIsFullAd = true;
            mOnAdListener = onAdListener;
            if (BaseApplication.sRespAd == null || mWebView == null)
                return isHave;
            Random r = new Random();
            List<RespAd.DataBean.AdFullHtmlBean.ItemsBeanX> items = BaseApplication.sRespAd.getData().getAdFullHtml().getItems();
            if (items.size() == 0)
                return isHave;
            int randomIndex = 0;
            // With one item the index stays 0; with several, nextInt picks 0 to size-1.
            if (items.size() > 1)
                randomIndex = r.nextInt(items.size());
            mWebView.loadUrl(items.get(randomIndex).getLink());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(lp);
            mWebView.setVisibility(VISIBLE);
            // Cancelling first drops a countdown still pending from an earlier ad, so only the
            // newest one fires the finish callback.
            mTimer.cancel();
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(-1);
                }
            }, items.get(randomIndex).getStartTime());
            isHave = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHave;
    }

    /**
     * 加载暂停广告
     */
    public void showPauseAd() {
        try {
            mIsFullAd = false;
            if (mWebView == null || BaseApplication.sRespAd == null)
                return;
            Random r = new Random();
            List<RespAd.DataBean.AdPauseHtmlBean.ItemsBeanXX> items = BaseApplication.sRespAd.getData().getAdPauseHtml().getItems();
            if (items.size() == 0)
                return;
            int randomIndex = 0;
            if (items.size() > 1)
                randomIndex = r.nextInt(items.size());
            mWebView.loadUrl(items.get(randomIndex).getLink());
            // Half the layout width, with height at three quarters of that: a width of 1080 gives
            // 540 by 405.
            int with = getMeasuredWidth() / 2;
            int height = (int) (with * 3 / 4.f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(with, height);
            lp.gravity = Gravity.CENTER;
            mWebView.setLayoutParams(lp);
            mWebView.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onOrientChanged(boolean isLandscape) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Full ads use MATCH_PARENT and need no resizing.
        if (mIsFullAd)
            return;
        int with = getMeasuredWidth() / 2;
        int height = (int) (with * 3 / 4.f);
        // Resizes only when the WebView width no longer matches half the layout, for example after
        // rotation; otherwise the params stay as they are.
        if (mWebView.getMeasuredWidth() != with) {
            ULog.e("onOrientChanged width:" + with);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(with, height);
            lp.gravity = Gravity.CENTER;
            mWebView.setLayoutParams(lp);
        }
    }

    /**
     * 隐藏广告
     */
    public void hideAds() {
        mWebView.setVisibility(GONE);
    }

    public interface OnAdListener {
        /**
         * 播放广告结束，开始播放视频
         */
        void onPlayAdFinish();
    }

}
