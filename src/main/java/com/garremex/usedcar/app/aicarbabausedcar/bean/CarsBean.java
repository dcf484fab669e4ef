/*
 * Immutable car listing built in one constructor call, with getters for every field. Numbers
 * arrive as text, so any arithmetic or formatting happens where they are displayed.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

/**
 * 一辆在售车辆（列表条目）。miles 与 sellPrice 是整数文本，列表里按万显示。
 */
public class CarsBean implements Serializable {
    private String id;
    private String carTypeName;
    private String firstLicenseDate;
    /**
     * Kept as integer text; the list shows it in units of ten thousand.
     */
    private String miles;
    /**
     * Also integer text, shown in units of ten thousand in the list.
     */
    private String sellPrice;
    private String imgUrl;
    /**
     * A boolean flag, unlike the other fields, which are all strings.
     */
    private boolean exNewCar;

    public CarsBean(String id, String carTypeName, String firstLicenseDate, String miles, String sellPrice, String imgUrl, boolean exNewCar) {
        this.id = id;
        this.carTypeName = carTypeName;
        this.firstLicenseDate = firstLicenseDate;
        this.miles = miles;
        this.sellPrice = sellPrice;
        this.imgUrl = imgUrl;
        this.exNewCar = exNewCar;
    }

    public String getId() {
        return id;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getFirstLicenseDate() {
        return firstLicenseDate;
    }

    public String getMiles() {
        return miles;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isExNewCar() {
        return exNewCar;
    }
}
