/*
 * Read-only holder for one offered service: a title, a summary and two image URL strings, one for
 * the main image and one for the icon. All are set in the constructor and exposed through getters
 * only.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 提供的一项服务
 */
public class SupportServeBean implements Serializable {
    private String summary;
    private String imgUrl;
    private String title;
    private String iconUrl;

    public SupportServeBean(String summary, String imgUrl, String title, String iconUrl) {
        this.summary = summary;
        this.imgUrl = imgUrl;
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
