/*
 * Callback for a long click on an item, given its position and ItemMeta.
 */
package com.cy.utils.core.adapter;

import android.view.View;

public interface OnLongItemClickListener {
    void onLongClick(View view, int position, ItemMeta meta);
}
