/*
 * Serializable province record with a boxed Integer id and a province name. Both stay null until
 * their setters run.
 */
package com.talnemex.nongchangapp.model;

import java.io.Serializable;

public class TProvince implements Serializable {

    private Integer id;
    private String province;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
