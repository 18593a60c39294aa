/*
 * Callbacks for an edit-mode toggle and its cancel, select, unselect and submit events.
 */
package com.cy.utils.observer;

import android.view.View;

public interface IObserver {

    void onEditModeChanged(boolean showItemDelButton);

    void onEditCancelClick(View view);

    void onEditSelectClick(View view);

    void onEditUnselectClick(View view);

    void onEditSubmitClick(Object object);
}
