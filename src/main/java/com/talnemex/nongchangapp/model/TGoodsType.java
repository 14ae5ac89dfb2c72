/*
 * Serializable holder for a single name string, with its getter and setter.
 */
package com.talnemex.nongchangapp.model;

import java.io.Serializable;

public class TGoodsType implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
