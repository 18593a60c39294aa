/*
 * Screen-lock overlay for the player. A lock button toggles its selected state, and onLockChanged
 * then makes the whole layer catch taps while locked and sets the icon. While locked, every show
 * of the button schedules a Timer that, after 3 seconds, sends mHandler a message; the handler
 * fades the button out over 300 ms and then hides it. A tap on the locked layer shows the button
 * again and restarts that timer, and isLocked does the same each time it is asked.
 */
package com.cy.widgets.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cy.core.BaseLayout;
import com.cy.localplayer.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The layout is its own click listener, but only while locked.
 */
public class LayoutLocked extends BaseLayout implements View.OnClickListener
{

    public ImageView imageBtnLock;
    private Timer mTimer;

    public LayoutLocked(Context context)
    {
        super(context);
    }

    public LayoutLocked(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LayoutLocked(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(View view)
    {
        imageBtnLock = (ImageView) findViewById(R.id.image_btn_lock);
        // The selected state is the lock state: it is toggled first and then passed to
        // onLockChanged.
        imageBtnLock.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                imageBtnLock.setSelected(!imageBtnLock.isSelected());
                onLockChanged(imageBtnLock.isSelected());
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.layout_locked;
    }

    /**
     * Does nothing before initView has found the button.
     */
    public void onLockChanged(boolean isLock)
    {

        if (imageBtnLock != null)
        {
            // setClickable must come after setOnClickListener, because a non-null listener makes
            // the view clickable; when unlocked, the layer ends up not clickable and with no
            // listener.
            setOnClickListener(!isLock ? null : this);
            setClickable(isLock);
            imageBtnLock.setImageResource(isLock ? R.mipmap.play_lock : R.mipmap.play_unlock);
            startDismissAnim();
        }

    }

    /**
     * Always shows the button and cancels any pending fade; a new 3-second fade is scheduled only
     * while locked, so when unlocked the button stays visible.
     */
    private void startDismissAnim()
    {
        if (imageBtnLock != null)
        {
            imageBtnLock.setVisibility(VISIBLE);
            // Any earlier fade is cancelled, so only the latest one fires 3 seconds after the last
            // touch, and none fires once unlocked.
            if (mTimer != null)
                mTimer.cancel();
            if (imageBtnLock.isSelected())
            {
                final Timer timer = new Timer();
                mTimer = timer;
                mTimer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        // The Timer thread posts to mHandler so that the animation starts from the
                        // handler's thread, and then ends.
                        mHandler.sendEmptyMessage(1);
                        timer.cancel();
                    }
                }, 3000);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // A tap on the locked layer brings the button back and restarts the countdown.
        imageBtnLock.setVisibility(VISIBLE);
        startDismissAnim();
    }

    /**
     * Cancels the pending fade so that it does not override the visibility set here.
     */
    public void setBtnVisibility(int visibility)
    {
        if (imageBtnLock != null)
        {
            if (mTimer != null)
                mTimer.cancel();
            imageBtnLock.setVisibility(visibility);
        }
    }

    /**
     * Has side effects: when the button exists, the call makes it visible and, if locked, restarts
     * the 3-second fade.
     */
    public boolean isLocked()
    {
        if (imageBtnLock == null)
            return false;
        if (imageBtnLock.isSelected())
            setBtnVisibility(VISIBLE);
        startDismissAnim();
        return imageBtnLock.isSelected();
    }

    /**
     * Created with the view, so it runs on the thread that built the view; every message starts
     * the same fade, whatever its what.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The fade goes from fully opaque to transparent over 300 ms, and the button is set to
            // GONE when it ends so that it cannot be tapped.
            final AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(300);
            anim.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {

                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    imageBtnLock.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });
            imageBtnLock.startAnimation(anim);

        }
    };
}
