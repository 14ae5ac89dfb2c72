/*
 * Mutable data holder for an article entry keyed by ref_id instead of id, with the same icon, type
 * name, title, summary and author strings as MobileArticleVo. Each field is set only by its setter
 * and nothing is validated.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileCollectArticleVo implements Serializable {

    /**
     * Nothing here ties ref_id to another class's id; the value is whatever the caller stores.
     */
    private Integer ref_id;
    private String icon;
    private String type_name;
    private String title;
    private String summary;
    private String author;

    public Integer getRef_id() {
        return ref_id;
    }

    public void setRef_id(Integer ref_id) {
        this.ref_id = ref_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
