/*
 * Holds the first block of one used car's detail data as a plain Serializable value object. It
 * carries header images, names, the date, mileage, gearbox and prices as text, two service lists,
 * a YCSBean, a list of CarInfoBean rows, and brand and type names with their codes plus a check
 * state. Everything is filled through the single all-field constructor. Each getter hands back the
 * stored reference, so any list it returns can be changed by whoever holds it.
 */
package com.garremex.usedcar.app.aicarbabausedcar.beans;

import com.garremex.usedcar.app.aicarbabausedcar.bean.CarInfoBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.HeadImageBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.ServeBean;
import com.garremex.usedcar.app.aicarbabausedcar.bean.YCSBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no serialVersionUID declared, Java derives the serialization id from the class's shape.
 * Adding, removing or retyping a field therefore makes copies written before the change fail to
 * read back.
 */
public class CarDetailsPage1Bean implements Serializable {

    /**
     * Kept as given, not copied; the getter returns this same list, so changes made through it
     * show up here.
     */
    private ArrayList<HeadImageBean> headImageBeans;
    private String carTypeName;
    private String firstLicenseDate;//上牌时间
    private String miles;//公里数
    private String gearBox;
    /**
     * Prices, like mileage and date, are stored as strings, so any comparison or sum needs parsing
     * first; compared as text, "9.8" sorts after "12.5" because '9' is greater than '1'.
     */
    private String sellPrice;
    private String payMoney;
    private String newPrice;
    /**
     * There are two separate lists of the same element type that differ only by position, so keep
     * them matched to the constructor's ninth and tenth parameters.
     */
    private ArrayList<ServeBean> serveBeans1;
    private ArrayList<ServeBean> serveBeans2;
    private YCSBean ycsBean;
    private ArrayList<CarInfoBean> carInfoBeans;
    private String brandName;
    private String brandCode;
    private String typeName;
    private String typeCode;
    /**
     * Stored as a string rather than a boolean or number, so callers compare its text.
     */
    private String checkState;


    /**
     * Twelve of the seventeen parameters are String, so passing two of them in swapped order still
     * compiles and silently stores values in the wrong fields. Match the declaration order
     * exactly.
     */
    public CarDetailsPage1Bean(ArrayList<HeadImageBean> headImageBeans, String carTypeName, String firstLicenseDate,
                               String miles, String gearBox, String sellPrice, String payMoney, String newPrice,
                               ArrayList<ServeBean> serveBeans1, ArrayList<ServeBean> serveBeans2, YCSBean ycsBean,  ArrayList<CarInfoBean> carInfoBeans,String brandName, String brandCode, String typeName, String typeCode,String checkState) {
        this.headImageBeans = headImageBeans;
        this.carTypeName = carTypeName;
        this.firstLicenseDate = firstLicenseDate;
        this.miles = miles;
        this.gearBox = gearBox;
        this.sellPrice = sellPrice;
        this.payMoney = payMoney;
        this.newPrice = newPrice;
        this.serveBeans1 = serveBeans1;
        this.serveBeans2 = serveBeans2;
        this.ycsBean = ycsBean;
        this.carInfoBeans = carInfoBeans;
        this.brandName = brandName;
        this.brandCode = brandCode;
        this.typeName = typeName;
        this.typeCode = typeCode;
        this.checkState = checkState;
    }

    public ArrayList<HeadImageBean> getHeadImageBeans() {
        return headImageBeans;
    }

    public void setHeadImageBeans(ArrayList<HeadImageBean> headImageBeans) {
        this.headImageBeans = headImageBeans;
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

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public ArrayList<ServeBean> getServeBeans1() {
        return serveBeans1;
    }

    public void setServeBeans1(ArrayList<ServeBean> serveBeans1) {
        this.serveBeans1 = serveBeans1;
    }

    public ArrayList<ServeBean> getServeBeans2() {
        return serveBeans2;
    }

    public void setServeBeans2(ArrayList<ServeBean> serveBeans2) {
        this.serveBeans2 = serveBeans2;
    }

    public ArrayList<CarInfoBean> getCarInfoBeans() {
        return carInfoBeans;
    }

    public void setCarInfoBeans(ArrayList<CarInfoBean> carInfoBeans) {
        this.carInfoBeans = carInfoBeans;
    }

    public YCSBean getYcsBean() {
        return ycsBean;
    }

    public void setYcsBean(YCSBean ycsBean) {
        this.ycsBean = ycsBean;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }
}
