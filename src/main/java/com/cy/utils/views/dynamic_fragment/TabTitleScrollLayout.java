package com.cy.utils.views.dynamic_fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.addbean.autils.tools.ToolsUtils;
import com.cy.utils.R;

/**
 * The row of tabs inside a HorizontalScrollView, with an indicator under the current page that
 * follows the pager's scrolling.
 */
public class TabTitleScrollLayout extends LinearLayout {

    public interface OnTabClickListener {
        void onClick(TabTitleView tab);
    }

    /**
     * Gets the indicator's bounds first; returning true means it was handled and the default
     * indicator is not drawn.
     */
    public interface OnIndexDrawListener {
        boolean onDefaultIndexDraw(Canvas canvas, int l, int t, int r, int b);
    }

    private OnTabClickListener mOnTabClickListener;
    private OnIndexDrawListener mOnIndexDrawListener;
    private int mIndexPosition;
    private float mIndexOffset;
    private Paint mPaint = new Paint();

    public TabTitleScrollLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint.setColor(getResources().getColor(R.color.core_accent));
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    public void setOnIndexDrawListener(OnIndexDrawListener onIndexDrawListener) {
        mOnIndexDrawListener = onIndexDrawListener;
    }

    public void addTabTitleView(final TabTitleView tab) {
        addView(tab);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTabClickListener != null) {
                    mOnTabClickListener.onClick(tab);
                }
            }
        });
    }

    /**
     * Takes ViewPager.onPageScrolled's values: the page on the left and how far the next one has
     * come in (0 to 1).
     */
    public void setIndexPosition(int position, float offset, int offsetPx) {
        mIndexPosition = position;
        mIndexOffset = offset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(mIndexPosition);
        if (tab == null) {
            return;
        }
        int l = (int) (tab.getLeft() + tab.getWidth() * mIndexOffset);
        int r = l + tab.getWidth();
        int b = getHeight();
        int t = b - ToolsUtils.dpConvertToPx(getContext(), 3);
        if (mOnIndexDrawListener == null || !mOnIndexDrawListener.onDefaultIndexDraw(canvas, l, t, r, b)) {
            canvas.drawRect(l, t, r, b, mPaint);
        }
    }
}
