/*
 * Read-only record of one custom order, set through the constructor and exposed by a getter for
 * every field. The brand and the model type each come as a code plus a display name.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 量身定做的一条订制；minMoney、maxMoney 单位为万，carCount 为匹配车辆数
 */
public class TailorBean implements Serializable {
    private String id;
    private String brandCode;
    private String brandName;
    private String typeCode;
    private String typeName;
    /**
     * The price bounds are Strings, not numbers, so a caller that compares them or does arithmetic
     * on them must parse them and handle empty or non-numeric text itself.
     */
    private String minMoney;
    private String maxMoney;
    private String remark;
    private String carCount;

    /**
     * Nine String parameters in a fixed order; a swapped argument compiles without error.
     */
    public TailorBean(String id, String brandCode, String brandName, String typeCode, String typeName, String minMoney, String maxMoney, String remark, String carCount) {
        this.id = id;
        this.brandCode = brandCode;
        this.brandName = brandName;
        this.typeCode = typeCode;
        this.typeName = typeName;
        this.minMoney = minMoney;
        this.maxMoney = maxMoney;
        this.remark = remark;
        this.carCount = carCount;
    }

    public String getId() {
        return id;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public String getRemark() {
        return remark;
    }

    public String getCarCount() {
        return carCount;
    }
}
