/*
 * Shows a caller-supplied view holding a vertical RecyclerView whose rows display each list
 * element's toString, and reports row taps to an optional listener. show looks up the RecyclerView
 * inside that view, attaches a new layout manager and adapter, then makes the view visible;
 * dismiss only hides it. The adapter reads mList on every count and bind. After changing or
 * replacing the list, callers call notif, which needs show to have run first because the adapter
 * is created there.
 */
package com.cy.modules.web;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.localplayer.R;

import java.util.List;

public class RecommendPopupwindow<T> {
        private Context mContext;
        private  View mView;
        private RecyclerView mRecyclerView;
        private List<T> mList;
        private PopupWindowAdapter mPopupWindowAdapter;
        /**
         * Held as the raw interface type, so elements reach onSelectedItem without a compile-time
         * check against T.
         */
        private OnSelectedItemListener mOnSelectedItemListener;

        public interface OnSelectedItemListener<T>{
            void onSelectedItem(T t, int position);
        }

        public RecommendPopupwindow(Context context,View view ,List<T> list) {
            mView = view;
            mContext = context;
            mList = list;
        }

        public void show() {
            // Every call builds a new adapter, replacing any one set through
            // setmPopupWindowAdapter.
            initView();
            mView.setVisibility(View.VISIBLE);
        }

        private void initView() {
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.popupwindow_recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mPopupWindowAdapter =new PopupWindowAdapter();
            mRecyclerView.setAdapter(mPopupWindowAdapter);
        }

        public void notif() {
            // Needs show or setmPopupWindowAdapter first; until then mPopupWindowAdapter is null.
            mPopupWindowAdapter.notifyDataSetChanged();
        }

        public void dismiss() {
            mView.setVisibility(View.GONE);
        }

        class PopupWindowAdapter extends RecyclerView.Adapter<ItemViewHolder> {

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_popup, null);
                return new ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, final int position) {
                // Captures the bind-time position, but mList is read at click time, so the tap
                // reports whatever element sits at that index then.
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are ignored while no listener is set.
                        if (mOnSelectedItemListener!=null){

                            mOnSelectedItemListener.onSelectedItem(mList.get(position),position);
                        }
                    }
                });
                // The label is whatever T's toString returns.
                holder.textView.setText(mList.get(position).toString());
            }

            @Override
            public int getItemCount() {
                // An empty list shows no rows.
                return mList.size();
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout linearLayout;
            private TextView textView;
            public ItemViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.textview);
                // The item_layout container, not the TextView, receives the click listener.
                linearLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            }
        }

        public PopupWindowAdapter getmPopupWindowAdapter() {
            return mPopupWindowAdapter;
        }

        public void setmPopupWindowAdapter(PopupWindowAdapter mPopupWindowAdapter) {
            this.mPopupWindowAdapter = mPopupWindowAdapter;
        }

        public Context getmContext() {
            return mContext;
        }

        public void setmContext(Context mContext) {
            this.mContext = mContext;
        }

        public List<T> getmList() {
            return mList;
        }

        /**
         * Does not refresh the rows by itself; call notif afterwards.
         */
        public void setmList(List<T> mList) {
            this.mList = mList;
        }

        public OnSelectedItemListener getmOnSelectedItemListener() {
            return mOnSelectedItemListener;
        }

        public void setmOnSelectedItemListener(OnSelectedItemListener mOnSelectedItemListener) {
            this.mOnSelectedItemListener = mOnSelectedItemListener;
        }
}
