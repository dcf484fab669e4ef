/*
 * Makes a ListView measured with unbounded height, as inside a scrolling parent, take the full
 * height of its rows instead of scrolling itself.
 */
package com.garremex.usedcar.app.aicarbabausedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动的父布局里（高度不限）时量出全部行的高度，不再自己滚动
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // An AT_MOST limit too large to reach replaces UNSPECIFIED. The >> 2 keeps the size
            // within the 30 bits a MeasureSpec has for it.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
