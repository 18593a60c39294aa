/*
 * Single-method callback through which a result is handed back as a Bundle.
 */
package com.cy.widgets.file_selector;

import android.os.Bundle;

public interface CallbackBundle {
    void callback(Bundle bundle);
}
