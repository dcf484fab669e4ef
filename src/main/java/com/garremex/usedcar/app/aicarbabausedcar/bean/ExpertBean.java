/*
 * Holds one expert's details, set once in the constructor. Getters cover every field except phone.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 在线专家
 */
public class ExpertBean implements Serializable {
    private String summary;
    private String id;
    private String title;
    private String imgPath;
    private String name;
    private String phone;

    public ExpertBean(String summary, String id, String title, String imgPath, String name, String phone) {
        this.summary = summary;
        this.id = id;
        this.title = title;
        this.imgPath = imgPath;
        this.name = name;
        this.phone = phone;
    }

    public String getSummary() {
        return summary;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getName() {
        return name;
    }
}
