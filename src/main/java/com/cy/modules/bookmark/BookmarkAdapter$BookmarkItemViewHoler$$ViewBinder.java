/*
 * Generated ButterKnife binder for one bookmark row: bind finds the four required views in the row
 * by id and casts each into the holder's field, failing with the quoted field name if a view is
 * missing or of the wrong type; unbind sets those fields back to null.
 */
package com.cy.modules.bookmark;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class BookmarkAdapter$BookmarkItemViewHoler$$ViewBinder<T extends BookmarkAdapter.BookmarkItemViewHoler>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each view is looked up within source, the row view that the holder's constructor passes
        // to ButterKnife.bind.
        View view;
        view = finder.findRequiredView(source, R.id.bookmark_title, "field 'bookmarkTitle'");
        target.bookmarkTitle = finder.castView(view, R.id.bookmark_title, "field 'bookmarkTitle'");
        view = finder.findRequiredView(source, R.id.bookmark_url, "field 'bookmarkUrl'");
        target.bookmarkUrl = finder.castView(view, R.id.bookmark_url, "field 'bookmarkUrl'");
        view = finder.findRequiredView(source, R.id.bookmark_ImageView, "field 'bookmarkImageView'");
        target.bookmarkImageView = finder.castView(view, R.id.bookmark_ImageView, "field 'bookmarkImageView'");
        view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
        target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
    }

    @Override
    public void unbind(T target) {
        target.bookmarkTitle = null;
        target.bookmarkUrl = null;
        target.bookmarkImageView = null;
        target.itemLayout = null;
    }
}
