/*
 * Subclasses supply a layout id and two hooks. initView runs on every onCreateView, so when the
 * view is recreated it sets up the new view again.
 */
package com.cy.utils.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getFragmentView() as the current view, then calls initView(); each resume calls
 * onResumeView().
 */
public abstract class BaseFragment extends Fragment {
    private View mCurrentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false attaches nothing here; the fragment manager adds the returned view to the
        // container.
        mCurrentView = inflater.inflate(getFragmentView(), container, false);
        initView();
        return mCurrentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeView();
    }

    /**
     * Null until onCreateView has run.
     */
    public View getCurrentView() {
        return mCurrentView;
    }

    public abstract int getFragmentView();

    public abstract void initView();

    public abstract void onResumeView();
}
