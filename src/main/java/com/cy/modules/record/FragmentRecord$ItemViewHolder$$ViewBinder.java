/*
 * Fills the ten view fields of a history row holder from a row view, and clears them again. bind
 * looks up each id under source through the Finder and casts the view to the field's type. The
 * quoted field name only appears in the error the Finder raises when an id is missing or its view
 * has the wrong type. unbind sets the same ten fields to null, so the holder no longer refers to
 * the row's views.
 */
package com.cy.modules.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

/**
 * ButterKnife.bind(holder, view) finds this class by the holder's class name followed by
 * $$ViewBinder, so the name must follow FragmentRecord.ItemViewHolder if that class is renamed.
 */
public class FragmentRecord$ItemViewHolder$$ViewBinder<T extends FragmentRecord.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: the first id missing under source throws, and the fields bound before
   * it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.tv_download, "field 'mTvDownload'");
    target.mTvDownload = finder.castView(view, R.id.tv_download, "field 'mTvDownload'");
    view = finder.findRequiredView(source, R.id.text_watch_percent, "field 'mTextWatchPercent'");
    target.mTextWatchPercent = finder.castView(view, R.id.text_watch_percent, "field 'mTextWatchPercent'");
    view = finder.findRequiredView(source, R.id.text_left_time, "field 'mTextLeftTime'");
    target.mTextLeftTime = finder.castView(view, R.id.text_left_time, "field 'mTextLeftTime'");
    view = finder.findRequiredView(source, R.id.text_btn_site, "field 'mTextBtnSite'");
    target.mTextBtnSite = finder.castView(view, R.id.text_btn_site, "field 'mTextBtnSite'");
    view = finder.findRequiredView(source, R.id.layout_site_btn, "field 'mLayoutSiteBtn'");
    target.mLayoutSiteBtn = finder.castView(view, R.id.layout_site_btn, "field 'mLayoutSiteBtn'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.text_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mLayoutRoot = finder.castView(view, R.id.layout_root, "field 'mLayoutRoot'");
    view = finder.findRequiredView(source, R.id.image_selector, "field 'mImageSelector'");
    target.mImageSelector = finder.castView(view, R.id.image_selector, "field 'mImageSelector'");
    view = finder.findRequiredView(source, R.id.tex_btn_site_msg, "field 'mTexBtnSiteMsg'");
    target.mTexBtnSiteMsg = finder.castView(view, R.id.tex_btn_site_msg, "field 'mTexBtnSiteMsg'");
  }

  /**
   * This must list the same fields as bind; a field left out here would still refer to its view
   * after unbind.
   */
  @Override public void unbind(T target) {
    target.mTextName = null;
    target.mTvDownload = null;
    target.mTextWatchPercent = null;
    target.mTextLeftTime = null;
    target.mTextBtnSite = null;
    target.mLayoutSiteBtn = null;
    target.mTextTime = null;
    target.mLayoutRoot = null;
    target.mImageSelector = null;
    target.mTexBtnSiteMsg = null;
  }
}
