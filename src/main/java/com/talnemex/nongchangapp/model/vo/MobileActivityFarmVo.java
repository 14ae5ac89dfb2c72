/*
 * Serializable farm summary: farm_id, farm_name, farm_icon and address, plus lat and lng
 * coordinates. Every field reads null until set.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileActivityFarmVo implements Serializable {

    private Integer farm_id;
    private String farm_name;
    private String farm_icon;
    private String address;
    /**
     * lat and lng are boxed Doubles, so a missing coordinate reads as null, and passing one to a
     * primitive double unboxes it and throws NullPointerException.
     */
    private Double lat;
    private Double lng;

    public Integer getFarm_id() {
        return farm_id;
    }

    public void setFarm_id(Integer farm_id) {
        this.farm_id = farm_id;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public String getFarm_icon() {
        return farm_icon;
    }

    public void setFarm_icon(String farm_icon) {
        this.farm_icon = farm_icon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
