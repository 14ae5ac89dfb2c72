/*
 * Mutable data holder for one image record: img_id and path, an Integer ref_type with ref_id, the
 * posting user's id, name and head image, an Integer star, a description, creation time, an
 * Integer marker, and praise and reply counts. All fields are boxed or String, so an unset value
 * is null, and nothing is validated or derived.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileImgInfoVo implements Serializable {

    private Integer img_id;
    private String path;
    /**
     * ref_type and ref_id are stored independently; the class does not check that they belong
     * together.
     */
    private Integer ref_type;
    private Integer ref_id;
    private Integer user_id;
    private String user_name;
    private String user_headimg;
    /**
     * Unlike the Double star in the goods and farm holders, this one is an Integer, so fractional
     * values cannot be held.
     */
    private Integer star;
    private String description;
    private String create_time;
    /**
     * Integer, not boolean, so null and any int are accepted; praise_count is not adjusted when
     * this changes.
     */
    private Integer is_praise;
    /**
     * Counts carry no lower bound; a negative or null value is stored as given.
     */
    private Integer praise_count;
    private Integer reply_count;

    public Integer getImg_id() {
        return img_id;
    }

    public void setImg_id(Integer img_id) {
        this.img_id = img_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public Integer getStar() {
        return star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Integer getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(Integer is_praise) {
        this.is_praise = is_praise;
    }

    public Integer getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(Integer praise_count) {
        this.praise_count = praise_count;
    }

    public Integer getReply_count() {
        return reply_count;
    }

    public void setReply_count(Integer reply_count) {
        this.reply_count = reply_count;
    }
}
