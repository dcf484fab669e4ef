/*
 * A plain ScrollView subclass; DragLayout decides when to take over by asking it
 * canScrollVertically.
 */
package com.garremex.usedcar.app.aicarbabausedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 车辆详情第一页的滚动视图：滚到底后再上拉由外层 DragLayout 接手，翻到第二页
 */
public class CustScrollView extends ScrollView {

    public CustScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
