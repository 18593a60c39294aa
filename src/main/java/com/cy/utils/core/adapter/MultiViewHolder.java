/*
 * A RecyclerView holder that caches child views by id, so repeated binding skips findViewById. It
 * can also collapse its row completely.
 */
package com.cy.utils.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MultiViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> viewList = new SparseArray<>();

    public MultiViewHolder(View convertView) {
        super(convertView);
    }

    public View getView() {
        return itemView;
    }

    public TextView getTextView(int viewId) {
        return retrieveView(viewId);
    }

    public Button getButton(int viewId) {
        return retrieveView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return retrieveView(viewId);
    }

    public View getmView(int viewId) {
        return retrieveView(viewId);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
     * the caller. A null lookup is stored but reads back as absent, so it is searched again.
     */
    protected <T extends View> T retrieveView(int viewId) {
        View view = viewList.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewList.put(viewId, view);
        }

        return (T) view;
    }

    public void setVisibility(boolean isVisible) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (param == null) {
            param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Hiding also zeroes the size so the row leaves no gap. Showing resets it to full width
        // and wrap-content height, overwriting any earlier size.
        if (isVisible) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }

        itemView.setLayoutParams(param);
    }
}
