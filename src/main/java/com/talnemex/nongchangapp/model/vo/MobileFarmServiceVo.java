/*
 * Mutable data holder of three strings: a service icon, a service name and a description. Each is
 * returned exactly as last set and is null before that.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileFarmServiceVo implements Serializable {

    /**
     * Held as a plain String; nothing here loads, resolves or checks it.
     */
    private String service_icon;
    private String service_name;
    private String description;

    public String getService_icon() {
        return service_icon;
    }

    public void setService_icon(String service_icon) {
        this.service_icon = service_icon;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
