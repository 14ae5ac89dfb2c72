package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

/**
 * Serializable user summary with a boxed user_id, a user_name and a user_headimg string. Each
 * stays null until its setter runs, so unboxing the id needs a check.
 */
public class MobileActivityUserVo implements Serializable {

    private Integer user_id;
    private String user_name;
    private String user_headimg;

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_headimg() {
        return user_headimg;
    }

    public void setUser_headimg(String user_headimg) {
        this.user_headimg = user_headimg;
    }
}
