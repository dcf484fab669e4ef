/*
 * One city entry for the valuation service; the id, name and initial are private and are only set
 * by the constructor.
 */
package com.garremex.usedcar.app.aicarbabausedcar.beanche300;

import java.io.Serializable;

/**
 * 估价服务的城市；initial 为城市首字母
 */
public class EvaluateCityBean implements Serializable {
    private String city_id;
    private String city_name;
    private String initial;

    public EvaluateCityBean(String city_id, String city_name, String initial) {
        this.city_id = city_id;
        this.city_name = city_name;
        this.initial = initial;
    }
}
