/*
 * Lightweight cell, not an Android View, that P2pInfGridView draws into a given rectangle as an
 * oval shaded by how many pieces of its group are marked. The grid calls onDraw with its canvas
 * and the cell rectangle, and the item keeps both so invalidate() can repeat the last draw.
 * Nothing is drawn until setData supplies a DotMeta.
 */
package com.cy.widgets.p2p;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.addbean.autils.utils.ToolsUtils;

public class DotItemView {

    private final Context mContext;
    private int DP = 1;
    private final P2pInfGridView mCustomGridView;
    private DotMeta mData;
    private OnItemClickListener mOnItemClickListener;

    public DotItemView(Context context,P2pInfGridView customGridView){
        mContext = context;
        mCustomGridView = customGridView;

        // Pixels per dp, used to trim half a dp off the oval's bottom.
        DP = ToolsUtils.dpConvertToPx(mContext,1);

    }

    public void onMeasured(int widthMeasureChild, int heightMeasureChild) {
    }


    private Rect  mRect;
    private Canvas mCanvas;
    public void onDraw(Canvas canvas,final Rect rect){
        mRect = rect;
        mCanvas = canvas;
        // A copy is passed because drawBg shrinks the bottom edge, and the stored mRect that
        // invalidate() reuses must stay unchanged.
        if (mData != null) drawBg(canvas,new Rect(rect));

    }

    private void drawBg(Canvas canvas,Rect rect){
        //绘制背景
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(DateColor.BG_COLOR_BASE);
        canvas.drawOval(new RectF(rect),paint);

        paint.setColor(DateColor.BG_COLOR_UNSELECTED);
        if (mData == null){
            //绘制背景
            canvas.drawOval(new RectF(rect),paint);
        }else {
            // 透明度按有效数据占比计算
            paint.setColor(Color.argb((int)((float)mData.getmValue() / LayoutP2p.RANK_SIZE * 255.0f), 255, 98, 19));
            // A completely filled group is drawn in opaque green instead.
            if (mData.getmValue() == LayoutP2p.RANK_SIZE) {
                paint.setColor(0xFF72C666);
            }
            // For example, with DP = 3 the bottom moves up by (int) 1.5 = 1 pixel.
            rect.bottom -= (int) (DP * 0.5f);
            canvas.drawOval(new RectF(rect),paint);
        }

    }

    static class DateColor{
        public static final int BG_COLOR_BASE = 0x5FEBEBEB;
        public static final int BG_COLOR_UNSELECTED = 0x5FFFFFFF;
        public static final int BG_COLOR_SELECTED = 0xAF0498FF;
    }



    public static interface OnItemClickListener
    {
        void onClicked(int position,DotItemView view);
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        mOnItemClickListener = onClickListener;
    }

    public void setData(DotMeta meta){
        mData = meta;
    }

    public void invalidate() {
        if (mCanvas != null && mRect != null) onDraw(mCanvas,mRect);
    }

    public DotMeta getData() {
        return mData;
    }

    public DotMeta getmData() {
        return mData;
    }

    public Rect getmRect() {
        return mRect;
    }

    public Canvas getmCanvas() {
        return mCanvas;
    }
}
