/*
 * Fills the three view fields of FragmentBrower.ViewHolder for ButterKnife: bind finds each view
 * by id in the source and stores it on the holder, and unbind sets the same fields back to null.
 */
package com.cy.modules.brower;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class FragmentBrower$ViewHolder$$ViewBinder<T extends FragmentBrower.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // inputView is declared as a plain View, so it is assigned without castView;
        // findRequiredView fails when the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.input_url_layout, "field 'inputView'");
        target.inputView = view;
        view = finder.findRequiredView(source, R.id.url_EditText, "field 'urlEditText'");
        target.urlEditText = finder.castView(view, R.id.url_EditText, "field 'urlEditText'");
        view = finder.findRequiredView(source, R.id.go_ImageView, "field 'goImageView'");
        target.goImageView = finder.castView(view, R.id.go_ImageView, "field 'goImageView'");
    }

    @Override public void unbind(T target) {
        target.inputView = null;
        target.urlEditText = null;
        target.goImageView = null;
    }
}
