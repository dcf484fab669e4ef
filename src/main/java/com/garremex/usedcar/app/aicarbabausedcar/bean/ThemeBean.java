/*
 * Serializable holder for a theme's name, picture and price, each a plain string stored exactly as
 * given.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

public class ThemeBean implements Serializable {
    private String zhutiName;
    private String zhutiPic;
    /**
     * The price is text, so any numeric use needs parsing by the caller.
     */
    private String zhutiPrice;

    /**
     * Arguments go name, picture, price, matching the field order; all three are Strings, so a
     * swap still compiles.
     */
    public ThemeBean(String zhutiName, String zhutiPic, String zhutiPrice) {
        this.zhutiName = zhutiName;
        this.zhutiPic = zhutiPic;
        this.zhutiPrice = zhutiPrice;
    }

    public String getZhutiPrice() {
        return zhutiPrice;
    }

    public void setZhutiPrice(String zhutiPrice) {
        this.zhutiPrice = zhutiPrice;
    }

    public String getZhutiPic() {
        return zhutiPic;
    }

    public void setZhutiPic(String zhutiPic) {
        this.zhutiPic = zhutiPic;
    }

    public String getZhutiName() {
        return zhutiName;
    }

    public void setZhutiName(String zhutiName) {
        this.zhutiName = zhutiName;
    }
}
