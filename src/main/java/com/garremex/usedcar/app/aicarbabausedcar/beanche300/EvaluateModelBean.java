/*
 * One model entry for the valuation service; the constructor stores the id, name and year, and
 * getters expose the id and the name.
 */
package com.garremex.usedcar.app.aicarbabausedcar.beanche300;

import java.io.Serializable;

/**
 * 估价服务的车型
 */
public class EvaluateModelBean implements Serializable {
    private String model_id;
    private String model_name;
    private String model_year;

    public EvaluateModelBean(String model_id, String model_name, String model_year) {
        this.model_id = model_id;
        this.model_name = model_name;
        this.model_year = model_year;
    }

    public String getModel_id() {
        return model_id;
    }

    public String getModel_name() {
        return model_name;
    }
}
