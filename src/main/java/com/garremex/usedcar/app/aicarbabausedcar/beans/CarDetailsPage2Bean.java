/*
 * Holds the second block of a car-detail page, a list of ImageMessageBean entries and a remark
 * string. Both are stored by reference, and CarAllMessageBeans wraps this object together with
 * price entries.
 */
package com.garremex.usedcar.app.aicarbabausedcar.beans;

import com.garremex.usedcar.app.aicarbabausedcar.bean.ImageMessageBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarDetailsPage2Bean implements Serializable{
    /**
     * The getter returns this same list, so edits through it change this object's state.
     */
    private ArrayList<ImageMessageBean> imageMessageBeans;
    private String remark;

    public CarDetailsPage2Bean(ArrayList<ImageMessageBean> imageMessageBeans, String remark) {
        this.imageMessageBeans = imageMessageBeans;
        this.remark = remark;
    }

    public ArrayList<ImageMessageBean> getImageMessageBeans() {
        return imageMessageBeans;
    }

    public void setImageMessageBeans(ArrayList<ImageMessageBean> imageMessageBeans) {
        this.imageMessageBeans = imageMessageBeans;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
