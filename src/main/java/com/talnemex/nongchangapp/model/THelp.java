/*
 * Serializable help entry holding two strings, content and html. Each is read and written directly
 * through its accessors.
 */
package com.talnemex.nongchangapp.model;

import java.io.Serializable;

public class THelp implements Serializable {

    private String content;
    private String html;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
