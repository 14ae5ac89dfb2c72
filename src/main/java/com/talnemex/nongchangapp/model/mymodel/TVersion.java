/*
 * Serializable version record with version_code, version_name, info and url. version_code is a
 * primitive int, so an unset value reads as 0 rather than null, unlike the three string fields.
 */
package com.talnemex.nongchangapp.model.mymodel;

import java.io.Serializable;

public class TVersion implements Serializable {

    private int version_code;
    private String version_name;
    private String info;
    private String url;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
