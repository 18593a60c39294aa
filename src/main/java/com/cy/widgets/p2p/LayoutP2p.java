/*
 * Layout wrapping a P2pInfGridView that turns a piece string into dots. setDotData parses JSON
 * with Gson and passes the non-empty piece info characters to setDataSource. setDataSource groups
 * them RANK_SIZE at a time into DotMeta items, adds those to the grid, and asks it to relayout and
 * redraw. RANK_SIZE is static, so the group size set here is also the divisor DotItemView uses for
 * its shading.
 */
package com.cy.widgets.p2p;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.core.BaseLayout;
import com.cy.localplayer.R;
import com.cy.utils.tools.ULog;
import com.google.gson.Gson;

public class LayoutP2p extends BaseLayout {
    public static int RANK_SIZE = 10;

    public void setDotData(String p2pInf) {
        Gson gson = new Gson();
        InfModel infModel = gson.fromJson(p2pInf, InfModel.class);
        if (infModel != null) {
            ULog.e(infModel);
            if (!TextUtils.isEmpty(infModel.getData().getPieceInfo())) {
                char[] chars = infModel.getData().getPieceInfo().toCharArray();
                setDataSource(chars);
            }
        }

    }

    static class ViewHolder{
        @Bind(R.id.view_p2p) P2pInfGridView mViewP2p;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    public LayoutP2p(Context context) {
        super(context);
    }

    public LayoutP2p(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutP2p(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private ViewHolder mViewHolder;
    @Override
    protected void initView(View view) {
        mViewHolder = new ViewHolder(view);

        // Sixteen dots per grid row.
        mViewHolder.mViewP2p.setRawCount(16);
    }



    public void setDataSource(char[] date) {

        mViewHolder.mViewP2p.removeAllViews();

        // Above 100 characters the group size becomes length / 100, so 1050 characters give 10 per
        // group and 105 dots; at 100 or fewer the previous value stays.
        if (date.length > 100) RANK_SIZE =   date.length / 100;

        char[] ts;
        for (int i = 0; i < date.length; i++) {
            DotItemView mDotItemView = new DotItemView(getContext(), mViewHolder.mViewP2p);

            // 每 RANK_SIZE 个数据合并为一个点，不足一组的尾部丢弃
            if (i % RANK_SIZE == 0) {
                ts = new char[RANK_SIZE];

                // For example, with 25 characters and size 10, groups start at 0 and 10, and at 20
                // the check 29 >= 25 ends the loop.
                if (i + RANK_SIZE - 1 >= date.length) break;

                for (int j = 0; j < RANK_SIZE; j++) {
                    ts[j] = date[i + j];
                }
                mDotItemView.setData(new DotMeta(ts));

                mViewHolder.mViewP2p.addView(mDotItemView);
            }
        }

        mViewHolder.mViewP2p.requestLayout();
        mViewHolder.mViewP2p.postInvalidate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_p2p;
    }


}
