/*
 * Runs the on-screen player controls: it binds the layout's views, passes user actions such as
 * play, pause, seek, back, full-screen and aspect ratio to an OnControllerListener, and shows
 * time, progress, loading and network speed. Show and hide are done with 300 ms fades, and a Timer
 * hides the bars after 5 seconds by sending message 1 to mHandler, which runs on the view's
 * thread. TrafficInfo reports speed through TrafficHandler into the traffic text. Orientation
 * changes, sent through onOrientChanged, switch the scale icon, the lock control and what the back
 * button does.
 */
package com.cy.widgets.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.ALog;
import com.cy.core.BaseLayout;
import com.cy.localplayer.R;
import com.cy.utils.ComUtils;
import com.cy.utils.TrafficInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频控制器展示
 */

public class LayoutController extends BaseLayout {

    /**
     * Holds the pending auto-hide countdown; it is cancelled and replaced on each new schedule,
     * and cancelled in onDestory.
     */
    private Timer mTimer;
    public ViewHolder mViewHolder;
    private TrafficHandler mTrafficHandler;
    private TrafficInfo mTrafficInfo;
    /**
     * True while landscape; then the back button asks the listener to scale instead of going back.
     */
    private boolean isLandFromVert = false;
    /**
     * False in landscape, where the lock control also fades with the bars.
     */
    private boolean mOrientVer = true;
    private OnControllerListener mOnControllerListener;
    /**
     * Timer tasks run on a background thread, so they post message 1 here to do the hide on the
     * view's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                setControllerVisible(false);
            }
        }
    };

    public LayoutController(Context context) {
        super(context);
    }

    public LayoutController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(View containerView) {
        // The ViewHolder must exist before the next three calls, because each one reads its views.
        mViewHolder = new ViewHolder(containerView);
        bindEvent();
        initTraffic();
        setTipsSpan();
    }

    /**
     * 初始化流量统计
     */
    private void initTraffic() {
        mTrafficHandler = new TrafficHandler();
        // TrafficInfo is created with TrafficHandler as its callback, which accepts message what 1
        // with a String speed in obj.
        mTrafficInfo = TrafficInfo.getInstant(getContext(), mTrafficHandler);
        mTrafficInfo.startCalculateNetSpeed();
    }

    public void setTouchProgress(float mProgress) {
        mViewHolder.layoutControllerTouch.setProgress(mProgress);
    }

    private void setTipsSpan() {
        String content = getString(R.string.layout_controller_tips);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // The clickable span covers the last two characters of the tips string: for a content
        // length of 12 it spans from 10 to 12.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ComUtils.share(getContext());
                // Clearing the highlight to transparent after a tap stops the tapped text from
                // keeping the highlight colour.
                mViewHolder.mTextControllerTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, content.length() - 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mViewHolder.mTextControllerTips.setText(ssb);
        // LinkMovementMethod is what sends taps on the text to the ClickableSpan; without it
        // onClick never runs.
        mViewHolder.mTextControllerTips.setMovementMethod(LinkMovementMethod.getInstance());
        mViewHolder.mTextControllerTips.setHighlightColor(getColor(com.cy.utils.R.color.colorScore));
    }

