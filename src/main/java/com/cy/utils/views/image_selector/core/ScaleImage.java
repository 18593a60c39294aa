package com.cy.utils.views.image_selector.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of a preview page (image_view_photopreview); Glide loads into it.
 */
public class ScaleImage extends ImageView {

    public ScaleImage(Context context) {
        super(context);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
