/*
 * Comment filter label made of a name, an optional count and a selection flag that starts false;
 * toString builds the text shown for it.
 */
package com.talnemex.nongchangapp.model.mymodel;

import java.io.Serializable;

/**
 * 评论筛选标签：名称和条数，count 为 -1 时只显示名称（"全部"）
 */
public class FarmLableModel implements Serializable {

    private String label;
    private Integer count;
    private boolean isSelect = false;

    public FarmLableModel(String label, Integer count) {
        this.label = label;
        this.count = count;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // A null count is treated like a negative one. For example, ("全部", -1) gives "全部", while a
        // label with count 12 gives label + "(12)".
        if (count == null || count < 0) {
            return label;
        }
        return label + "(" + count + ")";
    }
}
