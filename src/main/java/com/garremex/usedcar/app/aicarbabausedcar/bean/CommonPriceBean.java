/*
 * Serializable holder for one listed car: type name, first license date, id, image URL, sell price
 * and miles, all kept as strings with no parsing or checks.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

public class CommonPriceBean implements Serializable {

    private String carTypeName;
    private String firstLicenseDate;
    private String id;
    private String imgUrl;
    /**
     * Price and mileage are text, so any numeric comparison needs parsing by the caller.
     */
    private String sellPrice;
    private String miles;

    /**
     * Here miles comes before sellPrice, the reverse of the field order; both are Strings, so a
     * swapped call still compiles and silently exchanges the two values.
     */
    public CommonPriceBean(String carTypeName, String firstLicenseDate, String id, String imgUrl, String miles, String sellPrice) {
        this.carTypeName = carTypeName;
        this.firstLicenseDate = firstLicenseDate;
        this.id = id;
        this.imgUrl = imgUrl;
        this.miles = miles;
        this.sellPrice = sellPrice;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getFirstLicenseDate() {
        return firstLicenseDate;
    }

    public void setFirstLicenseDate(String firstLicenseDate) {
        this.firstLicenseDate = firstLicenseDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }
}
