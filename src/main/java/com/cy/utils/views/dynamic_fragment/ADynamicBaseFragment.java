/*
 * initView builds a tab-and-pager screen from four subclass hooks: the page list, a title view for
 * each page tag, a scroll view for the tabs and the ViewPager. The tab strip, the title list and
 * the pager adapter all follow the order of the fragment list, so index i means the same page in
 * each. Pager scrolling moves the tab indicator, a page change updates the selection and the
 * ITabListener callbacks, and a tab tap maps the tab's tag back to a page index.
 */
package com.cy.utils.views.dynamic_fragment;

import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;

import com.addbean.autils.tools.ToolsUtils;
import com.cy.modules.main.ITabListener;
import com.cy.utils.views.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment twin of BasePageView: a ViewPager over getFragmentList() (child fragments, all
 * kept alive) with a strip of tabs from getTabTitleView. A tab tap shows its page; a page change
 * selects its tab and tells sub-fragments that implement ITabListener.
 */
public abstract class ADynamicBaseFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        TabTitleScrollLayout.OnTabClickListener, TabTitleScrollLayout.OnIndexDrawListener {

    public ViewPager mViewPager;
    private TabTitleScrollLayout mTabLayout;
    private HorizontalScrollView mScrollLayout;
    private List<ADynamicBaseSubFragment> mFragments;
    private List<TabTitleView> mTitleViews = new ArrayList<>();
    private int mPosition;

    @Override
    public void initView() {
        mFragments = getFragmentList();
        mTitleViews.clear();
        // Reset along with the title list because initView runs again whenever the view is
        // recreated.
        mPosition = 0;
        mTabLayout = new TabTitleScrollLayout(getContext());
        mTabLayout.setOnTabClickListener(this);
        mTabLayout.setOnIndexDrawListener(this);
        mScrollLayout = getTabView();
        mScrollLayout.addView(mTabLayout);

        mViewPager = getViewPageView();
        // Keeps every page alive: with 4 pages the limit is 4, so no page's view is destroyed
        // while swiping.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(this);
        for (ADynamicBaseSubFragment fragment : mFragments) {
            TabTitleView tabTitleView = getTabTitleView(fragment.getmTag());
            mTitleViews.add(tabTitleView);
            mTabLayout.addTabTitleView(tabTitleView);
        }
        // Called by hand to select the first page. Since mPosition is already 0, page 0 gets
        // onPageSelected but no page gets onPageUnselected.
        onPageSelected(0);
    }

    @Override
    public void onResumeView() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabLayout.setIndexPosition(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // last is read before mPosition is overwritten, so the page being left can be told.
        int last = mPosition;
        mPosition = position;
        TabTitleView tab = mTitleViews.get(position);
        // Every tab is cleared first and the chosen one set afterwards, so exactly one tab stays
        // selected.
        for (TabTitleView titleView : mTitleViews) {
            titleView.setSelected(false);
            titleView.onPageSelected(false, tab, mFragments.get(position));
        }
        tab.setSelected(true);
        tab.onPageSelected(true, tab, mFragments.get(position));
        // Scrolls the strip so the chosen tab sits 50dp from its left edge. On a screen where 50dp
        // is 150px, a tab at x = 300 scrolls the strip to 150.
        mScrollLayout.smoothScrollTo((int) tab.getX() - ToolsUtils.dpConvertToPx(getContext(), 50), 0);

        if (last != position && mFragments.get(last) instanceof ITabListener) {
            ((ITabListener) mFragments.get(last)).onPageUnselected();
        }
        if (mFragments.get(position) instanceof ITabListener) {
            ((ITabListener) mFragments.get(position)).onPageSelected();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(TabTitleView tab) {
        for (int i = 0; i < mFragments.size(); i++) {
            // Tags are compared with equals. If a tag matches several pages, the pager ends on the
            // last match.
            if (tab.getmTag().equals(mFragments.get(i).getmTag())) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public boolean onDefaultIndexDraw(Canvas canvas, int l, int t, int r, int b) {
        return false;
    }

    /**
     * The page shown now, counted from 0.
     */
    public int getPosition() {
        return mPosition;
    }

    public abstract List<ADynamicBaseSubFragment> getFragmentList();

    public abstract TabTitleView getTabTitleView(Object tag);

    protected abstract HorizontalScrollView getTabView();

    protected abstract ViewPager getViewPageView();
}
