/*
 * Pairs a CarDetailsPage2Bean with a list of CommonPriceBean entries in one Serializable holder so
 * both travel as a single object. The constructor and setters store the given references without
 * copying them.
 */
package com.garremex.usedcar.app.aicarbabausedcar.beans;

import com.garremex.usedcar.app.aicarbabausedcar.bean.CommonPriceBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarAllMessageBeans implements Serializable {
    private CarDetailsPage2Bean carDetailsPage2Bean;
    private ArrayList<CommonPriceBean> commonPriceBeans;

    /**
     * Nothing here checks either argument for null, so callers of the getters must handle a null
     * list or a null page bean.
     */
    public CarAllMessageBeans(CarDetailsPage2Bean carDetailsPage2Bean, ArrayList<CommonPriceBean> commonPriceBeans) {
        this.carDetailsPage2Bean = carDetailsPage2Bean;
        this.commonPriceBeans = commonPriceBeans;
    }

    public CarDetailsPage2Bean getCarDetailsPage2Bean() {
        return carDetailsPage2Bean;
    }

    public void setCarDetailsPage2Bean(CarDetailsPage2Bean carDetailsPage2Bean) {
        this.carDetailsPage2Bean = carDetailsPage2Bean;
    }

    public ArrayList<CommonPriceBean> getCommonPriceBeans() {
        return commonPriceBeans;
    }

    public void setCommonPriceBeans(ArrayList<CommonPriceBean> commonPriceBeans) {
        this.commonPriceBeans = commonPriceBeans;
    }
}
