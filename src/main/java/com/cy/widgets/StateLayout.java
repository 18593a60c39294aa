/*
 * A stateful container that blocks touches while it is loading. onSetState turns touches off for
 * PROGRESS and back on for every other state. While they are off, dispatchTouchEvent swallows
 * events. This showOffline variant also stores a retry listener.
 */
package com.cy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cy.utils.views.state.StatefulLayout;

public class StateLayout extends StatefulLayout {
    public interface OnLoadingListener {
        void onRetry(View view);
    }

    public OnLoadingListener mOnLoadingListener;
    /**
     * Starts as true, so touches reach children before any state has been set.
     */
    private boolean mTouchEnable = true;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSetState(State state) {
        switch (state) {
            case EMPTY:
                mTouchEnable = true;
                break;
            case PROGRESS:
                mTouchEnable = false;
                break;
            case OFFLINE:
                mTouchEnable = true;
                break;
            default:
                mTouchEnable = true;
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event as handled, so no child sees any touch while in PROGRESS.
        return mTouchEnable ? super.dispatchTouchEvent(ev) : true;
    }

    public void showOffline(OnLoadingListener onLoadingListener) {
        super.showOffline();
        // The listener is stored after the offline state is shown, in the public
        // mOnLoadingListener field.
        mOnLoadingListener=onLoadingListener;
    }
}
