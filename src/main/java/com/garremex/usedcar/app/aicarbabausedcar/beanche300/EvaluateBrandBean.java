/*
 * One brand entry for the valuation service, stored as given under snake_case field names, with
 * getters for the id, the name and the initial. There are no setters, so it cannot change after
 * construction.
 */
package com.garremex.usedcar.app.aicarbabausedcar.beanche300;

import java.io.Serializable;

/**
 * 估价服务的品牌；initial 为品牌首字母
 */
public class EvaluateBrandBean implements Serializable {
    private String brand_id;
    private String brand_name;
    private String initial;

    public EvaluateBrandBean(String brand_id, String brand_name, String initial) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.initial = initial;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getInitial() {
        return initial;
    }
}
