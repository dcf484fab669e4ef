/*
 * A ListView that measures and scrolls as usual under a bounded height, but measures all of its
 * rows when the parent leaves the height unspecified.
 */
package com.garremex.usedcar.app.aicarbabausedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 车辆详情第二页的列表：在定高的页里自己滚动（滚到顶时 DragLayout 接手下拉回第一页）；
 * 放在滚动的父布局里（高度不限）时量出全部行的高度
 */
public class CustListView extends ListView {

    public CustListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in 30 bits, so MAX_VALUE >> 2 is the largest size it can
        // hold; AT_MOST with that size makes ListView add up the heights of every row.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
