package com.cy.utils.core.adapter;

/**
 * One list row: the layout it is drawn with and its data.
 */
public class ItemMeta {
    private int mLayoutId;
    private Object mData;

    public ItemMeta(int layoutId, Object data) {
        mLayoutId = layoutId;
        mData = data;
    }

    public int getmLayoutId() {
        return mLayoutId;
    }

    public Object getmData() {
        return mData;
    }
}
