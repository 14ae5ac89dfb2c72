/*
 * Carries a user's profile for display on the mobile client: id, name, avatar, picker value, label
 * id, and counts of shared material images and of comments. The class is Serializable, and every
 * field is an Integer or String stored and returned unchanged, so the counts are whatever the
 * filler supplies and are not recounted here.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileUserShowVo implements Serializable  {

    /** 用户编号 */
    private Integer user_id;

    /** 用户名称 */
    private String user_name;

    /** 用户头像 */
    private String user_headimg;

    /** 用户采摘 */
    private Integer picker;

    /** 用户标签编号 */
    private Integer label_id;

    /** 用户分享素材数量 */
    private Integer img_count;

    /** 评论总数 */
    private Integer comment_count;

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

    /**
     * img_count and comment_count are null when not filled, because no default of zero is applied.
     */
    public Integer getImg_count() {
        return img_count;
    }

    public void setImg_count(Integer img_count) {
        this.img_count = img_count;
    }

    public Integer getComment_count() {
        return comment_count;
    }

    public void setComment_count(Integer comment_count) {
        this.comment_count = comment_count;
    }

    public String getUser_headimg() {
        return user_headimg;
    }

    public void setUser_headimg(String user_headimg) {
        this.user_headimg = user_headimg;
    }
}
