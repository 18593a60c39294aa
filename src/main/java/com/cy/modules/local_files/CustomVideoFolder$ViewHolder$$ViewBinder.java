/*
 * Binds the state layout and recycler view of the main folder layout to the holder by required id,
 * failing with an error naming the field if either view is missing; unbind nulls both fields.
 */
package com.cy.modules.local_files;

import android.view.View;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

@SuppressWarnings("unchecked")
public class CustomVideoFolder$ViewHolder$$ViewBinder<T extends CustomVideoFolder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_state, "field 'mLayoutState'");
    target.mLayoutState = finder.castView(view, R.id.layout_state, "field 'mLayoutState'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mLayoutState = null;
    target.mRecyclerView = null;
  }
}
