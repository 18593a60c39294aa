/*
 * Layout holding three ImageViews, labelled top, mid and bottom, which loadUrl fills from one URL
 * through ImageUtils.loadVideo. The views are reached through a ViewHolder bound by ButterKnife in
 * initView. loadUrl reads mViewHolder, so it only works after initView has created the holder.
 */
package com.cy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.core.BaseLayout;
import com.cy.localplayer.R;
import com.cy.utils.ImageUtils;

public class CustomMuiltImageView extends BaseLayout {

    static class ViewHolder {

        ViewHolder(View view) {
            // Assigns the @Bind fields below through the generated ViewBinder for this holder.
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.image_layout_top)
        ImageView mImageLayoutTop;
        @Bind(R.id.image_layout_mid)
        ImageView mImageLayoutMid;
        @Bind(R.id.image_layout_bottom)
        ImageView mImageLayoutBottom;
    }

    /**
     * Null until initView runs with the inflated view.
     */
    private ViewHolder mViewHolder;


    public CustomMuiltImageView(Context context) {
        super(context);
    }

    public CustomMuiltImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMuiltImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(View view) {
        mViewHolder = new ViewHolder(view);
    }

    public void loadUrl(String url) {
        // All three views receive the same URL.
        ImageUtils.loadVideo(getContext(), mViewHolder.mImageLayoutTop, url);
        ImageUtils.loadVideo(getContext(), mViewHolder.mImageLayoutMid, url);
        ImageUtils.loadVideo(getContext(), mViewHolder.mImageLayoutBottom, url);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the three ids bound by the ViewHolder, or binding fails.
        return R.layout.custom_muilt_image_view;
    }


}
