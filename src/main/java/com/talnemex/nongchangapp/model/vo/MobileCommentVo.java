/*
 * Comment record carrying the author's name, avatar and phone, the rating, praise and reply
 * counts, the text and images, and the item it refers to through ref_type, ref_id, ref_name and
 * ref_icon. All members are plain fields with getters and setters; img_count and has_img are
 * stored apart from imgs, so nothing here keeps them consistent with the list.
 */
package com.talnemex.nongchangapp.model.vo;

import java.util.ArrayList;

public class MobileCommentVo {
    /**
     * Every id, count and flag is a boxed Integer, so each can be null, and unboxing a null one
     * throws NullPointerException.
     */
    private Integer comment_id;
    private String user_name;
    private String user_headimg;
    private String user_phone;//手机号
    private Integer star;
    private Integer praise_count;
    /**
     * Boxed flag set by whoever builds the record; no meaning or range is enforced here.
     */
    private Integer is_praise;
    private Integer reply_count;
    /**
     * Creation time is kept as a string; no format is parsed or checked here.
     */
    private String create_time;
    /**
     * Declared as ArrayList rather than List, so setImgs accepts only an ArrayList or a subclass
     * of it.
     */
    private ArrayList<String> imgs;
    /**
     * Independent of imgs.size(); for example imgs may hold 3 entries while img_count is still
     * null.
     */
    private Integer img_count;
    private Integer picker;
    private String content;
    private Integer has_img;
    private Integer ref_type;
    private Integer ref_id;
    private Integer recommend;
    /**
     * query_user_id is a separate field from user_id; the two are set independently.
     */
    private Integer query_user_id;
    private Integer label_id;//评论页签
    /**
     * comment_count is a separate field from reply_count and praise_count.
     */
    private Integer comment_count;//评论数量
    private Integer farm_id;
    private Integer user_id;
    private String ref_name;//名称---评论的对象
    private String ref_icon;//icon

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public Integer getFarm_id() {
        return farm_id;
    }

    public void setFarm_id(Integer farm_id) {
        this.farm_id = farm_id;
    }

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

    public Integer getComment_id() {
        return comment_id;
    }

    public void setComment_id(Integer comment_id) {
        this.comment_id = comment_id;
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

    public Integer getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(Integer praise_count) {
        this.praise_count = praise_count;
    }

    public Integer getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(Integer is_praise) {
        this.is_praise = is_praise;
    }

    public Integer getReply_count() {
        return reply_count;
    }

    public void setReply_count(Integer reply_count) {
        this.reply_count = reply_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this record's images.
     */
    public ArrayList<String> getImgs() {
        return imgs;
    }

    /**
     * Stores the given list by reference; null is accepted.
     */
    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public Integer getPicker() {
        return picker;
    }

    public void setPicker(Integer picker) {
        this.picker = picker;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getHas_img() {
        return has_img;
    }

    public void setHas_img(Integer has_img) {
        this.has_img = has_img;
    }

    /**
     * ref_type and ref_id are stored independently; no check ties them to ref_name or ref_icon.
     */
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

    public Integer getRecommend() {
        return recommend;
    }

    public void setRecommend(Integer recommend) {
        this.recommend = recommend;
    }

    public Integer getQuery_user_id() {
        return query_user_id;
    }

    public void setQuery_user_id(Integer query_user_id) {
        this.query_user_id = query_user_id;
    }

    public Integer getLabel_id() {
        return label_id;
    }

    public void setLabel_id(Integer label_id) {
        this.label_id = label_id;
    }

    public String getRef_name() {
        return ref_name;
    }

    public void setRef_name(String ref_name) {
        this.ref_name = ref_name;
    }

    public String getRef_icon() {
        return ref_icon;
    }

    public void setRef_icon(String ref_icon) {
        this.ref_icon = ref_icon;
    }
}
