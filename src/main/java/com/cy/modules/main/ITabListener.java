/*
 * Callbacks for a tab being selected, unselected, or asked to refresh.
 */
package com.cy.modules.main;

public interface ITabListener {

    void onPageSelected();

    void onPageUnselected();

    void onUpdate();

}
