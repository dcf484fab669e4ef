/*
 * Both touch hooks return false, so the pager neither intercepts nor consumes a gesture and
 * touches reach only the page's own views; setCurrentItem still changes pages.
 */
package com.garremex.usedcar.app.aicarbabausedcar.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主页的页面容器：页面只随底部标签切换（setCurrentItem），手指左右滑动不翻页
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
