/*
 * Controller callbacks: only onBack must be implemented; the others do nothing unless overridden.
 */
package com.cy.widgets.player;

import android.view.View;

public abstract class OnControllerListener {
    public abstract void onBack(View view);
    public void onProgressChanged(View seekBar, int action, float progress) {}
    public void onStop(View view) {};
    public void onPlay(View view) {};
    public void onScale(View view) {};
    public void onSizeChanged(View view, int aspectRatio) {};
}
