/*
 * Serializable activity record: a boxed id plus icon, name, start_time, end_time, publisher,
 * address and status_str strings. Every field reads null until set, and each accessor reads or
 * writes its field directly, with no checks or conversion.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileActivityVo implements Serializable {

    private Integer id;
    private String icon;
    private String name;
    /**
     * start_time and end_time are plain strings, so any sorting or comparison done on them works
     * on text rather than on time values.
     */
    private String start_time;
    private String end_time;
    private String publisher;
    private String address;
    /**
     * The status is held as a string rather than a number, so it can be shown as it is but not
     * compared numerically.
     */
    private String status_str;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }
}
