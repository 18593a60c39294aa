/*
 * Custom View that lays out DotItemView objects in a fixed-column grid without making them real
 * child views. onMeasure stores the width, derives the cell size from it and adds one row height
 * per started row. dispatchDraw walks the list in order, clips the canvas to each cell and lets
 * the item draw there. LayoutP2p follows list changes with requestLayout and postInvalidate so
 * both passes see the new items.
 */
package com.cy.widgets.p2p;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cy.utils.tools.ULog;

import java.util.ArrayList;
import java.util.List;

public class P2pInfGridView extends View{
    private Context mContext;

    //可见的 坐标点
    private int mCurrentX = 0;
    private int mCurrentY = 0;


    //列
    private int mRaw = 7;
    //间距
    private int mPadding = 2;
    //宽高比率
    private float mRate = 1f;
    //当前控件的 宽度
    private int mHeight;
    private int mWidth;

    public P2pInfGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public P2pInfGridView(Context context) {
        super(context);
        mContext = context;
    }

    public P2pInfGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    private List<DotItemView> mChildViews = new ArrayList<DotItemView>();

    public void setRawCount(int rawCount) {
        mRaw = rawCount;
    }

    public void removeAllViews() {
        mChildViews.clear();
    }

    public void addView(DotItemView dotItemView) {
        mChildViews.add(dotItemView);
    }


    private int getChildWidth(){
        // The cell width shares what remains after mRaw + 1 gaps: with width 340, 16 columns and
        // padding 2, (340 − 34) / 16 = 19 px.
        return (mWidth - (mRaw+1) * mPadding) / mRaw;
    }

    private int getChildHeight(){
        return (int) (getChildWidth() * mRate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dispatchDraw(canvas,0,0,canvas.getWidth(),canvas.getHeight());
    }


    protected void dispatchDraw(Canvas canvas, int l, int t, int r, int b){
        // Positions restart at the top-left padding on every pass.
        mCurrentX = mPadding;
        mCurrentY = mPadding;

        for (int i = 0; i < getChildCount(); i++) {
            DotItemView view = getChildAt(i);

            // Wrap when the next cell would reach the right edge: with the numbers above, the 16th
            // cell spans 317–336, and the 17th would reach 357, so it moves to x = 2, y = 2 + 19 +
            // 2 = 23.
            if (mCurrentX + getChildWidth() >= mWidth){
                mCurrentX = mPadding;
                mCurrentY = mCurrentY + getChildHeight() + mPadding;
            }

            canvas.save();

            final Rect rect = new Rect(mCurrentX,mCurrentY,mCurrentX + getChildWidth(),mCurrentY + getChildHeight());
            // Clipping keeps each item's drawing inside its cell; the restore below removes the
            // clip before the next cell.
            canvas.clipRect(rect);


            view.onDraw(canvas,rect);

            canvas.restore();

            mCurrentX = mCurrentX + getChildWidth() + mPadding;
        }
    }

    /**
     * 进行自定义measure 包括自己和所有的子视图
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ULog.e("onMeasure:被调用 ");
        // mWidth must be set before the cell size is computed, since getChildWidth reads it.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = 0;

        final int widthSize = MeasureSpec.makeMeasureSpec(getChildWidth(),MeasureSpec.EXACTLY);
        final int heightSize = MeasureSpec.makeMeasureSpec(getChildHeight(),MeasureSpec.EXACTLY);

        for (int i = 0; i < getChildCount(); i++) {
            DotItemView childView = getChildAt(i);
            measureChild(childView,widthSize,heightSize);

            // One row height is added at each row's first item, so 20 items at 16 per row give 2 ×
            // (19 + 2) + 2 = 44 px with the trailing padding, and an empty list gives just the
            // padding.
            if (i % mRaw == 0){
                mHeight = mHeight + getChildHeight() + mPadding;
            }
        }

        mHeight = mHeight + mPadding;

        ULog.e("onMeasure: "+mHeight + " " + MeasureSpec.getSize(widthSize));


        setMeasuredDimension(widthMeasureSpec, mHeight);
    }


    /**
     * 进行自定义子视图的 measure 阶段
     * @param childView
     * @param widthSize
     * @param heightSize
     */
    private void measureChild(DotItemView childView, int widthSize, int heightSize) {
        childView.onMeasured(widthSize,heightSize);
    }

    public DotItemView getChildAt(int i) {
        return mChildViews.get(i);
    }

    public int getChildCount() {
        return mChildViews.size();
    }



}
