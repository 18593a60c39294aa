/*
 * Callback interface that receives a DotMeta when an item's data is refreshed.
 */
package com.cy.widgets.p2p;

public interface OnItemRefreshDataListener {
    void onRefresh(DotMeta meta);
}
