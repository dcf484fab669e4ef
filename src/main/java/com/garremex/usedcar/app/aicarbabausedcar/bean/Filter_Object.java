/*
 * Mutable pair with public fields, written and read directly without accessors.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 买车页已选筛选条件的一项：名称及是否选中
 */
public class Filter_Object implements Serializable {
    public String mName;
    public boolean mIsSelected;
}
