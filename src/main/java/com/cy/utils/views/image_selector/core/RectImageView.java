/*
 * ImageView that keeps a fixed aspect ratio read from XML: one side is taken from the measure spec
 * and the other is that size multiplied by sizeRate. baseType chooses which side is the base.
 */
package com.cy.utils.views.image_selector.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cy.utils.R;

/**
 * 宽高比自定义控件
 */

public class RectImageView extends ImageView {

    /**
     * Multiplier for the derived side; the default 1 gives a square.
     */
    private float mSizeRate = 1.0f;
    /**
     * 0 makes width the base and derives height; any other value makes height the base and derives
     * width.
     */
    private int mBaseType = 0;


    /**
     * Built without attributes, the view keeps the square, width-based defaults.
     */
    public RectImageView(Context context) {
        super(context);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RectImageView);
        if (typedArray.hasValue(R.styleable.RectImageView_sizeRate)) {
            mSizeRate = typedArray.getFloat(R.styleable.RectImageView_sizeRate, 1f);
        }
        if (typedArray.hasValue(R.styleable.RectImageView_baseType)) {
            mBaseType = typedArray.getInt(R.styleable.RectImageView_baseType, 0);
        }
        // The TypedArray must be recycled once its values are copied into the fields.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mBaseType == 0) {

            // Only the spec sizes are used, never the modes; for example, a width of 300px with
            // rate 0.5 measures as 300 by 150.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (mSizeRate * MeasureSpec.getSize(widthMeasureSpec)));
        } else {
            setMeasuredDimension((int) (mSizeRate * MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.getSize(heightMeasureSpec));
        }
    }
}
