/*
 * Wraps one image path for the header carousel; the value is fixed at construction.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 车详情头部轮播图的图片路径
 */
public class HeadImageBean implements Serializable {
    private String url;

    public HeadImageBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
