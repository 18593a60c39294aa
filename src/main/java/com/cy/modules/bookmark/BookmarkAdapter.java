/*
 * Feeds a RecyclerView with bookmark rows, each showing a title, a URL and an icon. It reads the
 * bookmark list and the selection list by reference, so the owner changes them and calls
 * notifyDataSetChanged to redraw. Row clicks and each bind are reported through OnItemListener; in
 * check mode the icon shows the row's selection, otherwise a share icon is shown.
 */
package com.cy.modules.bookmark;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.localplayer.R;
import com.cy.modules.web.db.Bookmark;

import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkItemViewHoler> {

    /**
     * Not copied: the caller's list is used directly, and getItemCount follows its size.
     */
    private List<Bookmark> bookmarkBeans;
    private OnItemListener mOnItemListener;
    private List<Boolean> isSelectList;
    private boolean isCheckMode = false;

    public BookmarkAdapter(List<Bookmark> data) {
        this.bookmarkBeans = data;
    }

    public List<Boolean> getIsSelectList() {
        return isSelectList;
    }

    public void setIsSelectList(List<Boolean> isSelectList) {
        this.isSelectList = isSelectList;
    }

    public OnItemListener getmOnItemListener() {
        return mOnItemListener;
    }

    public void setmOnItemListener(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    public boolean isCheckMode() {
        return isCheckMode;
    }

    public void setCheckMode(boolean checkMode) {
        isCheckMode = checkMode;
    }

    @Override
    public BookmarkItemViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_bookmark, parent, false);
        return new BookmarkItemViewHoler(view);
    }

    @Override
    public void onBindViewHolder(final BookmarkItemViewHoler holder, final int position) {
        holder.bookmarkTitle.setText(bookmarkBeans.get(position).getTitle());
        holder.bookmarkUrl.setText(bookmarkBeans.get(position).getUrl());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClick(position);
                }
            }

        });
        // Fired on each bind when a listener is set, not only when a selection changes, so the
        // owner can recount after every redraw.
        if (mOnItemListener != null) {
            mOnItemListener.onSelected();
        }
        // In check mode isSelectList is read at this position, so it must be set and at least as
        // long as the bookmark list; outside check mode it is not read.
        holder.bookmarkImageView.setImageResource(isCheckMode ? (isSelectList.get(position) ? R.mipmap.icon_selected : R.mipmap.icon_unselect) : R.mipmap.icon_share);
    }


    @Override
    public int getItemCount() {
        return bookmarkBeans.size();
    }

    public interface OnItemListener {
        void onItemClick(int position);

        void onSelected();
    }

    static class BookmarkItemViewHoler extends RecyclerView.ViewHolder {
        @Bind(R.id.bookmark_title)
        TextView bookmarkTitle;
        @Bind(R.id.bookmark_url)
        TextView bookmarkUrl;
        @Bind(R.id.bookmark_ImageView)
        ImageView bookmarkImageView;
        @Bind(R.id.item_layout)
        LinearLayout itemLayout;


        public BookmarkItemViewHoler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
