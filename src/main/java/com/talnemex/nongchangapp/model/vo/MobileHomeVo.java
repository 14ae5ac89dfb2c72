/*
 * Mutable data holder for an entry that can describe several kinds of item, told apart by the
 * Integer ref_type. It carries an id, up to three icon strings, title, type name, scan count,
 * creation time, publisher, and start and end times. No field depends on another, and the class
 * does not check which fields a given ref_type fills, so unused ones simply stay null.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileHomeVo implements Serializable {

    /**
     * Nothing here restricts the values of ref_type or links it to id.
     */
    private Integer ref_type;
    private Integer id;
    private String icon;
    /**
     * icon2 and icon3 are independent of icon and may be null while icon is set.
     */
    private String icon2;
    private String icon3;
    private String title;
    private String type_name;
    private Integer scan_count;
    private String create_time;
    private String publisher;
    /**
     * Both times are plain Strings; nothing checks that either parses or that start_time comes
     * before end_time.
     */
    private String start_time;
    private String end_time;

    public Integer getRef_type() {
        return ref_type;
    }

    public void setRef_type(Integer ref_type) {
        this.ref_type = ref_type;
    }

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

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getIcon3() {
        return icon3;
    }

    public void setIcon3(String icon3) {
        this.icon3 = icon3;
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

    public Integer getScan_count() {
        return scan_count;
    }

    public void setScan_count(Integer scan_count) {
        this.scan_count = scan_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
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
}
