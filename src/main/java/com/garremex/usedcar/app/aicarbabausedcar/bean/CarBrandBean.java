/*
 * Serializable holder for one car brand: its display name, its pinyin text and its code, all plain
 * strings set in the constructor and exposed through getters and setters.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 车品牌的Bean
 */
public class CarBrandBean implements Serializable {
    private String carname;
    private String pinyin;
    private String code;

    /**
     * Argument order matches the field order.
     */
    public CarBrandBean(String carname, String pinyin, String code) {
        this.carname = carname;
        this.pinyin = pinyin;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
