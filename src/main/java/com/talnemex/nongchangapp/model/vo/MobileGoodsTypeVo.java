/*
 * Adds a list of child types to a goods type taken from TGoodsType, giving a two-level category
 * tree; the list is stored and returned as the same reference.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TGoodsType;

import java.io.Serializable;
import java.util.List;

public class MobileGoodsTypeVo extends TGoodsType implements Serializable {

    /** 子分类 */
    private List<TGoodsType> childrens;

    public List<TGoodsType> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<TGoodsType> childrens) {
        this.childrens = childrens;
    }
}
