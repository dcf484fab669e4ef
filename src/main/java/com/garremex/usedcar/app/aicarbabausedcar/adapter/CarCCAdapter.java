/*
 * Hands its constructor arguments straight to SelectListAdapter and adds no overrides, so rows and
 * selection behave exactly as there.
 */
package com.garremex.usedcar.app.aicarbabausedcar.adapter;

import android.content.Context;

/**
 * 买车筛选"排量"的选项表格，显示与选中规则同 SelectListAdapter
 */
public class CarCCAdapter extends SelectListAdapter {

    public CarCCAdapter(Context context, String[] strings, int[] group_checked) {
        super(context, strings, group_checked);
    }
}