    private void bindEvent() {
        mViewHolder.playProgress.setOnProgressChanged(new PlayerProgress.OnProgressChanged() {
            @Override
            public void onProgressChanged(int action, float progress) {
                if (mOnControllerListener != null) {
                    // Forwards the raw action code and progress from PlayerProgress unchanged,
                    // along with the progress view itself.
                    mOnControllerListener.onProgressChanged(mViewHolder.playProgress, action, progress);
                }
            }
        });
        mViewHolder.playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrPause();
            }
        });
        mViewHolder.playBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape, back leaves full screen through onScale, passing the back button
                // as the view; otherwise it reports onBack.
                if (!isLandFromVert) {
                    if (mOnControllerListener != null) {
                        mOnControllerListener.onBack(mViewHolder.playBack);
                    }
                } else {
                    if (mOnControllerListener != null) {
                        mOnControllerListener.onScale(mViewHolder.playBack);
                    }
                }
            }
        });
        mViewHolder.imageScale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnControllerListener != null) {
                    mOnControllerListener.onScale(v);
                }
            }
        });
        mViewHolder.imageSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the extra menu here; nothing in this class hides it again.
                mViewHolder.layoutExtraMenu.setVisibility(View.VISIBLE);
            }
        });
        mViewHolder.layoutExtraMenu.setmOnMenuListener(new LayoutExtraMenu.OnMenuListener() {
            @Override
            public void onSizeChanged(View v, int aspectRatio) {
                if (mOnControllerListener != null) {
                    mOnControllerListener.onSizeChanged(v, aspectRatio);
                }
            }
        });
    }

    public void setmOnTouchListener(LayoutControllerTouch.OnTouchListener mOnTouchListener) {
        this.mViewHolder.layoutControllerTouch.setmOnTouchListener(mOnTouchListener);
    }

    private void setControllerVisible(boolean visible) {
        // All bars are made VISIBLE first so a fade-out can be seen; a fade-in sets them VISIBLE
        // again when it ends.
        mViewHolder.layoutTop.setVisibility(VISIBLE);
        mViewHolder.layoutBottom.setVisibility(VISIBLE);
        mViewHolder.layoutLocked.setBtnVisibility(VISIBLE);
        // Clearing running animations lets a new fade replace one still in progress.
        mViewHolder.layoutTop.clearAnimation();
        mViewHolder.layoutBottom.clearAnimation();
        // Alpha runs 0 to 1 for show and 1 to 0 for hide, over 300 ms.
        AlphaAnimation anim = new AlphaAnimation(visible ? 0.f : 1.f, visible ? 1.f : 0.f);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bars are set GONE only at the end of the fade-out, which is why they still
                // read VISIBLE while fading.
                if (!visible) {
                    mViewHolder.layoutTop.setVisibility(GONE);
                    mViewHolder.layoutBottom.setVisibility(GONE);
                    mViewHolder.layoutLocked.setBtnVisibility(GONE);
                } else {
                    mViewHolder.layoutTop.setVisibility(View.VISIBLE);
                    mViewHolder.layoutBottom.setVisibility(View.VISIBLE);
                    mViewHolder.layoutLocked.setBtnVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mViewHolder.layoutTop.startAnimation(anim);
        mViewHolder.layoutBottom.startAnimation(anim);
        // The lock control animates only in landscape; its button visibility still follows the
        // same rule in both orientations.
        if (!mOrientVer) {
            mViewHolder.layoutLocked.startAnimation(anim);
        }
    }

    /**
     * 切换控制器的显示与隐藏，显示后5秒自动隐藏
     */
    public void setControllerVisible() {
        // Toggles on the bottom bar. During a fade-out the bar stays VISIBLE until the animation
        // ends, so a tap then starts another hide. Hiding drops the pending auto-hide.
        if (mViewHolder.layoutBottom.getVisibility() == VISIBLE) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            // The hide runs right after the timer is cancelled, so no later message 1 starts a
            // second fade.
            setControllerVisible(false);
        } else {
            // Showing restarts the 5-second countdown, so each tap that shows the bars gives them
            // a full 5 seconds.
            setControllerVisible(true);
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            }, 5000);
        }
    }

    /**
     * A selected button means paused: the toggle sends onStop when it becomes selected and onPlay
     * when it is cleared. Without a listener the button state is left as it is. The icon changes
     * only through setPlayStatus.
     */
    private void playOrPause() {
        if (null != mOnControllerListener) {
            mViewHolder.playBtn.setSelected(!mViewHolder.playBtn.isSelected());
            if (mViewHolder.playBtn.isSelected()) {
                mOnControllerListener.onStop(mViewHolder.playBtn);
            } else {
                mOnControllerListener.onPlay(mViewHolder.playBtn);
            }
        }
    }

    public void setOnControllerListener(OnControllerListener listener) {
        mOnControllerListener = listener;
    }

    public void setProgress(float progress) {
        mViewHolder.playProgress.setProgress(progress);
    }

    public void setProgressBuffer(float progressBuffer) {
        mViewHolder.playProgress.setProgressBuffer(progressBuffer);
    }

    public void setName(String name) {
        mViewHolder.playName.setText(name);
    }

    public String getName() {
        return mViewHolder.playName.getText().toString();
    }

    public void setLoading(boolean isVisible) {
        mViewHolder.loadingView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setPlayStatus(boolean isPlay) {
        // Keeps the same rule as playOrPause, selected when not playing; playing also hides the
        // loading view.
        mViewHolder.playBtn.setSelected(!isPlay);
        if (mViewHolder.playBtn.isSelected()) {
            mViewHolder.playBtn.setImageResource(R.mipmap.play_play);
        } else {
            mViewHolder.playBtn.setImageResource(R.mipmap.play_stop);
            mViewHolder.loadingView.setVisibility(GONE);
        }
    }

    /**
     * currProgress is taken as a fraction of totalTime in milliseconds: 0.5 of 180000 gives 90000,
     * shown as 01:30. If totalTime is zero or less, the bar still moves but the time texts stay as
     * they are.
     */
    public void updateProgress(float currProgress, float bufferProgress, float totalTime) {
        mViewHolder.playProgress.updateProgress(currProgress, bufferProgress);
        if (totalTime <= 0)
            return;
        mViewHolder.textCurrTime.setText(getSecInf(currProgress * totalTime));
        mViewHolder.textTotalTime.setText(getSecInf(totalTime));
    }

    public PlayerProgress getProgressView() {
        return mViewHolder.playProgress;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_controller;
    }

    /**
     * Formats milliseconds as mm:ss, cutting off the fraction of a second and leaving minutes
     * unwrapped: 125500 gives 02:05, and 3725000 gives 62:05.
     */
    private String getSecInf(float mils) {
        int sec = (int) (mils / 1000);
        int min = sec / 60;
        sec = sec % 60;
        String timeStr = "";
        timeStr += min < 10 ? "0" + min : min;
        timeStr += ":";
        timeStr += sec < 10 ? "0" + sec : sec;
        return timeStr;
    }

    /**
     * Starts the 5-second auto-hide without showing the bars, replacing any countdown already
     * pending.
     */
    public void onStartPlay() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 5000);
    }

    /**
     * mOrientVer is updated even before the ViewHolder exists; the icon, the lock visibility and
     * the back-button mode change only once the views are bound.
     */
    public void onOrientChanged(boolean isLandscape) {
        this.mOrientVer = !isLandscape;
        if (mViewHolder != null) {
            mViewHolder.imageScale.setImageResource(isLandscape ? R.mipmap.icon_min : R.mipmap.icon_full);
            mViewHolder.layoutLocked.setVisibility(!isLandscape ? GONE : VISIBLE);
            isLandFromVert = isLandscape;
        }
    }

    /**
     * Reports unlocked until the views are bound.
     */
    public boolean isLocked() {
        return mViewHolder == null ? false : mViewHolder.layoutLocked.isLocked();
    }

    /**
     * Stops the speed sampling, passing isSingle on to TrafficInfo, cancels any pending auto-hide,
     * and forwards onDestory to the touch layer.
     */
    public void onDestory(boolean isSingle) {
        if (mTrafficInfo != null) {
            mTrafficInfo.shutdown(isSingle);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mViewHolder.layoutControllerTouch.onDestory();
    }

    /**
     * 显示网速的Handler
     */
    class TrafficHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String speed = (String) msg.obj;
                if (!TextUtils.isEmpty(speed) && mViewHolder != null) {
                    ALog.e("当前网速-------->" + speed);
                    mViewHolder.textTraffic.setText(speed);
                }
            }
        }
    }

    /**
     * Holds the controller's child views; its fields are filled by ButterKnife.bind, which uses
     * the matching ViewBinder class in this package.
     */
    public static class ViewHolder {
        @Bind(R.id.play_name)
        TextView playName;
        @Bind(R.id.play_back)
        ImageView playBack;
        @Bind(R.id.layout_top)
        FrameLayout layoutTop;
        @Bind(R.id.loading_view)
        LinearLayout loadingView;
        @Bind(R.id.play_btn)
        ImageView playBtn;
        @Bind(R.id.layout_mid)
        RelativeLayout layoutMid;
        @Bind(R.id.text_curr_time)
        TextView textCurrTime;
        /**
         * playProgress and layoutExtraMenu are public so code outside the package can reach them
         * through the public mViewHolder.
         */
        @Bind(R.id.play_progress)
        public PlayerProgress playProgress;
        @Bind(R.id.text_total_time)
        TextView textTotalTime;
        @Bind(R.id.image_scale)
        ImageView imageScale;
        @Bind(R.id.layout_bottom)
        FrameLayout layoutBottom;
        @Bind(R.id.text_traffic)
        TextView textTraffic;
        @Bind(R.id.layout_controller_touch)
        LayoutControllerTouch layoutControllerTouch;
        @Bind(R.id.text_controller_tips)
        TextView mTextControllerTips;
        @Bind(R.id.image_setting)
        ImageView imageSetting;
        @Bind(R.id.layout_extra_menu)
        public LayoutExtraMenu layoutExtraMenu;
        @Bind(R.id.layout_locked)
        LayoutLocked layoutLocked;

        ViewHolder(View containerView) {
            ButterKnife.bind(this, containerView);
        }
    }

}
