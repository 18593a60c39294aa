package com.cy.utils.views.drawer;

import android.view.View;

/**
 * Told when an animated view starts and when it has finished.
 */
public interface AnimListener {
    void onBegin(View view);

    void onOver(View view);
}
