/*
 * A transparent touch layer over the player turns vertical drags into brightness or volume
 * changes, horizontal drags into seek changes, and a short tap into a click. onTouchEvent records
 * the down, current and last points and, once a drag goes past mInterval, fixes mState for the
 * rest of that gesture. A worker thread started in initView wakes every 200 ms and turns the
 * movement since mLastPoint into steps on a 0..mMaxValue scale. It applies volume, posts tips and
 * brightness through the handler, and reports each percentage to the OnTouchListener. A Timer
 * reads the starting volume and brightness shortly after setup, and onDestory stops the Timer and
 * the worker loop.
 */
package com.cy.widgets.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cy.core.BaseLayout;
import com.cy.localplayer.R;
import com.cy.utils.tools.ULog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 协助播放器控制进度、亮度、音量控制层
 *
 */

public class LayoutControllerTouch extends BaseLayout implements Runnable {

    //定义偏移量
    private int mInterval;
    /**
     * onClick is called from onTouchEvent; the three change callbacks are called from the worker
     * thread in run(), each with a fraction from 0 to 1.
     */
    private LayoutControllerTouch.OnTouchListener mOnTouchListener;

    /**
     * Each gesture is classified into at most one of these; STATE_NONE means no drag has been
     * classified yet, and run() does nothing in that state.
     */
    private static final int STATE_BRIGHT = 1;      // 状态：亮度
    private static final int STATE_PROGRESS = 2;    // 状态：进度
    private static final int STATE_VOMULE = 0;      // 状态：音量
    private static final int STATE_NONE = 3;        // 状态：无

    /**
     * Written by onTouchEvent and read by the worker loop in run().
     */
    private int mState = STATE_NONE;        // 当前状态
    private Point mDownPoint;               // 鼠标点下时座标
    private Point mCurrPoint;               // 鼠标点下后掠过时座标
    /**
     * Holds the point seen at the previous worker tick, so each tick applies only the movement
     * made since then.
     */
    private Point mLastPoint;               // 鼠标最后的座标

    /**
     * Filled by onMeasure; the down x is compared with half the width to choose brightness on the
     * left and volume on the right.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Volatile so that the worker loop sees the false written by onDestory and exits after its
     * current sleep.
     */
    private volatile boolean mRuningEnable = true;

    private AudioManager mAudioManager;
    private Activity mActivity;

    /**
     * Progress is kept both as an integer on the 0..mMaxValue scale and as that integer divided by
     * mMaxValue.
     */
    private float mProgressPercentValue;        // 进度比例
    private int mProgressValue;                 // 进度值

    private float mBrightnessPercentValue;      // 亮度比例
    private int mBrightnessValue;

    private float mVomulePercentValue;          // 音量比例
    /**
     * Set by setProgress and copied into the progress values at each ACTION_DOWN, so every seek
     * gesture starts from the player's reported position.
     */
    private float mStartProgressPercentValue;               // 手动设置的起始进度比例

    private int mVomuleValue;                   // 音量值

    private int mVolumeMax;
    private int mVolume;
    private int mMaxValue;

    private TextView mTextTips;
    private Timer mTimer;

