/*
 * Serializable id and name pair, built through its constructor, with setters to change either
 * value later.
 */
package com.talnemex.nongchangapp.model.mymodel;

import java.io.Serializable;

/**
 * 省、市、区列表的一行：编号和名称
 */
public class IdAndContent implements Serializable {

    private Integer id;
    private String name;

    /**
     * Neither argument is checked, so either may be null.
     */
    public IdAndContent(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
