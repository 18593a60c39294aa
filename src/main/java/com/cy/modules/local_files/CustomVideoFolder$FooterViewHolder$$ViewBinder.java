/*
 * Binds the four footer views of the holder by id. findRequiredView looks each id up in the source
 * and fails with an error naming the field if it is missing. castView then casts the view to the
 * field's type. unbind sets the same four fields back to null so the holder no longer refers to
 * the views.
 */
package com.cy.modules.local_files;

import android.view.View;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

@SuppressWarnings("unchecked")
public class CustomVideoFolder$FooterViewHolder$$ViewBinder<T extends CustomVideoFolder.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_mode_normal, "field 'mLayoutModeNormal'");
    target.mLayoutModeNormal = finder.castView(view, R.id.layout_mode_normal, "field 'mLayoutModeNormal'");
    view = finder.findRequiredView(source, R.id.text_btn_submit, "field 'mTextBtnSubmit'");
    target.mTextBtnSubmit = finder.castView(view, R.id.text_btn_submit, "field 'mTextBtnSubmit'");
    view = finder.findRequiredView(source, R.id.layout_mode_selector, "field 'mLayoutModeSelector'");
    target.mLayoutModeSelector = finder.castView(view, R.id.layout_mode_selector, "field 'mLayoutModeSelector'");
    view = finder.findRequiredView(source, R.id.layout_footer, "field 'mLayoutFooter'");
    target.mLayoutFooter = finder.castView(view, R.id.layout_footer, "field 'mLayoutFooter'");
  }

  @Override public void unbind(T target) {
    target.mLayoutModeNormal = null;
    target.mTextBtnSubmit = null;
    target.mLayoutModeSelector = null;
    target.mLayoutFooter = null;
  }
}
