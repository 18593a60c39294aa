/*
 * Fills a FragmentDownload.ViewHolder with the list screen's RecyclerView and StateLayout found in
 * source, and unbind sets both fields back to null.
 */
package com.cy.modules.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cy.localplayer.R;
import com.cy.widgets.StateLayout;

public class FragmentDownload$ViewHolder$$ViewBinder<T extends FragmentDownload.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in source; a missing one stops bind with an error that names the field.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'mLayoutState'");
    target.mLayoutState = finder.castView(view, R.id.layout_state, "field 'mLayoutState'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLayoutState = null;
  }
}
