package com.cy.utils.utils.js;

/**
 * Told when the page element it is registered for is clicked; the tag is that element's id or
 * class name, set by JsUtils.
 */
public abstract class JsEventListener {
    private String mTag;

    public String getmTag() {
        return mTag;
    }

    public void setmTag(String mTag) {
        this.mTag = mTag;
    }

    public abstract void onClick(String name);
}
