/*
 * Immutable pair of strings, set once in the constructor and read through getKey and getValue.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 车辆信息的一项：名称与值
 */
public class CarInfoBean implements Serializable {
    private String key;
    private String value;

    public CarInfoBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
