/*
 * Serializable order for selling a car, carrying the seller's name and phone, the brand, type and
 * style codes, miles, first registration time and location, all as strings with no validation.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 此乃Order的Bean。
 */
public class SellCarOrder implements Serializable {

    /**
     * 用户名字，手机号
     */
    private String name;
    private String phone;

    /**
     * 品牌代码，车系，车型，里程
     */
    private String brandCode;
    private String typeCode;
    /**
     * styleCode is the fourth constructor argument and, like the other fields, can later be
     * replaced through its setter.
     */
    private String styleCode;
    private String miles;

    /**
     * 车的出厂时间，所在城市
     */
    private String firstRegTime;
    private String locationAttr;

    /**
     * Parameters run name, brandCode, typeCode, styleCode, firstRegTime, miles, phone,
     * locationAttr, so phone is seventh here rather than second as in the fields; all are Strings,
     * so a misplaced argument still compiles.
     */
    public SellCarOrder(String name, String brandCode, String typeCode, String styleCode, String firstRegTime, String miles, String phone, String locationAttr) {
        this.name = name;
        this.brandCode = brandCode;
        this.typeCode = typeCode;
        this.styleCode = styleCode;
        this.firstRegTime = firstRegTime;
        this.miles = miles;
        this.phone = phone;
        this.locationAttr = locationAttr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getFirstRegTime() {
        return firstRegTime;
    }

    public void setFirstRegTime(String firstRegTime) {
        this.firstRegTime = firstRegTime;
    }

    public String getLocationAttr() {
        return locationAttr;
    }

    public void setLocationAttr(String locationAttr) {
        this.locationAttr = locationAttr;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
