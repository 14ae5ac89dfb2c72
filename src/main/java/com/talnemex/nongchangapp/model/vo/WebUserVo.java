/*
 * Extends the user record with a farm flag, kept as an Integer, and a text label. Both are plain
 * fields with unchecked accessors.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TUser;

public class WebUserVo extends TUser {
    private Integer is_farm;
    private String user_label;

    public Integer getIs_farm() {
        return is_farm;
    }

    public void setIs_farm(Integer is_farm) {
        this.is_farm = is_farm;
    }

    public String getUser_label() {
        return user_label;
    }

    public void setUser_label(String user_label) {
        this.user_label = user_label;
    }
}
