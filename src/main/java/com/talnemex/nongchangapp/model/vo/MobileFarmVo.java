/*
 * Mutable data holder for a farm entry: id, name and icon, rating and per-capita figure, comment
 * count, a province, city, district and address location, a distance, lat and lng, two Integer
 * fields and a list of MobileFarmLabelVo. Nothing is derived: distance is not computed from lat
 * and lng, and the address parts are not joined. The label list is kept by reference, so the
 * caller and this object share one list.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;
import java.util.List;

public class MobileFarmVo implements Serializable {

    private Integer farm_id;
    private String farm_name;
    private String farm_icon;
    private Double star;
    private Double per_capita;
    private Integer comment_count;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Stored as set; the class does no distance calculation, so the value is only as current as
     * what the caller supplied.
     */
    private Double distance;
    /**
     * lat and lng are separate Doubles with no range check, and either can be null on its own.
     */
    private Double lat;
    private Double lng;
    /**
     * No values are defined for these Integer fields here; null and any int are accepted.
     */
    private Integer scene;
    private Integer recommend;
    /**
     * Java serialization of this object also writes each list element, so every element and the
     * list implementation must be serializable, or writeObject throws NotSerializableException.
     */
    private List<MobileFarmLabelVo> farmLabels;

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

    public Double getStar() {
        return star;
    }

    public void setStar(Double star) {
        this.star = star;
    }

    public Double getPer_capita() {
        return per_capita;
    }

    public void setPer_capita(Double per_capita) {
        this.per_capita = per_capita;
    }

    public Integer getComment_count() {
        return comment_count;
    }

    public void setComment_count(Integer comment_count) {
        this.comment_count = comment_count;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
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

    public Integer getScene() {
        return scene;
    }

    public void setScene(Integer scene) {
        this.scene = scene;
    }

    public Integer getRecommend() {
        return recommend;
    }

    public void setRecommend(Integer recommend) {
        this.recommend = recommend;
    }

    public List<MobileFarmLabelVo> getFarmLabels() {
        return farmLabels;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to that list
     * show through getFarmLabels; null is accepted.
     */
    public void setFarmLabels(List<MobileFarmLabelVo> farmLabels) {
        this.farmLabels = farmLabels;
    }
}
