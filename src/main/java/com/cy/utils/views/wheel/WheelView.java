package com.cy.utils.views.wheel;

import android.content.Context;
import android.view.View;

/**
 * The wheel the wheel listeners are told about.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }
}
