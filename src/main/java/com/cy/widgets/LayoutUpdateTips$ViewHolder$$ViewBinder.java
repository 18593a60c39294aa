/*
 * Binds LayoutUpdateTips' holder fields, which are the tips text, the update button and the
 * wrapping layout. Each is looked up by id in the source and cast to its field's type, so a
 * missing id fails binding. unbind sets all three to null, so the holder keeps no views.
 */
package com.cy.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class LayoutUpdateTips$ViewHolder$$ViewBinder<T extends LayoutUpdateTips.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_tips, "field 'textTips'");
    target.textTips = finder.castView(view, R.id.text_tips, "field 'textTips'");
    view = finder.findRequiredView(source, R.id.text_btn_update, "field 'textBtnUpdate'");
    target.textBtnUpdate = finder.castView(view, R.id.text_btn_update, "field 'textBtnUpdate'");
    view = finder.findRequiredView(source, R.id.layout_wrap, "field 'layoutWrap'");
    target.layoutWrap = finder.castView(view, R.id.layout_wrap, "field 'layoutWrap'");
  }

  @Override public void unbind(T target) {
    target.textTips = null;
    target.textBtnUpdate = null;
    target.layoutWrap = null;
  }
}
