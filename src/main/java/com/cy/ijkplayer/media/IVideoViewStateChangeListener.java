package com.cy.ijkplayer.media;

/**
 * Callback fired when the video view's state changes; receives a single int progress value.
 */
public interface IVideoViewStateChangeListener {

    void doOnVideoViewStateChange(int progress);

}
