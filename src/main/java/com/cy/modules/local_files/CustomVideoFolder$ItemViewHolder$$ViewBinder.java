/*
 * Fills the five view fields of a folder row holder: the wrapper layout, thumbnail, name, count
 * and selector icon. It looks up each required id in the source view and casts it to the field's
 * type, and a missing id makes bind fail with an error naming the field. unbind clears all five
 * fields.
 */
package com.cy.modules.local_files;

import android.view.View;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

@SuppressWarnings("unchecked")
public class CustomVideoFolder$ItemViewHolder$$ViewBinder<T extends CustomVideoFolder.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_item_warp, "field 'mLayoutItemWarp'");
    target.mLayoutItemWarp = finder.castView(view, R.id.layout_item_warp, "field 'mLayoutItemWarp'");
    view = finder.findRequiredView(source, R.id.image_thumb, "field 'mImageThumb'");
    target.mImageThumb = finder.castView(view, R.id.image_thumb, "field 'mImageThumb'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'mTextCount'");
    target.mTextCount = finder.castView(view, R.id.text_count, "field 'mTextCount'");
    view = finder.findRequiredView(source, R.id.image_selector, "field 'mImageSelector'");
    target.mImageSelector = finder.castView(view, R.id.image_selector, "field 'mImageSelector'");
  }

  @Override public void unbind(T target) {
    target.mLayoutItemWarp = null;
    target.mImageThumb = null;
    target.mTextName = null;
    target.mTextCount = null;
    target.mImageSelector = null;
  }
}
