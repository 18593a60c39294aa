package com.cy.modules.main;

/**
 * Posted on the default EventBus with the index of the tab now shown.
 */
public class FragmentEvent {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
