/*
 * Serializable address record: a boxed id, name, phone, district and detail strings, and an
 * is_default flag. Every field reads null until its setter runs.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileAddressVo implements Serializable {

    private Integer id;
    private String name;
    private String phone;
    private String district;
    private String detail;
    /**
     * is_default is a boxed Integer, so it can be null as well as any int value, and code that
     * reads it must check for null before comparing or unboxing it.
     */
    private Integer is_default;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Integer getIs_default() {
        return is_default;
    }

    public void setIs_default(Integer is_default) {
        this.is_default = is_default;
    }
}
