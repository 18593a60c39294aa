package com.cy.ijkplayer.media;

/**
 * Callback fired when the video view's state changes; receives the new state as an int.
 */
public interface IVideoViewStateChangeListener {

    void doOnVideoViewStateChange(int state);

}
