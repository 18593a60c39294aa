/*
 * Binds the two views FragmentSearch.ViewHolder needs: each is found by id in the source view and
 * cast into the holder's field. unbind nulls both fields so the holder stops referencing the
 * views.
 */
package com.cy.modules.search;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cy.localplayer.R;
import com.cy.widgets.XCFlowLayout;

public class FragmentSearch$ViewHolder$$ViewBinder<T extends FragmentSearch.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchET'");
    target.searchET = finder.castView(view, R.id.et_search, "field 'searchET'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'xcFlowLayout'");
    target.xcFlowLayout = finder.castView(view, R.id.flowlayout, "field 'xcFlowLayout'");
  }

  @Override public void unbind(T target) {
    target.searchET = null;
    target.xcFlowLayout = null;
  }
}
