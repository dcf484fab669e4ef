/*
 * One series entry for the valuation service, holding an id, a name and a group name from the
 * constructor. Getters expose the id and the name, and nothing can change them afterwards.
 */
package com.garremex.usedcar.app.aicarbabausedcar.beanche300;

import java.io.Serializable;

/**
 * 估价服务的车系
 */
public class EvaluateSeriesBean implements Serializable {
    private String series_id;
    private String series_name;
    private String series_group_name;

    public EvaluateSeriesBean(String series_id, String series_name, String series_group_name) {
        this.series_id = series_id;
        this.series_name = series_name;
        this.series_group_name = series_group_name;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }
}
