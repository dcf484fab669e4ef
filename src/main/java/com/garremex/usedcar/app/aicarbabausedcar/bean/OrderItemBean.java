/*
 * Serializable holder for one order row: car type name, creation time, first license date, id,
 * image URL, miles, order code, order status, saved money and sell price, all kept as plain
 * strings.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

public class OrderItemBean implements Serializable {

    private String carTypeName;
    private String createTime;
    private String firstLicenseDate;
    private String id;
    private String imgUrl;
    private String miles;
    private String orderCode;
    /**
     * Status is free text; no set of allowed values is enforced here.
     */
    private String orderStatus;
    /**
     * saveMoney and sellPrice are text, so callers must parse them before any arithmetic.
     */
    private String saveMoney;
    private String sellPrice;

    /**
     * Parameter order differs from field order: sellPrice, imgUrl, id, createTime, saveMoney,
     * firstLicenseDate, orderCode, miles, carTypeName, orderStatus. All ten are Strings, so a call
     * written in field order compiles and fills the wrong fields; carTypeName, for example, would
     * land in sellPrice.
     */
    public OrderItemBean(String sellPrice, String imgUrl, String id, String createTime, String saveMoney, String firstLicenseDate, String orderCode, String miles, String carTypeName, String orderStatus) {
        this.carTypeName = carTypeName;
        this.createTime = createTime;
        this.firstLicenseDate = firstLicenseDate;
        this.id = id;
        this.imgUrl = imgUrl;
        this.miles = miles;
        this.orderCode = orderCode;
        this.orderStatus = orderStatus;
        this.saveMoney = saveMoney;
        this.sellPrice = sellPrice;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSaveMoney() {
        return saveMoney;
    }

    public void setSaveMoney(String saveMoney) {
        this.saveMoney = saveMoney;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }
}
