/*
 * A transparent stateful layout with the same touch gating as StateLayout. Only PROGRESS turns
 * touches off, and every other state turns them back on. While touches are off, dispatchTouchEvent
 * swallows events. showOffline only hands off to the parent, so no retry listener is kept here.
 */
package com.cy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cy.utils.views.state.StateLayoutTransparent;

/**
 * 透明stateLayout
 */
public class StateLayoutTrans extends StateLayoutTransparent {

    /**
     * Starts as true, so children get touches before the first state change.
     */
    private boolean mTouchEnable = true;

    public StateLayoutTrans(Context context) {
        super(context);
        initView();
    }

    public StateLayoutTrans(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StateLayoutTrans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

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
        // Returning true without calling super marks the event as handled, so taps can't reach the
        // content underneath while loading.
        return mTouchEnable ? super.dispatchTouchEvent(ev) : true;
    }

    @Override
    public void showOffline() {
        super.showOffline();
    }

    public interface OnLoadingListener {
        void onRetry(View view);
    }
}
