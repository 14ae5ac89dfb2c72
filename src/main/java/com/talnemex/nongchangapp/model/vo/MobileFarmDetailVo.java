/*
 * Carries a farm's detail view for the mobile client. It extends MobileFarmVo with detail text,
 * certification state, contact phone, a goods count, busy-season start and end, a list of farm
 * services, the viewer's follow state and a QR code string. Every member is a plain field with a
 * getter and setter that stores or returns the value unchanged, so nothing here is derived or
 * checked. The class is Serializable, so any field type added to it must also be serializable
 * before instances can be written out.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Inherits the farm summary fields from MobileFarmVo; the fields below are only the ones the
 * detail view adds.
 */
public class MobileFarmDetailVo extends MobileFarmVo implements Serializable {

    /** 农场详情 */
    private String desc_html;

    private String html;

    /** 认证状态 */
    private Integer check_status;

    /** 负责人电话 */
    private String phone;

    /** 农场介绍 */
    private String description;

    /** 商品总量 */
    private Integer goods_count;

    /** 农忙开始时间 */
    private String busy_start;

    /** 农忙结束时间 */
    private String busy_end;

    /** 农场服务 */
    private List<MobileFarmServiceVo> farmServices;

    /** 关注状态 */
    private Integer is_collect;

    private String qr_code;

    public String getDesc_html() {
        return desc_html;
    }

    public void setDesc_html(String desc_html) {
        this.desc_html = desc_html;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public Integer getCheck_status() {
        return check_status;
    }

    public void setCheck_status(Integer check_status) {
        this.check_status = check_status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(Integer goods_count) {
        this.goods_count = goods_count;
    }

    public String getBusy_start() {
        return busy_start;
    }

    public void setBusy_start(String busy_start) {
        this.busy_start = busy_start;
    }

    public String getBusy_end() {
        return busy_end;
    }

    public void setBusy_end(String busy_end) {
        this.busy_end = busy_end;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes the list also changes
     * what this object holds.
     */
    public List<MobileFarmServiceVo> getFarmServices() {
        return farmServices;
    }

    /**
     * Keeps the given list reference without copying it, and stores null as is.
     */
    public void setFarmServices(List<MobileFarmServiceVo> farmServices) {
        this.farmServices = farmServices;
    }

    public Integer getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(Integer is_collect) {
        this.is_collect = is_collect;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }
}