    /**
     * Message what -1 hides the tip, 1 applies mBrightnessPercentValue to the window and then
     * shows the tip, and any other value only shows the "msg" string from the data bundle.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    mTextTips.setVisibility(View.GONE);
                    break;
                case 1:
                    // There is no break here, so after brightness is applied, case 1 continues
                    // into default and the tip is shown as well.
                    setBrightness(mBrightnessPercentValue);
                default:
                    mTextTips.setVisibility(View.VISIBLE);
                    mTextTips.setText(msg.getData().getString("msg"));
                    break;
            }

        }
    };


    public LayoutControllerTouch(Context context) {
        super(context);
    }

    public LayoutControllerTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutControllerTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(View view) {
        mTextTips = (TextView) findViewById(R.id.text_tips);
        // The worker loop starts before the volume and brightness are read; until the first
        // ACTION_DOWN its null checks keep it idle.
        new Thread(this).start();
        // mInterval is both the slide threshold and the number of pixels per step, and mMaxValue
        // gives every scale 20 × mInterval steps. If mInterval were 9, the scale would run 0..180,
        // and a full sweep would need 180 steps of 9 px each.
        mInterval = 3 * DP;
        mMaxValue = mInterval * 20;
        ULog.e("mMaxValue:" + mMaxValue + " mInterval:" + mInterval);
        mTimer = new Timer();
        // This runs once after 100 ms, posted from the Timer thread to the handler's thread, as it
        // changes the window. mAudioManager is assigned only inside initVomulaAndBright, so
        // setVolume must not run before this.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initVomulaAndBright();
                    }
                });
            }
        }, 100);
    }

    /**
     * If the music stream max is 15 and the current level is 6, the fraction is 0.4, and setVolume
     * writes (int)(15 × 0.4) = 6 back and sets mVomuleValue to 0.4 × mMaxValue. Brightness is read
     * from the system setting (0..255) and converted to the window's 0..1 range; any failure is
     * printed and skipped.
     */
    private void initVomulaAndBright() {
        /* 初始化音量,亮度值 */
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mVomulePercentValue = (float) mVolume / mVolumeMax;
        setVolume(mVomulePercentValue);

        try {
            WindowManager.LayoutParams lp = getActivityWindow().getAttributes();
            // A missing setting gives 0; a value of 128 becomes 128 / 255 ≈ 0.502.
            int brightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
            lp.screenBrightness = brightness / 255.0f;
            setBrightness(lp.screenBrightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Activity is cached the first time the context is one. If it never was, this throws, and
     * every caller catches the exception and prints it.
     */
    private final Window getActivityWindow() throws Exception {
        Context context = getContext();
        if (context instanceof Activity)
            mActivity = (Activity) context;

        if (mActivity == null)
            throw new Exception("can not get window");

        return mActivity.getWindow();
    }

    /**
     * Sets the brightness of this window only, and syncs mBrightnessValue so that the next drag
     * continues from this level; with a 0..180 scale, 0.5 gives 90.
     */
    public void setBrightness(float value) {
        ULog.e("setBrightness:" + value);
        mBrightnessPercentValue = value;
        mBrightnessValue = (int) ((mMaxValue) * value);
        try {
            WindowManager.LayoutParams lp = getActivityWindow().getAttributes();
            lp.screenBrightness = value;
            getActivityWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flag 0 asks AudioManager not to show the system volume UI. The level is truncated: 0.5 with
     * a max of 15 gives stream volume 7.
     */
    public void setVolume(float value) {
        mVomulePercentValue = value;
        mVomuleValue = (int) ((mMaxValue) * value);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (mVolumeMax * value), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_controller_touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // All three points are reset to the down point, so the worker sees no movement
                // until the first MOVE.
                mDownPoint = new Point((int) event.getX(), (int) event.getY());
                mCurrPoint = mDownPoint;
                mLastPoint = mDownPoint;

                // Each gesture starts its seek from the last value given to setProgress, not from
                // where the previous drag ended.
                mProgressPercentValue = mStartProgressPercentValue;
                mProgressValue = (int) (mProgressPercentValue * mMaxValue);
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrPoint = new Point((int) event.getX(), (int) event.getY());
                // A drag is classified only after it leaves a square of mInterval around the down
                // point.
                if (isSliping(mDownPoint, mCurrPoint)) {
                    int dx = mCurrPoint.x - mDownPoint.x;
                    int dy = mCurrPoint.y - mDownPoint.y;
                    // Vertical movement wins: a diagonal drag with both |dx| and |dy| over
                    // mInterval becomes brightness or volume, never progress.
                    if (Math.abs(dy) > mInterval) {
                        if (mDownPoint.x < mWidth / 2) {
                            // The state is set only from STATE_NONE, so the first classification
                            // holds until ACTION_UP or ACTION_CANCEL resets it.
                            if (mState == STATE_NONE) {
                                mState = STATE_BRIGHT;
                                ULog.e("设置亮度");
                            }
                        } else {
                            if (mState == STATE_NONE) {
                                mState = STATE_VOMULE;
                                ULog.e("设置音量");
                            }
                        }
                    } else {
                        if (Math.abs(dx) > mInterval) {
                            if (mState == STATE_NONE) {
                                mState = STATE_PROGRESS;
                                ULog.e("设置进度");
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is judged only by the up point against the down point; a drag that returns
                // to within mInterval of where it started also counts as a click.
                if (mDownPoint != null && !isSliping(mDownPoint, new Point((int) event.getX(), (int) event.getY()))) {
                    if (mOnTouchListener != null)
                        mOnTouchListener.onClick();
                    ULog.e("点击事件");
                }
                // Once the state is reset, the worker stops changing values, and the tip hides 3
                // seconds later.
                mState = STATE_NONE;
                hiddenTips();
                break;
            case MotionEvent.ACTION_CANCEL:
                mState = STATE_NONE;
                hiddenTips();
                break;
        }
        return true;
    }

    /**
     * A slide needs more than mInterval on either axis; a move of exactly mInterval in both axes
     * is not a slide.
     */
    private boolean isSliping(Point pStart, Point pEnd) {
        int x = Math.abs(pStart.x - pEnd.x);
        int y = Math.abs(pStart.y - pEnd.y);
        return x > mInterval || y > mInterval;
    }

    @Override
    public void run() {
        while (mRuningEnable) {
            try {
                Thread.sleep(200);
                // The points stay null until the first ACTION_DOWN; after that they keep their
                // last values, and mState alone controls whether anything changes.
                if (mLastPoint != null && mCurrPoint != null) {
                    if (isSliping(mDownPoint, mCurrPoint)) {
                        int value;
                        int offset;
                        switch (mState) {
                            case STATE_VOMULE:
                                // Screen y grows downward, so an upward drag gives a negative
                                // offset, which raises the value. With mInterval 10, moving up 35
                                // px in one tick gives offset -3 and adds 3. Integer division
                                // truncates, so less than one interval per tick adds nothing.
                                offset = (mCurrPoint.y - mLastPoint.y) / mInterval;
                                value = mVomuleValue - offset;
                                if (value < 0)
                                    value = 0;
                                else if (value > mMaxValue)
                                    value = mMaxValue;
                                mVomuleValue = value;
                                mVomulePercentValue = (float) mVomuleValue / mMaxValue;
                                // Volume goes straight to AudioManager from this thread; the tip
                                // goes through the handler.
                                setVolume(mVomulePercentValue);
                                ULog.e("音量:" + String.valueOf(mVomulePercentValue) + " value:" + mVomuleValue);
                                String strVomule = getString(R.string.player_controller_vomule);
                                showTips(String.format(strVomule, "" + (int) (mVomulePercentValue * 100)), 2);
                                if (mOnTouchListener != null)
                                    mOnTouchListener.onVolumeChange(mVomulePercentValue);
                                break;
                            case STATE_BRIGHT:
                                offset = (mCurrPoint.y - mLastPoint.y) / mInterval;
                                value = mBrightnessValue - offset;
                                if (value < 0)
                                    value = 0;
                                else if (value > mMaxValue)
                                    value = mMaxValue;
                                mBrightnessValue = value;
                                mBrightnessPercentValue = (float) mBrightnessValue / mMaxValue;
                                ULog.e("亮度:" + String.valueOf(mBrightnessPercentValue) + " value:" + mBrightnessValue);
                                String strBrightness = getString(R.string.player_controller_brightness);
                                // Type 1 makes the handler apply mBrightnessPercentValue to the
                                // window before showing the tip.
                                showTips(String.format(strBrightness, "" + (int) (mBrightnessPercentValue * 100)), 1);
                                if (mOnTouchListener != null)
                                    mOnTouchListener.onBrightnessChange(mBrightnessPercentValue);
                                break;
                            case STATE_PROGRESS:
                                offset = (mCurrPoint.x - mLastPoint.x) / mInterval;
                                // Seeking is four times coarser than volume: each 4 intervals
                                // moved right within one tick adds one step, and the division
                                // truncates toward zero.
                                value = mProgressValue + offset / 4;
                                if (value < 0)
                                    value = 0;
                                else if (value > mMaxValue)
                                    value = mMaxValue;
                                mProgressValue = value;
                                mProgressPercentValue = (float) mProgressValue / mMaxValue;
                                ULog.e("进度:" + String.valueOf(mProgressPercentValue) + " value:" + mProgressValue);
                                // An offset of 0, when the finger pauses, shows the backward text.
                                if (offset > 0) {
                                    String strForward = getString(R.string.player_controller_forward);
                                    showTips(String.format(strForward, "" + (int) (mProgressPercentValue * 100)), 2);
                                } else {
                                    String strBack = getString(R.string.player_controller_back);
                                    showTips(String.format(strBack, "" + (int) (mProgressPercentValue * 100)), 2);
                                }
                                if (mOnTouchListener != null)
                                    mOnTouchListener.onProgressChange(mProgressPercentValue);
                                break;
                        }
                    }
                    // mLastPoint advances on every tick, even before classification, so the first
                    // classified tick uses only the movement since the previous tick.
                    mLastPoint = mCurrPoint;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The stored width is 0 until the first measure; with that width, no down x is below half
        // of it, so vertical drags pick volume.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    public void setmOnTouchListener(LayoutControllerTouch.OnTouchListener mOnTouchListener) {
        this.mOnTouchListener = mOnTouchListener;
    }

    /**
     * 根据播放器的进度手动设置改变控制器的位置
     *
     * @param mProgress 起始进度比例
     */
    public void setProgress(float mProgress) {
        // This only takes effect at the next ACTION_DOWN and does not change a seek that is in
        // progress.
        mStartProgressPercentValue = mProgress;
    }

    public interface OnTouchListener {

        void onClick();

        void onVolumeChange(float value);

        void onBrightnessChange(float value);

        void onProgressChange(float value);
    }

    /**
     * Type becomes the message's what: 1 also applies brightness, and any other value only shows
     * the text.
     */
    public void showTips(String msg, int type) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        message.setData(bundle);
        message.what = type;
        handler.sendMessage(message);
    }

    public void hiddenTips() {
        // Each call schedules its own hide after 3 seconds; its Timer ends once the hide is sent.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(-1);
                timer.cancel();
            }
        }, 3000);
    }

    /**
     * The loop exits after its current 200 ms sleep.
     */
    public void onDestory() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mRuningEnable = false;
    }
}
