/*
 * Binds the ViewHolder's videoPlayer field to the view with id video_player, cast to the field's
 * type. findRequiredView makes a missing view fail during bind, and unbind clears the reference.
 */
package com.cy.modules.player;

import android.view.View;

import butterknife.ButterKnife;

import com.cy.localplayer.R;
import com.cy.widgets.player.LayoutPlayer;

public class ActivityPlayer$ViewHolder$$ViewBinder<T extends ActivityPlayer.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
  }

  @Override public void unbind(T target) {
    target.videoPlayer = null;
  }
}
