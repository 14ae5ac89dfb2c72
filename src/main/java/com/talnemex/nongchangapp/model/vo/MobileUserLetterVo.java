/*
 * Carries one letter as plain fields with a getter and setter each: the user's id, name and head
 * image, the creation time, the picker and label_id values, and the content. Nothing is validated
 * here, and the class can be serialized.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileUserLetterVo implements Serializable {

    private Integer user_id;
    private String user_name;
    private String user_headimg;
    /**
     * The creation time is text and is stored as given, with no format check.
     */
    private String create_time;
    /**
     * picker and label_id are boxed Integers with no rule applied here. Each is null until its
     * setter is called.
     */
    private Integer picker;
    private Integer label_id;
    private String content;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Integer getPicker() {
        return picker;
    }

    public void setPicker(Integer picker) {
        this.picker = picker;
    }

    public Integer getLabel_id() {
        return label_id;
    }

    public void setLabel_id(Integer label_id) {
        this.label_id = label_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
