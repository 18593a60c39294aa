/*
 * While mScrollDisable is set, both touch entry points return false without calling super. The
 * pager then neither intercepts a drag from its children nor handles one itself. Page changes made
 * in code do not pass through touch handling, so they still work.
 */
package com.cy.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; setCurrentItem still works.
 */
public class CustomViewPager extends ViewPager {
    private boolean mScrollDisable;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollDisable(boolean scrollDisable) {
        mScrollDisable = scrollDisable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mScrollDisable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mScrollDisable && super.onTouchEvent(ev);
    }
}
