/*
 * Callback for a WheelView value change that receives both the old and the new value.
 */
package com.cy.utils.views.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
