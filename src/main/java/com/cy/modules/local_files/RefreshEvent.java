package com.cy.modules.local_files;

/**
 * Asks the local video list to rescan; state 1 means refresh.
 */
public class RefreshEvent {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
