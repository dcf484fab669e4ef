/*
 * Serializable record of a car brand and a car type, each as a display string with its matching
 * code string.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

public class FootPrintBean implements Serializable {
    private String carBrand;
    private String carBrandCode;
    private String carType;
    private String carTypeCode;

    /**
     * Parameters alternate name then code: brand, brand code, type, type code; all four are
     * Strings, so swapping a name with its code still compiles.
     */
    public FootPrintBean(String carBrand, String carBrandCode, String carType, String carTypeCode) {
        this.carBrand = carBrand;
        this.carBrandCode = carBrandCode;
        this.carType = carType;
        this.carTypeCode = carTypeCode;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarBrandCode() {
        return carBrandCode;
    }

    public void setCarBrandCode(String carBrandCode) {
        this.carBrandCode = carBrandCode;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }
}
