/*
 * Serializable district record holding its own id, a city_id and the district name. All three
 * fields are reference types that read null until their setters run.
 */
package com.talnemex.nongchangapp.model;

import java.io.Serializable;

public class TDistrict implements Serializable {

    private Integer id;
    private Integer city_id;
    private String district;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
