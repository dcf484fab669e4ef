/*
 * Immutable pair of an image path and its caption.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 车辆图片及其说明，图片路径在前
 */
public class ImageMessageBean implements Serializable {
    private String imageurl;
    private String message;

    /**
     * The constructor takes the image path first and the caption second.
     */
    public ImageMessageBean(String imageurl, String message) {
        this.imageurl = imageurl;
        this.message = message;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getMessage() {
        return message;
    }
}
