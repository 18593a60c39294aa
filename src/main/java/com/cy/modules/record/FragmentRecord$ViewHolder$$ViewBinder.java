/*
 * Fills the recycler view and state layout of the history page holder from its root view, and sets
 * both to null on unbind. If either id is missing under source, or its view has a different type,
 * binding throws before the holder is usable.
 */
package com.cy.modules.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cy.localplayer.R;
import com.cy.widgets.StateLayout;

public class FragmentRecord$ViewHolder$$ViewBinder<T extends FragmentRecord.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'mLayoutState'");
    target.mLayoutState = finder.castView(view, R.id.layout_state, "field 'mLayoutState'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLayoutState = null;
  }
}
