/*
 * Binds ActivityMain.ViewHolder's ten fields to views found by id in the source, and clears them
 * again on unbind. Each field is looked up as a required view, then cast to the field's declared
 * type.
 */
package com.cy.modules.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class ActivityMain$ViewHolder$$ViewBinder<T extends ActivityMain.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the layout, so
    // every one of these ids must exist in activity_main. castView likewise reports that field
    // name if the view's class does not match the field type.
    view = finder.findRequiredView(source, R.id.image_title_btn_menu, "field 'mImageTitleBtnMenu'");
    target.mImageTitleBtnMenu = finder.castView(view, R.id.image_title_btn_menu, "field 'mImageTitleBtnMenu'");
    view = finder.findRequiredView(source, R.id.view_dot, "field 'mViewDot'");
    // mViewDot is declared as a plain View, so it needs no cast.
    target.mViewDot = view;
    view = finder.findRequiredView(source, R.id.image_title_btn_magnet, "field 'mImageTitleBtnMagnet'");
    target.mImageTitleBtnMagnet = finder.castView(view, R.id.image_title_btn_magnet, "field 'mImageTitleBtnMagnet'");
    view = finder.findRequiredView(source, R.id.content_frame, "field 'mContentFrame'");
    target.mContentFrame = finder.castView(view, R.id.content_frame, "field 'mContentFrame'");
    view = finder.findRequiredView(source, R.id.edit_text_btn_cancel, "field 'mEditTextBtnCancel'");
    target.mEditTextBtnCancel = finder.castView(view, R.id.edit_text_btn_cancel, "field 'mEditTextBtnCancel'");
    view = finder.findRequiredView(source, R.id.edit_text_btn_select_all, "field 'mEditTextBtnSelectAll'");
    target.mEditTextBtnSelectAll = finder.castView(view, R.id.edit_text_btn_select_all, "field 'mEditTextBtnSelectAll'");
    view = finder.findRequiredView(source, R.id.edit_text_btn_title, "field 'mEditTextBtnTitle'");
    target.mEditTextBtnTitle = finder.castView(view, R.id.edit_text_btn_title, "field 'mEditTextBtnTitle'");
    view = finder.findRequiredView(source, R.id.layout_edit_btn_delete, "field 'mLayoutEditBtnDelete'");
    target.mLayoutEditBtnDelete = finder.castView(view, R.id.layout_edit_btn_delete, "field 'mLayoutEditBtnDelete'");
    view = finder.findRequiredView(source, R.id.layout_edit_menu, "field 'mLayoutEditMenu'");
    target.mLayoutEditMenu = finder.castView(view, R.id.layout_edit_menu, "field 'mLayoutEditMenu'");
    view = finder.findRequiredView(source, R.id.main_head_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.main_head_title, "field 'titleTextView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping every reference lets the views be collected after the holder is unbound. This list
    // must stay in step with the fields assigned in bind.
    target.mImageTitleBtnMenu = null;
    target.mViewDot = null;
    target.mImageTitleBtnMagnet = null;
    target.mContentFrame = null;
    target.mEditTextBtnCancel = null;
    target.mEditTextBtnSelectAll = null;
    target.mEditTextBtnTitle = null;
    target.mLayoutEditBtnDelete = null;
    target.mLayoutEditMenu = null;
    target.titleTextView = null;
  }
}
