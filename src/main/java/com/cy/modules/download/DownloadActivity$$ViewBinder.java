/*
 * Binds nine view fields of DownloadActivity for ButterKnife. bind finds each id in the source,
 * casts the view to the field's declared type and stores it. unbind nulls the same nine fields, so
 * the activity no longer refers to its views.
 */
package com.cy.modules.download;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class DownloadActivity$$ViewBinder<T extends DownloadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is missing from the layout, and castView fails when
        // the found view does not match the field type, e.g. if title_layout were not a
        // LinearLayout.
        view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title_layout, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.layout_edit_menu, "field 'mRelativeLayout'");
        target.mRelativeLayout = finder.castView(view, R.id.layout_edit_menu, "field 'mRelativeLayout'");
        view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
        target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
        view = finder.findRequiredView(source, R.id.layout_edit_btn_delete, "field 'layoutEditBtnDelete'");
        target.layoutEditBtnDelete = finder.castView(view, R.id.layout_edit_btn_delete, "field 'layoutEditBtnDelete'");
        view = finder.findRequiredView(source, R.id.text_btn_title, "field 'textBtnTitle'");
        target.textBtnTitle = finder.castView(view, R.id.text_btn_title, "field 'textBtnTitle'");
        view = finder.findRequiredView(source, R.id.edit_text_btn_cancel, "field 'editTextBtnCancel'");
        target.editTextBtnCancel = finder.castView(view, R.id.edit_text_btn_cancel, "field 'editTextBtnCancel'");
        view = finder.findRequiredView(source, R.id.edit_text_btn_select_all, "field 'editTextBtnSelectAll'");
        target.editTextBtnSelectAll = finder.castView(view, R.id.edit_text_btn_select_all, "field 'editTextBtnSelectAll'");
        view = finder.findRequiredView(source, R.id.edit_text_btn_title, "field 'editTextBtnTitle'");
        target.editTextBtnTitle = finder.castView(view, R.id.edit_text_btn_title, "field 'editTextBtnTitle'");
        // frameLayout_content is the container that DownloadActivity later fills with
        // FragmentDownload, and its doOnCreate binds before running that transaction.
        view = finder.findRequiredView(source, R.id.frameLayout_content, "field 'frameLayoutContent'");
        target.frameLayoutContent = finder.castView(view, R.id.frameLayout_content, "field 'frameLayoutContent'");
    }

    /**
     * Clears the fields only; the views themselves and any listeners set on them are left as they
     * are.
     */
    @Override public void unbind(T target) {
        target.mTitle = null;
        target.mRelativeLayout = null;
        target.imageBack = null;
        target.layoutEditBtnDelete = null;
        target.textBtnTitle = null;
        target.editTextBtnCancel = null;
        target.editTextBtnSelectAll = null;
        target.editTextBtnTitle = null;
        target.frameLayoutContent = null;
    }
}
