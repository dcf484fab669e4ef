/*
 * Serializable holder for a single service name string, set in the constructor and replaceable
 * through setServeName.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

public class ServeBean implements Serializable {
    private String serveName;

    public ServeBean(String serveName) {
        this.serveName = serveName;
    }

    public String getServeName() {
        return serveName;
    }

    public void setServeName(String serveName) {
        this.serveName = serveName;
    }
}
