package com.cy.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.addbean.autils.tools.ToolsUtils;

/**
 * A FrameLayout that holds the layout of getLayoutId() and hands its root to initView.
 * <p>
 * Inflated from XML, the layout is built in onFinishInflate, after the subclass constructor, so
 * initView may use the subclass's own field values (handlers, flags). Built in code with the
 * one-argument constructor, it is built inside that constructor, before those fields are set.
 */
public abstract class BaseLayout extends FrameLayout {
    /**
     * Pixels per dp.
     */
    protected int DP;

    public BaseLayout(Context context) {
        super(context);
        DP = ToolsUtils.dpConvertToPx(context, 1);
        inflateLayout();
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DP = ToolsUtils.dpConvertToPx(context, 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflateLayout();
    }

    private void inflateLayout() {
        View root = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        addView(root);
        initView(root);
    }

    public int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public abstract int getLayoutId();

    protected abstract void initView(View root);
}
