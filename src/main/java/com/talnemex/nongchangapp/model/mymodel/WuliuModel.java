/*
 * Serializable entry with capitalised AcceptTime and AcceptStation string fields and a first flag
 * that starts false and changes only through setFirst.
 */
package com.talnemex.nongchangapp.model.mymodel;

import java.io.Serializable;

/**
 * 物流轨迹的一条（快递查询结果 Traces 数组的元素，字段名与其一致）
 */
public class WuliuModel implements Serializable {

    private String AcceptTime;
    private String AcceptStation;
    /** 是否最新一条，列表中高亮显示 */
    private boolean first = false;

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        // The parameter name differs from the field only in case, so the assignment needs no
        // "this." to reach the field.
        AcceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        AcceptStation = acceptStation;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
