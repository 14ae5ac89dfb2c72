/*
 * Mutable data holder for one article: its author, creation time, HTML body, two Integer markers
 * and three counts. Every field starts null and is filled only through its setter, with no
 * validation, defaulting or derived values. Getter names keep the underscores, so a
 * JavaBeans-based mapper sees properties such as create_time and is_collect, and renaming a getter
 * renames the property.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileArticleDetailVo implements Serializable {

    private Integer id;
    private String title;
    private String author;
    /**
     * Stored as a String exactly as set; nothing here parses it or checks its format.
     */
    private String create_time;
    /**
     * Markup is held verbatim; no escaping or sanitising happens in this class.
     */
    private String html;
    /**
     * Integer rather than boolean, so null stays possible alongside any int value; no range is
     * enforced.
     */
    private Integer is_collect;
    private Integer is_praise;
    /**
     * The counts are independent of each other and of the markers; setting one does not adjust
     * another.
     */
    private Integer collect_count;
    private Integer praise_count;
    private Integer reply_count;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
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
