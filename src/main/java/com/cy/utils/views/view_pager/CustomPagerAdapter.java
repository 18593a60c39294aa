/*
 * Each page view is its own key object: instantiateItem returns the view itself, so
 * isViewFromObject can compare by identity.
 */
package com.cy.utils.views.view_pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the given pages in order, adding each to the pager when it is needed.
 */
public class CustomPagerAdapter extends PagerAdapter {
    private List<BasePagerViewSub> mViews;

    public CustomPagerAdapter(List<BasePagerViewSub> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, so destroyItem must remove it before the pager asks for
        // the same position again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
