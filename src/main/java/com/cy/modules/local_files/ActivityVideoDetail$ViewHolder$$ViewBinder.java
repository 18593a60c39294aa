/*
 * Binds the three views of ActivityVideoDetail's ViewHolder by resource id, casts each to its
 * field type and stores it on the holder; unbind clears the same three fields.
 */
package com.cy.modules.local_files;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;
import com.cy.widgets.CustomVideoFolderDetail;

public class ActivityVideoDetail$ViewHolder$$ViewBinder<T extends ActivityVideoDetail.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the quoted field name goes into that error.
    view = finder.findRequiredView(source, R.id.image_back, "field 'mImageBack'");
    target.mImageBack = finder.castView(view, R.id.image_back, "field 'mImageBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.custom_video_list, "field 'mCustomVideoList'");
    target.mCustomVideoList = finder.castView(view, R.id.custom_video_list, "field 'mCustomVideoList'");
  }

  /**
   * Nulling each field means the holder no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.mImageBack = null;
    target.mTextTitle = null;
    target.mCustomVideoList = null;
  }
}
