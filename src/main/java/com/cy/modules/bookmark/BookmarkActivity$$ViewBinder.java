/*
 * Generated ButterKnife binder that fills the view fields of the bookmark screen from its layout
 * and clears them again. bind looks up each id in the given source and casts the view to the
 * field's type, using the quoted field name in the failure message; unbind nulls the same ten
 * fields so the views are no longer held.
 */
package com.cy.modules.bookmark;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class BookmarkActivity$$ViewBinder<T extends BookmarkActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required: if an id is absent from the source, bind fails instead of
        // leaving a null field, so every id here must exist in the layout.
        View view;
        view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
        target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.delete_bookmark, "field 'deleteBookmark'");
        target.deleteBookmark = finder.castView(view, R.id.delete_bookmark, "field 'deleteBookmark'");
        view = finder.findRequiredView(source, R.id.bookmark_recyclerview, "field 'bookmarkRecyclerview'");
        target.bookmarkRecyclerview = finder.castView(view, R.id.bookmark_recyclerview, "field 'bookmarkRecyclerview'");
        view = finder.findRequiredView(source, R.id.edit_text_btn_cancel, "field 'editTextBtnCancel'");
        target.editTextBtnCancel = finder.castView(view, R.id.edit_text_btn_cancel, "field 'editTextBtnCancel'");
        view = finder.findRequiredView(source, R.id.edit_text_btn_select_all, "field 'editTextBtnSelectAll'");
        target.editTextBtnSelectAll = finder.castView(view, R.id.edit_text_btn_select_all, "field 'editTextBtnSelectAll'");
        view = finder.findRequiredView(source, R.id.edit_text_btn_title, "field 'editTextBtnTitle'");
        target.editTextBtnTitle = finder.castView(view, R.id.edit_text_btn_title, "field 'editTextBtnTitle'");
        view = finder.findRequiredView(source, R.id.layout_edit_menu, "field 'layoutEditMenu'");
        target.layoutEditMenu = finder.castView(view, R.id.layout_edit_menu, "field 'layoutEditMenu'");
        view = finder.findRequiredView(source, R.id.layout_edit_btn_delete, "field 'layoutEditBtnDelete'");
        target.layoutEditBtnDelete = finder.castView(view, R.id.layout_edit_btn_delete, "field 'layoutEditBtnDelete'");
        // head_title is bound last although the activity declares it fourth; each lookup is
        // independent, so the order of these pairs does not matter.
        view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
        target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    }

    /**
     * Nulls every field that bind set; a field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.imageBack = null;
        target.textTitle = null;
        target.deleteBookmark = null;
        target.bookmarkRecyclerview = null;
        target.editTextBtnCancel = null;
        target.editTextBtnSelectAll = null;
        target.editTextBtnTitle = null;
        target.layoutEditMenu = null;
        target.layoutEditBtnDelete = null;
        target.headTitle = null;
    }
}
