/*
 * Describes one like for the mobile client. It holds who gave the like (id, name, avatar, label id
 * and picker value), what the like points to through a ref_type and ref_id pair, a praise_user id,
 * and a creation time kept as a string. Every field is stored and returned unchanged, and nothing
 * checks that the ids refer to anything.
 */
package com.talnemex.nongchangapp.model.vo;

public class MobilePraiseVo {

    /** 点赞用户编号 */
    private Integer user_id;

    /** 点赞用户名称 */
    private String user_name;

    /** 点赞用户头像 */
    private String user_headimg;

    /** 用户标签编号 */
    private Integer label_id;

    /** 用户采摘 */
    private Integer picker;

    /** 点赞关联类型 */
    private Integer ref_type;

    /** 点赞关联编号 */
    private Integer ref_id;

    /** 点赞用户 */
    private Integer praise_user;

    /** 创建时间 */
    private String create_time;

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

    /**
     * praise_user is a separate Integer from user_id, and this class never fills either one from
     * the other.
     */
    public Integer getPraise_user() {
        return praise_user;
    }

    public void setPraise_user(Integer praise_user) {
        this.praise_user = praise_user;
    }

    /**
     * create_time is a plain String, so its format is whatever the code that fills it uses;
     * nothing here parses or checks it.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
