/*
 * Carries three strings as a Serializable value object, set in the constructor and changeable
 * through setters.
 */
package com.garremex.usedcar.app.aicarbabausedcar.beans;

import java.io.Serializable;

/*
首页数据
 */
public class HomeBean implements Serializable {
    /**
     * All three fields are strings, so a count in sellerNum must be parsed before any arithmetic,
     * and a value never set reads back as null.
     */
    private String sellerNum;
    private String banner;
    private String seek;

    public HomeBean(String sellerNum, String banner, String seek) {
        this.sellerNum = sellerNum;
        this.banner = banner;
        this.seek = seek;
    }

    public String getSellerNum() {
        return sellerNum;
    }

    public void setSellerNum(String sellerNum) {
        this.sellerNum = sellerNum;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getSeek() {
        return seek;
    }

    public void setSeek(String seek) {
        this.seek = seek;
    }
}
