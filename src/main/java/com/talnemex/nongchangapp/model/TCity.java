/*
 * Serializable city record holding an id, the city name and the sortLetters key, with a copy
 * constructor alongside the plain accessors.
 */
package com.talnemex.nongchangapp.model;

import java.io.Serializable;

public class TCity implements Serializable {

    private Integer id;
    private String city;
    /** 城市名拼音首字母，本地排序用 */
    private String sortLetters;

    public TCity() {
    }

    /**
     * Copies all three fields from city, which must not be null. Both objects then share the same
     * String and Integer values, which are immutable, so later setter calls on one do not change
     * the other.
     */
    public TCity(TCity city) {
        this.id = city.id;
        this.city = city.city;
        this.sortLetters = city.sortLetters;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
