/*
 * Draws one tab header: an icon over a label, both chosen from the tab's tag, which must be a
 * string holding 0 to 3. Colours switch between a selected and an unselected colour resource.
 * Selection changes arrive through onPageSelected and are applied by setSelected, which tints the
 * icon with a colour filter and recolours the text with the same resource. Measuring fixes each
 * header at a quarter of the width of the view two levels up and at 54dp tall, so four headers
 * span that width.
 */
package com.cy.modules.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.addbean.autils.tools.ToolsUtils;
import com.cy.localplayer.R;
import com.cy.utils.views.dynamic_fragment.TabTitleView;

public class HeaderTitle extends TabTitleView {


    private ImageView mImageTitle;
    private TextView mTextTitle;
    /**
     * Icon chosen in initView; it stays 0 when the index matches no case.
     */
    private int mImageRes;


    public HeaderTitle(Context context, Object mTag) {
        super(context, mTag);
    }

    @Override
    protected void initView() {
        // The tag must be a String of digits; any other object throws ClassCastException, and text
        // such as "a" throws NumberFormatException.
        int index = Integer.parseInt((String) getmTag());

        mImageTitle = (ImageView) findViewById(R.id.image_title);
        mTextTitle = (TextView) findViewById(R.id.text_title);

        // An index outside 0 to 3 matches no case, leaving the label as the layout set it and
        // mImageRes at 0.
        switch (index) {
            case 0:
                mImageRes = R.mipmap.icon_brower_normal;
                mTextTitle.setText("网络播放");
                break;
            case 1:
                mImageRes = R.mipmap.search;
                mTextTitle.setText("本地视频");
                break;
            case 2:
                mImageRes = R.mipmap.time;
                mTextTitle.setText("观看记录");
                break;
            case 3:
                mImageRes = R.mipmap.setting;
                mTextTitle.setText("设置");
                break;
        }

        mImageTitle.setImageResource(mImageRes);
        // Headers start in the unselected colours until the pager marks one selected.
        setSelected(false);
    }


    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        // Text colour and icon filter use the same resource, so both change together.
        mTextTitle.setTextColor(getResources().getColor(isSelected ? R.color.color_title_selected : R.color.color_title_gran));
        mImageTitle.setColorFilter(getResources().getColor(isSelected ? R.color.color_title_selected : R.color.color_title_gran));
    }

    @Override
    protected int getContentView() {
        return R.layout.header_title;
    }

    @Override
    public void onPageSelected(Boolean isSelected, TabTitleView tag, Object viewSubPager) {
        // Only the flag is used; the tag and sub-pager arguments are ignored.
        setSelected(isSelected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getParentWidth();
        // Children get an exact quarter width and the incoming height spec; a 1080px-wide ancestor
        // gives each header 270px. The header's own height is fixed at 54dp converted to pixels,
        // ignoring heightMeasureSpec.
        measureChildren(MeasureSpec.makeMeasureSpec(width / 4, MeasureSpec.EXACTLY), heightMeasureSpec);
        setMeasuredDimension(width / 4, ToolsUtils.dpConvertToPx(getContext(), 54));
    }

    /**
     * 拿到可显示的父控件宽度
     */
    private int getParentWidth() {
        // Reads the grandparent's last measured width, so this is 0 if that view has not been
        // measured yet. A header without two ancestors throws NullPointerException.
        return ((View) getParent().getParent()).getMeasuredWidth();
    }
}
