/*
 * Binds LayoutP2p.ViewHolder's mViewP2p to the view with id view_p2p, failing if the source lacks
 * that view, and clears the field again on unbind.
 */
package com.cy.widgets.p2p;

import android.view.View;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class LayoutP2p$ViewHolder$$ViewBinder<T extends LayoutP2p.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_p2p, "field 'mViewP2p'");
    target.mViewP2p = finder.castView(view, R.id.view_p2p, "field 'mViewP2p'");
  }

  @Override public void unbind(T target) {
    target.mViewP2p = null;
  }
}
