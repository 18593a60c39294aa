/*
 * Abstract base for sub-fragments built on BaseFragment and marked with IDynamicFragmentLifeCycle.
 * Each instance can hold any tag object, given to the constructor or set later, and can look up
 * string resources without failing when detached.
 */
package com.cy.utils.views.dynamic_fragment;

import android.annotation.SuppressLint;

import com.cy.utils.views.BaseFragment;

/**
 * ADynamicBaseSubFragment
 * <p>
 * 子Fragment。注意这个Fragment是用的此{@link com.cy.utils.views.BaseFragment}
 */
@SuppressLint("ValidFragment")
public abstract class ADynamicBaseSubFragment extends BaseFragment implements IDynamicFragmentLifeCycle {

    /**
     * mTag来区分不同的原因
     */
    private Object mTag;

    public ADynamicBaseSubFragment() {
        super();
    }

    public ADynamicBaseSubFragment(Object tag) {
        super();
        this.mTag = tag;
    }

    public Object getmTag() {
        return mTag;
    }

    public void setmTag(Object mTag) {
        this.mTag = mTag;
    }


    /**
     * 获取String资源
     */
    public String getResString(int resId) {
        // An empty string is returned when the fragment is not added or the lookup throws, so
        // callers never receive null.
        String result = "";
        try {
            if (this.isAdded())
                result = getContext().getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
