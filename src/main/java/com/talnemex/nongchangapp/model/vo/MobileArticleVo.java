/*
 * Mutable data holder for an article list entry: id, icon, title, type name, summary and author.
 * Each is null until its setter runs, and nothing is checked or derived.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileArticleVo implements Serializable {

    /**
     * Boxed Integer, so an unset id stays null; unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer id;
    private String icon;
    private String title;
    /**
     * The underscore carries through the getter into the bean property name type_name.
     */
    private String type_name;
    private String summary;
    private String author;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
