/*
 * A tab button that shows an image and an optional label, and each click switches them between a
 * normal and a pressed look. XML attributes override the field defaults first, then initView
 * inflates the layout and applies them. Selection is held in mIsSelected, and setSelected redraws
 * the text color and image from it. Since the constructors call setAttrs before initView, the
 * attribute values are what appear on screen.
 */
package com.cy.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.utils.R;

public class CustomTabBtnView extends FrameLayout implements View.OnClickListener {

    /**
     * Defaults used when no AttributeSet is given or an attribute is absent: white normal text,
     * black pressed text, the same image for both states.
     */
    private String mText = "tabText";
    private int mTextColor = 0xffffffff;
    private int mTextColorPressed = 0xff000000;
    private int mImageResId = R.drawable.del;
    private int mImageResIdPressed = R.drawable.del;
    private boolean mIsSelected = false;
    private boolean mIsTextShow = true;

    private View mLayoutView;
    private ImageView mTabImage;
    private TextView mTabText;

    public CustomTabBtnView(Context context) {
        super(context);
        initView();
    }

    public CustomTabBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(attrs);
        initView();
    }

    public CustomTabBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttrs(attrs);
        initView();
    }

    /**
     * Only attributes that are present replace a default. A missing item_image_res_pressed
     * therefore leaves the default image, not the normal image set in XML.
     */
    private void setAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTabBtnView);
            if (typedArray.hasValue(R.styleable.CustomTabBtnView_item_text)) {
                mText = typedArray.getString(R.styleable.CustomTabBtnView_item_text);
            }
            if (typedArray.hasValue(R.styleable.CustomTabBtnView_item_text_color)) {
                mTextColor = typedArray.getColor(R.styleable.CustomTabBtnView_item_text_color, 0xffffff);
            }
            if (typedArray.hasValue(R.styleable.CustomTabBtnView_item_text_color_pressed)) {
                mTextColorPressed = typedArray.getColor(R.styleable.CustomTabBtnView_item_text_color_pressed, 0xffffff);
            }
            if (typedArray.hasValue(R.styleable.CustomTabBtnView_item_image_res)) {
                mImageResId = typedArray.getResourceId(R.styleable.CustomTabBtnView_item_image_res, R.drawable.del);
            }
            if (typedArray.hasValue(R.styleable.CustomTabBtnView_item_image_res_pressed)) {
                mImageResIdPressed = typedArray.getResourceId(R.styleable.CustomTabBtnView_item_image_res_pressed, R.drawable.del);
            }
            if (typedArray.hasValue(R.styleable.CustomTabBtnView_item_selected)) {
                mIsSelected = typedArray.getBoolean(R.styleable.CustomTabBtnView_item_selected, false);
            }
            if (typedArray.hasValue(R.styleable.CustomTabBtnView_item_text_visiable)) {
                mIsTextShow = typedArray.getBoolean(R.styleable.CustomTabBtnView_item_text_visiable, false);
            }
            typedArray.recycle();
        }
    }

    protected void initView() {
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the root's layout_ attributes are not applied; addView gives it
        // default FrameLayout params instead.
        mLayoutView = inflate.inflate(R.layout.custom_tab_btn_view, null);
        addView(mLayoutView);
        mTabImage = (ImageView) findViewById(R.id.tab_image);
        mTabText = (TextView) findViewById(R.id.tab_text);
        mTabText.setText(mText);
        mTabText.setTextColor(mTextColor);
        mTabImage.setImageResource(mImageResId);
        mTabText.setVisibility(mIsTextShow ? VISIBLE : GONE);
        // Runs after the plain color and image are set, so an item_selected of true replaces them
        // with the pressed pair.
        setSelected(mIsSelected);
        setOnClickListener(this);
    }

    @Override
    public void setSelected(boolean isSeleced) {
        mTabText.setText(mText);
        mIsSelected = isSeleced;
        mTabText.setTextColor(isSeleced ? mTextColorPressed : mTextColor);
        mTabImage.setImageResource(isSeleced ? mImageResIdPressed : mImageResId);
    }

    @Override
    public void onClick(View v) {
        // Each click toggles: false becomes true and shows mTextColorPressed and
        // mImageResIdPressed. Other tabs are not deselected here.
        mIsSelected = !mIsSelected;
        setSelected(mIsSelected);
    }

    public boolean getSelected() {
        return mIsSelected;
    }
}
