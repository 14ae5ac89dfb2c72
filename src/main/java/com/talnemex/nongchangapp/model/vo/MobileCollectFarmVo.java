/*
 * Plain data record for a farm referenced by ref_type and ref_id, with display data, distance,
 * owner id, coordinates and labels. Every field is boxed or a list, so each can be null when
 * absent, and there is no logic beyond getters and setters.
 */
package com.talnemex.nongchangapp.model.vo;

import java.util.List;

public class MobileCollectFarmVo {
    /**
     * The ref_type and ref_id pair together identify the referenced item.
     */
    private Integer ref_type;
    private Integer ref_id;
    private String farm_name;
    private String farm_icon;
    /**
     * Star rating and per-capita value are Doubles, so fractional values are kept.
     */
    private Double star;
    private Double per_capita;
    /**
     * Boxed count; unboxing a null value into an int throws NullPointerException.
     */
    private Integer comment_count;
    private String address;
    /**
     * Distance is a stored value; nothing here derives it from lat and lng.
     */
    private Double distance;
    private Integer user_id;
    private Double lat;
    private Double lng;
    /**
     * Label list is stored and returned by reference, not copied.
     */
    private List<MobileFarmLabelVo> farmLabels;

    public Integer getRef_type() {
        return ref_type;
    }

    public void setRef_type(Integer ref_type) {
        this.ref_type = ref_type;
    }

    public Integer getRef_id() {
        return ref_id;
    }

    public void setRef_id(Integer ref_id) {
        this.ref_id = ref_id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * May return null, so callers must check before unboxing to a double.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public List<MobileFarmLabelVo> getFarmLabels() {
        return farmLabels;
    }

    public void setFarmLabels(List<MobileFarmLabelVo> farmLabels) {
        this.farmLabels = farmLabels;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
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
