package com.cy.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The support-library twin of BaseActivity: the layout from getLayoutId() is set, then
 * doOnCreate() runs.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        doOnCreate();
    }

    protected abstract int getLayoutId();

    protected abstract void doOnCreate();
}
