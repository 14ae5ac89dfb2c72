/*
 * Serializable user record: id, account, phone, nick_name and headimg, plus three boxed Integer
 * fields, sex, label_id and picker. Every field is a reference type, so any of them can be null,
 * and unboxing sex, label_id or picker needs a null check. Besides plain accessors, the class has
 * an empty constructor and a copy constructor.
 */
package com.talnemex.nongchangapp.model;

import java.io.Serializable;

public class TUser implements Serializable {

    private Integer id;
    private String account;
    private String phone;
    private String nick_name;
    private String headimg;
    private Integer sex;
    private Integer label_id;
    private Integer picker;

    public TUser() {
    }

    /**
     * Copies all eight fields from user, which must not be null. The copy shares the same String
     * and Integer objects, which are immutable, so calling a setter on either user afterwards
     * leaves the other unchanged.
     */
    public TUser(TUser user) {
        this.id = user.id;
        this.account = user.account;
        this.phone = user.phone;
        this.nick_name = user.nick_name;
        this.headimg = user.headimg;
        this.sex = user.sex;
        this.label_id = user.label_id;
        this.picker = user.picker;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getLabel_id() {
        return label_id;
    }

    public void setLabel_id(Integer label_id) {
        this.label_id = label_id;
    }

    public Integer getPicker() {
        return picker;
    }

    public void setPicker(Integer picker) {
        this.picker = picker;
    }
}
