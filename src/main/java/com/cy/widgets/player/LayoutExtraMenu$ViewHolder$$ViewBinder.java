/*
 * Butter Knife binder for LayoutExtraMenu.ViewHolder: it looks up the five size buttons and the
 * LayoutP2p by id and assigns them straight into the holder's fields, which is why those fields
 * are not private.
 */
package com.cy.widgets.player;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;
import com.cy.widgets.p2p.LayoutP2p;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked") public class LayoutExtraMenu$ViewHolder$$ViewBinder<T extends com.cy.widgets.player.LayoutExtraMenu.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: the finder fails, naming the field, if an id is missing or the view
   * cannot be cast to the field's type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_btn_size_default, "field 'mTextBtnSizeDefault'");
    target.mTextBtnSizeDefault = finder.castView(view, R.id.text_btn_size_default, "field 'mTextBtnSizeDefault'");
    view = finder.findRequiredView(source, R.id.text_btn_size_full, "field 'mTextBtnSizeFull'");
    target.mTextBtnSizeFull = finder.castView(view, R.id.text_btn_size_full, "field 'mTextBtnSizeFull'");
    view = finder.findRequiredView(source, R.id.text_btn_size_wrap, "field 'mTextBtnSizeWrap'");
    target.mTextBtnSizeWrap = finder.castView(view, R.id.text_btn_size_wrap, "field 'mTextBtnSizeWrap'");
    view = finder.findRequiredView(source, R.id.text_btn_size_16_9, "field 'mTextBtnSize169'");
    target.mTextBtnSize169 = finder.castView(view, R.id.text_btn_size_16_9, "field 'mTextBtnSize169'");
    view = finder.findRequiredView(source, R.id.text_btn_size_4_3, "field 'mTextBtnSize43'");
    target.mTextBtnSize43 = finder.castView(view, R.id.text_btn_size_4_3, "field 'mTextBtnSize43'");
    view = finder.findRequiredView(source, R.id.layout_dot_inf, "field 'mLayoutDotInf'");
    target.mLayoutDotInf = finder.castView(view, R.id.layout_dot_inf, "field 'mLayoutDotInf'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.mTextBtnSizeDefault = null;
    target.mTextBtnSizeFull = null;
    target.mTextBtnSizeWrap = null;
    target.mTextBtnSize169 = null;
    target.mTextBtnSize43 = null;
    target.mLayoutDotInf = null;
  }
}
