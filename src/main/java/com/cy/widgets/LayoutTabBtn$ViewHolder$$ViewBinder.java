/*
 * Binds LayoutTabBtn's four holder fields to views from the source. The icon, title and wrapper
 * are found by id and cast to each field's type. The divider is assigned as a plain View with no
 * cast, since its field is declared as View. Every lookup is required, so a missing id fails
 * binding, and unbind sets all four fields to null.
 */
package com.cy.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class LayoutTabBtn$ViewHolder$$ViewBinder<T extends LayoutTabBtn.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_icon, "field 'mImageIcon'");
    target.mImageIcon = finder.castView(view, R.id.image_icon, "field 'mImageIcon'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.layout_warper, "field 'mLayoutWarper'");
    target.mLayoutWarper = finder.castView(view, R.id.layout_warper, "field 'mLayoutWarper'");
    view = finder.findRequiredView(source, R.id.view_diver, "field 'mViewDiver'");
    target.mViewDiver = view;
  }

  @Override public void unbind(T target) {
    target.mImageIcon = null;
    target.mTextTitle = null;
    target.mLayoutWarper = null;
    target.mViewDiver = null;
  }
}
