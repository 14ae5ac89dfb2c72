/*
 * Mutable data holder for a question: id, title, content and icon, the asking user's id, name and
 * head image, creation time, two Integer markers, and collect, praise and reply counts. It holds
 * the same question data as MobileCollectQuestionVo plus question_icon and user_id, keyed by
 * question_id instead of ref_id. The two are unrelated types, so converting between them needs
 * field-by-field copying. Each field is null until set, and the class enforces nothing.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileQuestionVo implements Serializable {

    /**
     * Boxed, so an unset id is null, and unboxing it to an int throws NullPointerException.
     */
    private Integer question_id;
    private String question_title;
    private String question_content;
    private String question_icon;
    private Integer user_id;
    private String user_name;
    private String user_headimg;
    /**
     * String held as given; no parsing, time zone or format is applied.
     */
    private String create_time;
    /**
     * Integer markers accept null and any int; changing one leaves collect_count and praise_count
     * untouched.
     */
    private Integer is_collect;
    private Integer is_praise;
    private Integer collect_count;
    private Integer praise_count;
    private Integer reply_count;

    public Integer getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(Integer question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public String getQuestion_icon() {
        return question_icon;
    }

    public void setQuestion_icon(String question_icon) {
        this.question_icon = question_icon;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Integer getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(Integer is_collect) {
        this.is_collect = is_collect;
    }

    public Integer getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(Integer is_praise) {
        this.is_praise = is_praise;
    }

    public Integer getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(Integer collect_count) {
        this.collect_count = collect_count;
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
