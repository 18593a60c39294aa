/*
 * Copies nineteen views from an inflated layout into the matching fields of
 * ActivityBrowser.ViewHolder by resource ID, and clears those same fields again on unbind. Each
 * lookup in bind is required, so a layout missing any of these IDs fails at bind time rather than
 * leaving a field null. The ViewHolder constructor's ButterKnife.bind call leads here, and unbind
 * is the reverse step that lets the views be released.
 */
package com.cy.modules.web;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

/**
 * Typed to any ViewHolder subtype so one binder serves the holder and anything extending it; it
 * holds no state of its own.
 */
public class ActivityBrowser$ViewHolder$$ViewBinder<T extends ActivityBrowser.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * The source is the object views are searched in, here the host activity, and the finder decides
   * how to search it. The quoted field text only appears in the error raised when a view is
   * missing or of the wrong type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails on a missing ID instead of returning null; castView then converts the
    // view to the field's declared type and fails with the same description if the types do not
    // match.
    target.imageBack = finder.castView(
      finder.findRequiredView(source, R.id.image_back, "field 'imageBack'"), R.id.image_back, "field 'imageBack'");

    target.textTitle = finder.castView(
      finder.findRequiredView(source, R.id.text_title, "field 'textTitle'"), R.id.text_title, "field 'textTitle'");

    target.webView = finder.castView(
      finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");

    target.progressBar = finder.castView(
      finder.findRequiredView(source, R.id.loading_progressbar, "field 'progressBar'"), R.id.loading_progressbar, "field 'progressBar'");

    target.bookmarkTextview = finder.castView(
      finder.findRequiredView(source, R.id.bookmark_textview, "field 'bookmarkTextview'"), R.id.bookmark_textview, "field 'bookmarkTextview'");

    target.advanceTextview = finder.castView(
      finder.findRequiredView(source, R.id.advance_textview, "field 'advanceTextview'"), R.id.advance_textview, "field 'advanceTextview'");

    target.backUpTextview = finder.castView(
      finder.findRequiredView(source, R.id.back_up_textview, "field 'backUpTextview'"), R.id.back_up_textview, "field 'backUpTextview'");

    target.goBackTextview = finder.castView(
      finder.findRequiredView(source, R.id.go_back_textview, "field 'goBackTextview'"), R.id.go_back_textview, "field 'goBackTextview'");

    target.backUpLayout = finder.castView(
      finder.findRequiredView(source, R.id.back_up_layout, "field 'backUpLayout'"), R.id.back_up_layout, "field 'backUpLayout'");

    target.advanceLayout = finder.castView(
      finder.findRequiredView(source, R.id.advance_layout, "field 'advanceLayout'"), R.id.advance_layout, "field 'advanceLayout'");

    target.bookmarkLayout = finder.castView(
      finder.findRequiredView(source, R.id.bookmark_layout, "field 'bookmarkLayout'"), R.id.bookmark_layout, "field 'bookmarkLayout'");

    target.goBackLayout = finder.castView(
      finder.findRequiredView(source, R.id.go_back_layout, "field 'goBackLayout'"), R.id.go_back_layout, "field 'goBackLayout'");

    // The field name and the resource ID name differ here; the binding goes by the ID given to
    // @Bind on the field, so renaming either one must keep this pair in step.
    target.saveBookmark = finder.castView(
      finder.findRequiredView(source, R.id.bookmard_imageview, "field 'saveBookmark'"), R.id.bookmard_imageview, "field 'saveBookmark'");

    target.searchEdittext = finder.castView(
      finder.findRequiredView(source, R.id.search_edittext, "field 'searchEdittext'"), R.id.search_edittext, "field 'searchEdittext'");

    target.operateImageview = finder.castView(
      finder.findRequiredView(source, R.id.operate_imageview, "field 'operateImageview'"), R.id.operate_imageview, "field 'operateImageview'");

    target.operateLayout = finder.castView(
      finder.findRequiredView(source, R.id.operate_layout, "field 'operateLayout'"), R.id.operate_layout, "field 'operateLayout'");

    target.searchLayout = finder.castView(
      finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'"), R.id.search_layout, "field 'searchLayout'");

    target.popupwindowWebLayout = finder.castView(
      finder.findRequiredView(source, R.id.popupwindow_web_layout, "field 'popupwindowWebLayout'"), R.id.popupwindow_web_layout, "field 'popupwindowWebLayout'");

    target.parentLayout = finder.castView(
      finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'"), R.id.parent_layout, "field 'parentLayout'");
  }

  /**
   * Nulls every field that bind set, all nineteen, so the holder keeps no references to the views
   * once the host is done with them.
   */
  @Override
  public void unbind(T target) {
    target.imageBack = null;
    target.textTitle = null;
    target.webView = null;
    target.progressBar = null;
    target.bookmarkTextview = null;
    target.advanceTextview = null;
    target.backUpTextview = null;
    target.goBackTextview = null;
    target.backUpLayout = null;
    target.advanceLayout = null;
    target.bookmarkLayout = null;
    target.goBackLayout = null;
    target.saveBookmark = null;
    target.searchEdittext = null;
    target.operateImageview = null;
    target.operateLayout = null;
    target.searchLayout = null;
    target.popupwindowWebLayout = null;
    target.parentLayout = null;
  }
}
