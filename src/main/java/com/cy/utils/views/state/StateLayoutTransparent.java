/*
 * Each constructor sets mKeepContent after the superclass constructor has run, so
 * StatefulLayout.setState only toggles its state text and never hides the content children.
 */
package com.cy.utils.views.state;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A StatefulLayout whose state text lies over the content, which stays visible.
 */
public class StateLayoutTransparent extends StatefulLayout {

    public StateLayoutTransparent(Context context) {
        super(context);
        mKeepContent = true;
    }

    public StateLayoutTransparent(Context context, AttributeSet attrs) {
        super(context, attrs);
        mKeepContent = true;
    }

    public StateLayoutTransparent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mKeepContent = true;
    }
}
