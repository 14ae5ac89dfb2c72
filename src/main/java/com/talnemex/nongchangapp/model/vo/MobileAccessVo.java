/*
 * Serializable value holding access_id, access_icon and access_name. The id is a boxed Integer,
 * and all three stay null until their setters run, so callers that unbox the id need a null check.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileAccessVo implements Serializable {

    private Integer access_id;
    private String access_icon;
    private String access_name;

    public Integer getAccess_id() {
        return access_id;
    }

    public void setAccess_id(Integer access_id) {
        this.access_id = access_id;
    }

    public String getAccess_icon() {
        return access_icon;
    }

    public void setAccess_icon(String access_icon) {
        this.access_icon = access_icon;
    }

    public String getAccess_name() {
        return access_name;
    }

    public void setAccess_name(String access_name) {
        this.access_name = access_name;
    }
}
