/*
 * Serializable pair of a filter label string and an int id, both set in the constructor and
 * changeable through setters.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

public class FiltrateBean implements Serializable {
    private String filtrate;
    /**
     * A primitive int, so it cannot be null.
     */
    private int id;

    public FiltrateBean(String filtrate, int id) {
        this.filtrate = filtrate;
        this.id = id;
    }

    public String getFiltrate() {
        return filtrate;
    }

    public void setFiltrate(String filtrate) {
        this.filtrate = filtrate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
