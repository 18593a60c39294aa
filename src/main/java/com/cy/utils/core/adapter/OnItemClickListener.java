/*
 * Callback for a click on a list item, given its position and ItemMeta.
 */
package com.cy.utils.core.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view, int position, ItemMeta meta);
}
