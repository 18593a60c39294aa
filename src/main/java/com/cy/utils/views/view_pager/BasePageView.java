/*
 * Abstract FrameLayout that pairs a ViewPager with a horizontally scrolling row of tabs.
 * Subclasses supply the layout, the ids of the pager and of the HorizontalScrollView, the page
 * views and one tab view per page tag. initView builds a TabTitleScrollLayout inside the scroll
 * view with one tab per page in list order, then sets the pager adapter. Swipes move the tab
 * indicator and change which tab is selected, and tab clicks select the page whose tag equals the
 * tab's tag, so tags are the only link between tabs and pages.
 */
package com.cy.utils.views.view_pager;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.ALog;
import com.cy.utils.views.dynamic_fragment.TabTitleScrollLayout;
import com.cy.utils.views.dynamic_fragment.TabTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPage 父容器
 */
public abstract class BasePageView extends FrameLayout implements ViewPager.OnPageChangeListener,
        TabTitleScrollLayout.OnTabClickListener, TabTitleScrollLayout.OnIndexDrawListener {
    /**
     * ViewPager的adapter
     */
    private CustomPagerAdapter mAdapter;
    /**
     * tab 容器
     */
    private TabTitleScrollLayout mTabLayout;
    /**
     * 显示view 的容器
     */
    public ViewPager mViewPager;

    /**
     * Index of the last selected page, read by getCurrentView; it starts at 0.
     */
    private int mPosition;
    /**
     * 保存显示View
     */
    private List<BasePagerViewSub> mViewSubs;

    /**
     * Kept in the same order as mViewSubs, because onPageSelected indexes both lists with the same
     * position.
     */
    private List<TabTitleView> mTitleViews = new ArrayList<>();

    private HorizontalScrollView mScrollLayout;

    public BasePageView(Context context) {
        super(context);
        // Inflated before initView so its findViewById calls can find the pager and scroll view;
        // these abstract methods run from the superclass constructor, before the subclass's own
        // field initializers.
        addView(LayoutInflater.from(getContext()).inflate(getLayoutId(), null));
        initView();
    }

    public BasePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(LayoutInflater.from(getContext()).inflate(getLayoutId(), null));
        initView();
    }

    public BasePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(LayoutInflater.from(getContext()).inflate(getLayoutId(), null));
        initView();
    }


    /**
     * 刷新view
     */
    public void updateView() {
        // Calls getViewList again and rebuilds the adapter and tabs from the new list.
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // A null list skips the whole build; a list that is not null must be non-empty, since the
        // build ends by selecting page 0 through mTitleViews.get(0).
        mViewSubs = getViewList();
        if (mViewSubs != null) {
            mTabLayout = new TabTitleScrollLayout(getContext());
            mTabLayout.setOnTabClickListener(this);
            mTabLayout.setOnIndexDrawListener(this);
            mViewPager = (ViewPager) findViewById(getViewPagerId());
            mScrollLayout = (HorizontalScrollView) findViewById(getTabLayoutId());
            // updateView builds again, so the tabs of the last build are replaced.
            mScrollLayout.removeAllViews();
            // 将tab 加入容器内
            mScrollLayout.addView(mTabLayout);
            // Cleared so that tab positions match the new page list.
            mTitleViews.clear();

            mAdapter = new CustomPagerAdapter(mViewSubs);
            mViewPager.setAdapter(mAdapter);
            // This class receives the swipe and selection callbacks that move the tab indicator
            // and selected state.
            mViewPager.setOnPageChangeListener(this);
            // 添加tab
            for (BasePagerViewSub view : mViewSubs) {
                // onClick and the scroll lookup match pages with equals on the tab's getmTag, so
                // the tab must report the page's tag.
                TabTitleView tabTitleView = getInstanceTitleView(view.getmTag());
                mTitleViews.add(tabTitleView);
                mTabLayout.addTabTitleView(tabTitleView);
            }
            // 绘制第一个界面
            onPageSelected(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ALog.e("onPageScrolled");
        // Passes the drag offset on so the tab indicator follows the finger between pages.
        mTabLayout.setIndexPosition(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the lookups below so getCurrentView reflects this page even if a listener
        // asks during the callbacks.
        mPosition  = position;
        /**
         * position 从 0 开始
         */
        TabTitleView tab = mTitleViews.get(position);
        /**
         * 清除所有选中状态
         */
        for (int i = 0; i < mViewSubs.size(); i++) {
            mTitleViews.get(i).setSelected(false);
            // Every tab is deselected and told which tab and page are now current, so each can
            // restore its unselected look.
            mTitleViews.get(i).onPageSelected(false, tab, mViewSubs.get(position));
        }
        /**
         * 将自己设置成选中状态
         */
        tab.setSelected(true);
        // The chosen tab is selected last, after the clearing loop, so its selected state wins.
        tab.onPageSelected(true, tab, mViewSubs.get(position));
        for (int i = 0; i < mViewSubs.size(); i++) {
            if (tab.getmTag().equals(mViewSubs.get(i).getmTag())) {
                // Scrolls the strip so the selected tab sits 50dp from the left edge; for a tab at
                // x=300px with 50dp=150px, it scrolls to 150. It runs once for each page whose tag
                // matches.
                mScrollLayout.smoothScrollTo((int) tab.getX() - ToolsUtils.dpConvertToPx(getContext(), 50), 0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(TabTitleView tab) {
        /**
         * 判断view 的tag ，并显示对应的view;
         */
        Log.e("BasePageView", String.valueOf(tab.getmTag()));
        for (int i = 0; i < mViewSubs.size(); i++) {
            // Tags are compared with equals, so a null tab tag throws; with duplicate tags, each
            // match calls setCurrentItem and the last one wins.
            if (tab.getmTag().equals(mViewSubs.get(i).getmTag())) {
                // 当前位置item 被选中
                mViewPager.setCurrentItem(i);
            }
        }
    }


    /**
     * 返回Layout
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * Called at every build; the order of this list is the order of the pages and tabs.
     */
    protected abstract List<BasePagerViewSub> getViewList();

    /**
     * 返回这个TabTitleView
     *
     * @param tag
     * @return
     */
    protected abstract TabTitleView getInstanceTitleView(Object tag);

    /**
     * 获取ViewPager 的ResId
     *
     * @return
     */
    protected abstract int getViewPagerId();

    /**
     * 获取TabLayout 的ResId
     *
     * @return
     */
    protected abstract int getTabLayoutId();

    /**
     * 获取当前显示的view
     *
     * @return
     */
    public BasePagerViewSub getCurrentView() {
        // Throws if no build has run because getViewList returned null.
        return mViewSubs.get(mPosition);
    }

    @Override
    public boolean onDefaultIndexDraw(Canvas canvas, int l, int t, int r, int b) {
        return false;
    }
}
