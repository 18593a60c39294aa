package com.cy.utils.views.dynamic_fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * One tab of a TabTitleScrollLayout. The tag pairs it with its page; the content layout is
 * inflated into it before initView runs.
 */
public abstract class TabTitleView extends ViewGroup {
    private Object mTag;

    public TabTitleView(Context context, Object tag) {
        super(context);
        mTag = tag;
        LayoutInflater.from(context).inflate(getContentView(), this, true);
        initView();
    }

    public Object getmTag() {
        return mTag;
    }

    /**
     * Each child fills the tab.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    protected abstract void initView();

    protected abstract int getContentView();

    /**
     * Called on every tab when a page is selected, with the selected tab and its page.
     */
    public abstract void onPageSelected(Boolean isSelected, TabTitleView tab, Object page);
}
