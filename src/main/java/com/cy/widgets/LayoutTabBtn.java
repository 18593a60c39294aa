/*
 * A tab button whose look follows its selected state. initView binds the holder, and setSelected
 * then switches the title colour, the icon and the divider's visibility together. Icon ids given
 * through the setters show only on the next setSelected call. setText works only once initView has
 * run.
 */
package com.cy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.core.BaseLayout;
import com.cy.localplayer.R;

public class LayoutTabBtn extends BaseLayout {
    private ViewHolder mViewHolder;

    /**
     * Both icons show ic_launcher until a caller supplies other ids.
     */
    private int mSelectedIcon = R.mipmap.ic_launcher;
    private int mUnelectedIcon = R.mipmap.ic_launcher;

    public LayoutTabBtn(Context context) {
        super(context);
    }

    public LayoutTabBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutTabBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(View view) {
        mViewHolder = new ViewHolder(view);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Until the holder is bound, styling is skipped, while super still records the selected
        // flag.
        if (mViewHolder != null) {
            mViewHolder.mTextTitle.setTextColor(getColor(selected ? com.cy.utils.R.color.colorPrimary : R.color.textSecondary));
            mViewHolder.mImageIcon.setImageResource(selected ? mSelectedIcon : mUnelectedIcon);
            // INVISIBLE keeps the divider's space, so the tab's height stays the same when
            // selection changes.
            mViewHolder.mViewDiver.setVisibility(selected ? VISIBLE : INVISIBLE);
        }
    }

    public void setmSelectedIcon(int mSelectedIcon) {
        // This only stores the id; the icon on screen changes on the next setSelected(true).
        this.mSelectedIcon = mSelectedIcon;
    }

    public void setmUnelectedIcon(int mUnelectedIcon) {
        this.mUnelectedIcon = mUnelectedIcon;
    }

    public void setText(String title) {
        // Throws if called before initView has bound the holder.
        mViewHolder.mTextTitle.setText(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_tab_btn;
    }

    static class ViewHolder {
        @Bind(R.id.image_icon)
        ImageView mImageIcon;
        @Bind(R.id.text_title)
        TextView mTextTitle;
        @Bind(R.id.layout_warper)
        LinearLayout mLayoutWarper;
        @Bind(R.id.view_diver)
        View mViewDiver;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
