package com.cy.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets the layout from getLayoutId(), then calls doOnCreate(), where subclasses bind their views.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        doOnCreate();
    }

    protected abstract int getLayoutId();

    protected abstract void doOnCreate();
}
