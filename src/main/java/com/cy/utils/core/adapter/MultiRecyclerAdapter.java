package com.cy.utils.core.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over a list of ItemMeta, each row inflated from its own layout id (the view type). The
 * list is the caller's own: change it, then call notifyDataSetChanged. An optional header and
 * footer sit around the rows; in a grid they span the whole row. Positions given to convert and
 * to the listeners are indexes into the list.
 */
public abstract class MultiRecyclerAdapter extends RecyclerView.Adapter<MultiViewHolder> {
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    private List<ItemMeta> mData;
    private View mHeaderView;
    private View mFooterView;
    private OnItemClickListener mOnItemClickListener;
    private OnLongItemClickListener mOnLongItemClickListener;

    /**
     * Rows are inflated with the RecyclerView's own context.
     */
    public MultiRecyclerAdapter(Context context, List<ItemMeta> data) {
        mData = data;
    }

    public abstract void convert(MultiViewHolder holder, int position, ItemMeta data);

    /**
     * Either view may be null.
     */
    public void setHeaderAndFooter(RecyclerView.LayoutManager manager, View header, View footer) {
        mHeaderView = header;
        mFooterView = footer;
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) < 0 ? grid.getSpanCount() : 1;
                }
            });
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        mOnLongItemClickListener = onLongItemClickListener;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount())
            return TYPE_HEADER;
        if (position - getHeaderCount() >= mData.size())
            return TYPE_FOOTER;
        return mData.get(position - getHeaderCount()).getmLayoutId();
    }

    @Override
    public MultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            view = viewType == TYPE_HEADER ? mHeaderView : mFooterView;
            // Views inflated without a parent have no layout params; they take the full width.
            if (view.getLayoutParams() == null)
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        }
        return new MultiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MultiViewHolder holder, int position) {
        if (holder.getItemViewType() < 0)
            return;
        final int index = position - getHeaderCount();
        // Set before convert, so listeners that convert puts on the row replace these.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(v, index, mData.get(index));
                }
            });
        }
        if (mOnLongItemClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnLongItemClickListener.onLongClick(v, index, mData.get(index));
                    return true;
                }
            });
        }
        convert(holder, index, mData.get(index));
    }
}
