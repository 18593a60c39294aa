/*
 * Base class for BasePageView pages: a FrameLayout carrying a tag object that BasePageView
 * compares with equals against tab tags to map a tab to its page.
 */
package com.cy.utils.views.view_pager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * BasePagerView 子类,tag 用于判断点击的view 是那个Tab
 */
public abstract class BasePagerViewSub extends FrameLayout {

    private Object mTag = null;

    /**
     * 构造方法
     *
     * @param context
     * @param tag
     */
    public BasePagerViewSub(Context context, Object tag) {
        super(context);
        this.mTag = tag;
    }

    /**
     * 设置Tag
     *
     * @param mTag
     */
    public void setmTag(Object mTag) {
        // A new tag changes how later clicks and scrolls match; tabs already built keep the tag
        // they were built from.
        this.mTag = mTag;
    }

    /**
     * 获取Tag
     *
     * @return
     */
    public Object getmTag() {
        return mTag;
    }

    protected int getColor(int colorId) {
        return getResources().getColor(colorId);
    }

    public void onSelected() {

    }
}
