/*
 * Connects a LayoutPlayer.ViewHolder to its inflated layout. bind finds the player, ad and
 * controller views by resource id inside the source view and casts each one into the matching
 * holder field. unbind clears those same three fields, and bind must run before any field is read.
 */
package com.cy.widgets.player;

import android.view.View;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

/**
 * The string passed with each id names the target field, so a lookup failure for a missing id
 * reports which field could not be filled.
 */
public class LayoutPlayer$ViewHolder$$ViewBinder<T extends LayoutPlayer.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_player, "field 'layoutPlayer'");
    target.layoutPlayer = finder.castView(view, R.id.layout_player, "field 'layoutPlayer'");
    view = finder.findRequiredView(source, R.id.layout_ad, "field 'layoutAd'");
    target.layoutAd = finder.castView(view, R.id.layout_ad, "field 'layoutAd'");
    view = finder.findRequiredView(source, R.id.layout_controller, "field 'layoutController'");
    target.layoutController = finder.castView(view, R.id.layout_controller, "field 'layoutController'");
  }

  /**
   * Nulls every bound field so the holder stops referencing the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.layoutPlayer = null;
    target.layoutAd = null;
    target.layoutController = null;
  }
}
