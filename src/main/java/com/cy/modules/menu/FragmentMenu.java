/*
 * Page for the fourth tab that only names its layout; initView and onResumeView do nothing.
 */
package com.cy.modules.menu;

import android.annotation.SuppressLint;

import com.cy.localplayer.R;
import com.cy.utils.views.dynamic_fragment.ADynamicBaseSubFragment;

@SuppressLint("ValidFragment")
public class FragmentMenu extends ADynamicBaseSubFragment {


    public FragmentMenu(Object mTag) {
        super(mTag);
    }

    /**
     * Cached in a static field: after the first getInstance call, later tags are ignored and the
     * cached fragment comes back.
     */
    private static FragmentMenu sInstance;

    public static FragmentMenu getInstance(String tag) {
        if (sInstance == null)
            sInstance = new FragmentMenu(tag);
        return sInstance;
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_menu;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onResumeView() {

    }
}
