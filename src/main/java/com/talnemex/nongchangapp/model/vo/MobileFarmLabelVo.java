/*
 * Mutable pair of a label name and an Integer have value, both stored as set and null until set.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileFarmLabelVo implements Serializable {

    /**
     * Integer, so null and any int are accepted; no range applies.
     */
    private Integer have;
    private String label_name;

    public Integer getHave() {
        return have;
    }

    public void setHave(Integer have) {
        this.have = have;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }
}
