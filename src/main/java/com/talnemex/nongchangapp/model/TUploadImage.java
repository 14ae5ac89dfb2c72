/*
 * Serializable uploaded-image record with a boxed Integer id and a path string. Both stay null
 * until set.
 */
package com.talnemex.nongchangapp.model;

import java.io.Serializable;

public class TUploadImage implements Serializable {

    private Integer id;
    private String path;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
