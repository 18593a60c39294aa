/*
 * Butter Knife view binding for LayoutMenu.ViewHolder. bind looks up each annotated id in the
 * source view, fails if it is absent, casts it to the field's type and stores it. unbind sets the
 * same sixteen fields back to null. Each @Bind field in the holder has one lookup-and-cast pair
 * here and one null assignment. Adding, removing or renaming a holder field or a layout id must
 * therefore be mirrored in both methods. The string passed with each call only names the field in
 * error messages.
 */
package com.cy.modules.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

/**
 * T is bounded by the holder type, so the same binder serves any subclass of ViewHolder.
 */
public class LayoutMenu$ViewHolder$$ViewBinder<T extends LayoutMenu.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is stored in its field right away.
    View view;
    // findRequiredView throws IllegalStateException, naming the field, if the id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.image_day_inf, "field 'mImageDayInf'");
    // castView casts to the field's declared type, here ImageView, and throws if the found view is
    // of another class.
    target.mImageDayInf = finder.castView(view, R.id.image_day_inf, "field 'mImageDayInf'");
    view = finder.findRequiredView(source, R.id.text_msg_tips, "field 'mTextMsgTips'");
    target.mTextMsgTips = finder.castView(view, R.id.text_msg_tips, "field 'mTextMsgTips'");
    view = finder.findRequiredView(source, R.id.text_msg, "field 'mTextMsg'");
    target.mTextMsg = finder.castView(view, R.id.text_msg, "field 'mTextMsg'");
    view = finder.findRequiredView(source, R.id.image_share, "field 'mImageShare'");
    target.mImageShare = finder.castView(view, R.id.image_share, "field 'mImageShare'");
    view = finder.findRequiredView(source, R.id.image_selector, "field 'mImageSelector'");
    target.mImageSelector = finder.castView(view, R.id.image_selector, "field 'mImageSelector'");
    // The numbered menu rows bind as LinearLayout; rows 3 and 4 also bind their text views, and
    // row 3 a second message text.
    view = finder.findRequiredView(source, R.id.layout_menu_item_1, "field 'mLayoutMenuItem1'");
    target.mLayoutMenuItem1 = finder.castView(view, R.id.layout_menu_item_1, "field 'mLayoutMenuItem1'");
    view = finder.findRequiredView(source, R.id.layout_menu_item_2, "field 'mLayoutMenuItem2'");
    target.mLayoutMenuItem2 = finder.castView(view, R.id.layout_menu_item_2, "field 'mLayoutMenuItem2'");
    view = finder.findRequiredView(source, R.id.text_menu_item_4, "field 'mTextMenuItem4'");
    target.mTextMenuItem4 = finder.castView(view, R.id.text_menu_item_4, "field 'mTextMenuItem4'");
    view = finder.findRequiredView(source, R.id.layout_menu_item_4, "field 'mLayoutMenuItem4'");
    target.mLayoutMenuItem4 = finder.castView(view, R.id.layout_menu_item_4, "field 'mLayoutMenuItem4'");
    view = finder.findRequiredView(source, R.id.text_menu_item_3, "field 'mTextMenuItem3'");
    target.mTextMenuItem3 = finder.castView(view, R.id.text_menu_item_3, "field 'mTextMenuItem3'");
    view = finder.findRequiredView(source, R.id.text_menu_item_3_msg, "field 'mTextMenuItem3Msg'");
    target.mTextMenuItem3Msg = finder.castView(view, R.id.text_menu_item_3_msg, "field 'mTextMenuItem3Msg'");
    view = finder.findRequiredView(source, R.id.layout_menu_item_3, "field 'mLayoutMenuItem3'");
    target.mLayoutMenuItem3 = finder.castView(view, R.id.layout_menu_item_3, "field 'mLayoutMenuItem3'");
    view = finder.findRequiredView(source, R.id.text_storage_msg, "field 'mTextStorageMsg'");
    target.mTextStorageMsg = finder.castView(view, R.id.text_storage_msg, "field 'mTextStorageMsg'");
    view = finder.findRequiredView(source, R.id.layout_menu_item_5, "field 'mLayoutMenuItem5'");
    target.mLayoutMenuItem5 = finder.castView(view, R.id.layout_menu_item_5, "field 'mLayoutMenuItem5'");
    view = finder.findRequiredView(source, R.id.layout_menu_item_6, "field 'mLayoutMenuItem6'");
    target.mLayoutMenuItem6 = finder.castView(view, R.id.layout_menu_item_6, "field 'mLayoutMenuItem6'");
    // The field name comes from the holder declaration, not the id, hence mBookMark for
    // layout_menu_item_bookmark.
    view = finder.findRequiredView(source, R.id.layout_menu_item_bookmark, "field 'mBookMark'");
    target.mBookMark = finder.castView(view, R.id.layout_menu_item_bookmark, "field 'mBookMark'");
  }

  @Override
  public void unbind(T target) {
    // Clearing drops the holder's references to the views; any code reading these fields
    // afterwards gets null.
    target.mImageDayInf = null;
    target.mTextMsgTips = null;
    target.mTextMsg = null;
    target.mImageShare = null;
    target.mImageSelector = null;
    target.mLayoutMenuItem1 = null;
    target.mLayoutMenuItem2 = null;
    target.mTextMenuItem4 = null;
    target.mLayoutMenuItem4 = null;
    target.mTextMenuItem3 = null;
    target.mTextMenuItem3Msg = null;
    target.mLayoutMenuItem3 = null;
    target.mTextStorageMsg = null;
    target.mLayoutMenuItem5 = null;
    target.mLayoutMenuItem6 = null;
    target.mBookMark = null;
  }
}
