/*
 * Shows one image full size: it inflates a layout holding a ScaleImage, loads a path into it
 * through Glide with a 20% thumbnail and a placeholder, and passes taps on that image to one
 * stored listener. Taps on the container itself are not wired, because setOnClickListener here
 * only stores the listener.
 */
package com.cy.utils.views.image_selector.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.addbean.autils.utils.ALog;
import com.bumptech.glide.Glide;
import com.cy.utils.R;

/**
 * 大图预览
 */
public class PhotoPreview extends LinearLayout implements View.OnClickListener {
    private ScaleImage ivContent;
    private android.view.View.OnClickListener listener;
    private Context context;

    public PhotoPreview(Context context) {
        super(context);
        initView(context);
    }

    public PhotoPreview(Context context, AttributeSet attrs) {
        // The attribute constructors ignore attrs and defer to the one-argument constructor, so
        // XML attributes on this view are not applied.
        this(context);
    }

    public PhotoPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.image_view_photopreview, this, true);
        ivContent = (ScaleImage) findViewById(R.id.iv_content_vpp);
        ivContent.setOnClickListener(this);
        // Kept for the Glide.with call in loadImage.
        this.context = context;
    }


    public void loadImage(String path) {
        ALog.e("path:" + path);

        Glide.with(context)
                .load(path).crossFade().thumbnail(0.2f)
                .placeholder(R.drawable.pictures_no)
                .into(ivContent);

    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Not passed to super, so this listener fires only through onClick below when the inner
        // image is tapped.
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_content_vpp) {
            if (listener != null) {
                // The listener receives the inner ScaleImage, not this container.
                listener.onClick(ivContent);
            }
        }
    }
}
