/*
 * Binds and clears the one RecyclerView field of CustomVideoFolderDetail's holder. bind looks up
 * R.id.recycler_view in the source view and casts it, so a layout without that id fails binding.
 * unbind sets the field back to null.
 */
package com.cy.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class CustomVideoFolderDetail$ViewHolder$$ViewBinder<T extends CustomVideoFolderDetail.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
