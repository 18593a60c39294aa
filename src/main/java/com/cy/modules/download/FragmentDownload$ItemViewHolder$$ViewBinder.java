/*
 * Copies the views of one inflated download-list row into the twelve fields of a
 * FragmentDownload.ItemViewHolder, and clears them again. bind looks up each id in source through
 * the ButterKnife finder, casts the found view to the field's declared type and stores it. unbind
 * sets the same twelve fields to null, so the holder no longer references the row. bind must run
 * before any holder field is read, and each call overwrites all twelve fields.
 */
package com.cy.modules.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class FragmentDownload$ItemViewHolder$$ViewBinder<T extends FragmentDownload.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each find is followed at once by its cast, so the
    // value never carries over from one field to the next.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name goes
    // into that error, so a row layout without text_name points straight at mTextName.
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    // castView converts the found View to the field's type through the generic parameter; a view
    // of another widget class fails here, again naming the field.
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_stop, "field 'mTextStop'");
    target.mTextStop = finder.castView(view, R.id.text_stop, "field 'mTextStop'");
    view = finder.findRequiredView(source, R.id.text_play, "field 'mTextPlay'");
    target.mTextPlay = finder.castView(view, R.id.text_play, "field 'mTextPlay'");
    view = finder.findRequiredView(source, R.id.text_delete, "field 'mTextDelete'");
    target.mTextDelete = finder.castView(view, R.id.text_delete, "field 'mTextDelete'");
    view = finder.findRequiredView(source, R.id.layout_controller, "field 'mLayoutController'");
    target.mLayoutController = finder.castView(view, R.id.layout_controller, "field 'mLayoutController'");
    view = finder.findRequiredView(source, R.id.text_inf, "field 'mTextInf'");
    target.mTextInf = finder.castView(view, R.id.text_inf, "field 'mTextInf'");
    view = finder.findRequiredView(source, R.id.text_btn_site, "field 'mTextBtnSite'");
    target.mTextBtnSite = finder.castView(view, R.id.text_btn_site, "field 'mTextBtnSite'");
    view = finder.findRequiredView(source, R.id.text_btn_site_msg, "field 'mTextBtnSiteMsg'");
    target.mTextBtnSiteMsg = finder.castView(view, R.id.text_btn_site_msg, "field 'mTextBtnSiteMsg'");
    view = finder.findRequiredView(source, R.id.layout_site_btn, "field 'mLayoutSiteBtn'");
    target.mLayoutSiteBtn = finder.castView(view, R.id.layout_site_btn, "field 'mLayoutSiteBtn'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.text_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.image_selector, "field 'mImageSelector'");
    target.mImageSelector = finder.castView(view, R.id.image_selector, "field 'mImageSelector'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mLayoutRoot = finder.castView(view, R.id.layout_root, "field 'mLayoutRoot'");
  }

  @Override
  public void unbind(T target) {
    // unbind mirrors bind field for field, so a field added to bind needs a matching null
    // assignment here.
    target.mTextName = null;
    target.mTextStop = null;
    target.mTextPlay = null;
    target.mTextDelete = null;
    target.mLayoutController = null;
    target.mTextInf = null;
    target.mTextBtnSite = null;
    target.mTextBtnSiteMsg = null;
    target.mLayoutSiteBtn = null;
    target.mTextTime = null;
    target.mImageSelector = null;
    target.mLayoutRoot = null;
  }
}
