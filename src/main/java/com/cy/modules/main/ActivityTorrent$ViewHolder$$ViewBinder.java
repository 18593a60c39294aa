/*
 * Binds ActivityTorrent.ViewHolder's five views by id: the back image, the title, the path input,
 * the file-picker button and the play button. Each must be present and castable to its field type.
 * unbind nulls all five.
 */
package com.cy.modules.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class ActivityTorrent$ViewHolder$$ViewBinder<T extends ActivityTorrent.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a mismatched type fails here with the quoted field name in the message, so
    // activity_torrent must keep all five ids.
    view = finder.findRequiredView(source, R.id.image_back, "field 'mImageBack'");
    target.mImageBack = finder.castView(view, R.id.image_back, "field 'mImageBack'");
    view = finder.findRequiredView(source, R.id.text_btn_title, "field 'mTextBtnTitle'");
    target.mTextBtnTitle = finder.castView(view, R.id.text_btn_title, "field 'mTextBtnTitle'");
    view = finder.findRequiredView(source, R.id.edit_input, "field 'mEditInput'");
    target.mEditInput = finder.castView(view, R.id.edit_input, "field 'mEditInput'");
    view = finder.findRequiredView(source, R.id.text_btn_selector, "field 'mTextBtnSelector'");
    target.mTextBtnSelector = finder.castView(view, R.id.text_btn_selector, "field 'mTextBtnSelector'");
    view = finder.findRequiredView(source, R.id.text_btn_play, "field 'mTextBtnPlay'");
    target.mTextBtnPlay = finder.castView(view, R.id.text_btn_play, "field 'mTextBtnPlay'");
  }

  @Override
  public void unbind(T target) {
    // Keep this list in step with bind so that no view stays referenced.
    target.mImageBack = null;
    target.mTextBtnTitle = null;
    target.mEditInput = null;
    target.mTextBtnSelector = null;
    target.mTextBtnPlay = null;
  }
}
