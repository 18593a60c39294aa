/*
 * Overlay menu for choosing the video aspect ratio. Five size buttons each highlight themselves
 * and report the matching TextureRenderView ratio constant to an OnMenuListener, and a tap on the
 * menu's own area hides it. ViewHolder, filled by the generated binder, holds the buttons and a
 * LayoutP2p that outside code reaches through mViewHolder. The Default button is highlighted at
 * start without any listener call.
 */
package com.cy.widgets.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.core.BaseLayout;
import com.cy.ijkplayer.media.TextureRenderView;
import com.cy.localplayer.R;
import com.cy.widgets.p2p.LayoutP2p;

public class LayoutExtraMenu extends BaseLayout
{

    /**
     * The index order matches the buttons in bindEvent: 0 Default, 1 Full, 2 Wrap, 3 16:9, 4 4:3.
     */
    private static final int[] ASPECT_RATIO = new int[]{TextureRenderView.AR_FIT_PARENT,
            TextureRenderView.AR_FILL_PARENT, TextureRenderView.AR_MATCH_PARENT,
            TextureRenderView.AR_16_9_FIT_PARENT, TextureRenderView.AR_4_3_FIT_PARENT};

    public ViewHolder mViewHolder;

    private OnMenuListener mOnMenuListener;

    public LayoutExtraMenu(Context context)
    {
        super(context);
    }

    public LayoutExtraMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LayoutExtraMenu(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(View view)
    {
        mViewHolder = new ViewHolder(view);
        // Only the highlight is set here; no onSizeChanged is sent, so the player's own starting
        // ratio must agree with ASPECT_RATIO[0].
        selectSize(mViewHolder.mTextBtnSizeDefault);
        bindEvent();
    }

    private void bindEvent()
    {
        // Clicks on the size buttons are taken by their own listeners, so only taps elsewhere on
        // the menu reach this listener and hide it.
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setVisibility(GONE);
            }
        });
        // Each button first highlights itself and then reports its ratio; with no listener set,
        // only the highlight changes.
        mViewHolder.mTextBtnSizeDefault.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectSize(mViewHolder.mTextBtnSizeDefault);
                if (mOnMenuListener != null)
                    mOnMenuListener.onSizeChanged(v, ASPECT_RATIO[0]);
            }
        });
        mViewHolder.mTextBtnSizeFull.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectSize(mViewHolder.mTextBtnSizeFull);
                if (mOnMenuListener != null)
                    mOnMenuListener.onSizeChanged(v, ASPECT_RATIO[1]);
            }
        });
        mViewHolder.mTextBtnSizeWrap.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectSize(mViewHolder.mTextBtnSizeWrap);
                if (mOnMenuListener != null)
                    mOnMenuListener.onSizeChanged(v, ASPECT_RATIO[2]);
            }
        });
        mViewHolder.mTextBtnSize169.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectSize(mViewHolder.mTextBtnSize169);
                if (mOnMenuListener != null)
                    mOnMenuListener.onSizeChanged(v, ASPECT_RATIO[3]);
            }
        });
        mViewHolder.mTextBtnSize43.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectSize(mViewHolder.mTextBtnSize43);
                if (mOnMenuListener != null)
                    mOnMenuListener.onSizeChanged(v, ASPECT_RATIO[4]);
            }
        });

    }

    /**
     * Clears the selected flag and the selected color from all five size buttons; mLayoutDotInf is
     * not touched.
     */
    private void clearSelection()
    {
        mViewHolder.mTextBtnSize43.setSelected(false);
        mViewHolder.mTextBtnSize169.setSelected(false);
        mViewHolder.mTextBtnSizeWrap.setSelected(false);
        mViewHolder.mTextBtnSizeDefault.setSelected(false);
        mViewHolder.mTextBtnSizeFull.setSelected(false);

        mViewHolder.mTextBtnSize43.setTextColor(getColor(R.color.textColorPrimary));
        mViewHolder.mTextBtnSize169.setTextColor(getColor(R.color.textColorPrimary));
        mViewHolder.mTextBtnSizeDefault.setTextColor(getColor(R.color.textColorPrimary));
        mViewHolder.mTextBtnSizeFull.setTextColor(getColor(R.color.textColorPrimary));
        mViewHolder.mTextBtnSizeWrap.setTextColor(getColor(R.color.textColorPrimary));
    }

    /**
     * Clearing first keeps exactly one button highlighted, with its selected flag set and the
     * selected-color text.
     */
    private void selectSize(TextView tx)
    {
        clearSelection();
        tx.setSelected(true);
        tx.setTextColor(getColor(com.cy.utils.R.color.textColorSelected));
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.layout_extra_menu;
    }

    public void setmOnMenuListener(OnMenuListener mOnMenuListener)
    {
        this.mOnMenuListener = mOnMenuListener;
    }

    /**
     * aspectRatio is one of the ASPECT_RATIO values, and v is the button that was clicked.
     */
    public interface OnMenuListener
    {
        void onSizeChanged(View v, int aspectRatio);
    }

    /**
     * Fields are package-private so that the binder in the same package can assign them;
     * mLayoutDotInf is public for use outside this package.
     */
    public static class ViewHolder
    {

        @Bind(R.id.text_btn_size_default)
        TextView mTextBtnSizeDefault;
        @Bind(R.id.text_btn_size_full)
        TextView mTextBtnSizeFull;
        @Bind(R.id.text_btn_size_wrap)
        TextView mTextBtnSizeWrap;
        @Bind(R.id.text_btn_size_16_9)
        TextView mTextBtnSize169;
        @Bind(R.id.text_btn_size_4_3)
        TextView mTextBtnSize43;
        @Bind(R.id.layout_dot_inf)
        public LayoutP2p mLayoutDotInf;

        ViewHolder(View view)
        {
            // Fills every bound field from the inflated view, so the holder must be created only
            // after inflation, as initView does.
            ButterKnife.bind(this, view);
        }
    }

}
