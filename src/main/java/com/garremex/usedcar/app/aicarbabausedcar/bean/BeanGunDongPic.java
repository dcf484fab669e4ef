/*
 * Stores one carousel page's id, image url, title and link. Only url and title have getters.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 轮播图的一页
 */
public class BeanGunDongPic implements Serializable {
    private String id;
    private String url;
    private String title;
    private String link;

    public BeanGunDongPic(String id, String url, String title, String link) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.link = link;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
