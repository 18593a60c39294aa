/*
 * ButterKnife binder for CustomMuiltImageView.ViewHolder. bind finds the three ImageViews by id in
 * the source, casts them and assigns them to the holder's fields, and unbind clears those fields.
 */
package com.cy.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class CustomMuiltImageView$ViewHolder$$ViewBinder<T extends CustomMuiltImageView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent; the field description is used in
    // that message.
    view = finder.findRequiredView(source, R.id.image_layout_bottom, "field 'mImageLayoutBottom'");
    // castView converts the found View to the field's ImageView type, naming the same field if the
    // cast fails.
    target.mImageLayoutBottom = finder.castView(view, R.id.image_layout_bottom, "field 'mImageLayoutBottom'");
    view = finder.findRequiredView(source, R.id.image_layout_mid, "field 'mImageLayoutMid'");
    target.mImageLayoutMid = finder.castView(view, R.id.image_layout_mid, "field 'mImageLayoutMid'");
    view = finder.findRequiredView(source, R.id.image_layout_top, "field 'mImageLayoutTop'");
    target.mImageLayoutTop = finder.castView(view, R.id.image_layout_top, "field 'mImageLayoutTop'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the holder's references to the views.
    target.mImageLayoutBottom = null;
    target.mImageLayoutMid = null;
    target.mImageLayoutTop = null;
  }
}
