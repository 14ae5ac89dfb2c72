/*
 * Serializable holder for an ad's image, title and html strings. Each field stays null until its
 * setter runs, and the getters return the fields as stored.
 */
package com.talnemex.nongchangapp.model;

import java.io.Serializable;

public class TAd implements Serializable {

    private String image;
    private String title;
    private String html;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
