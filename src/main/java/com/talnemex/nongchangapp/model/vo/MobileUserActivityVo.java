/*
 * Carries one activity for a mobile user as plain fields with a getter and setter each: its id,
 * icon, name, start and end time, publisher and address. Nothing is checked or derived here, and
 * the class can be serialized.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileUserActivityVo implements Serializable {

    /**
     * The id is null until setActivity_id is called.
     */
    private Integer activity_id;
    private String activity_icon;
    private String activity_name;
    /**
     * start_time and end_time are kept as text. No format is parsed or checked here, so any
     * comparison as times is left to the code that reads them.
     */
    private String start_time;
    private String end_time;
    private String publisher;
    private String address;

    public Integer getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(Integer activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_icon() {
        return activity_icon;
    }

    public void setActivity_icon(String activity_icon) {
        this.activity_icon = activity_icon;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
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
}
