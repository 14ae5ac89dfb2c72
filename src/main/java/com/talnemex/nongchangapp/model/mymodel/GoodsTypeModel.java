/*
 * Serializable wrapper that lets a whole list of MobileGoodsTypeVo be stored or passed as one
 * object.
 */
package com.talnemex.nongchangapp.model.mymodel;

import com.talnemex.nongchangapp.model.vo.MobileGoodsTypeVo;

import java.io.Serializable;
import java.util.List;

/**
 * 存放商品类型的序列化object
 */

public class GoodsTypeModel implements Serializable {

    /**
     * Holds the caller's list reference itself, so later changes to that list show through
     * getGoodsTypeVoList; it may be null.
     */
    private List<MobileGoodsTypeVo> goodsTypeVoList;

    public GoodsTypeModel(List<MobileGoodsTypeVo> goodsTypeVoList) {
        this.goodsTypeVoList = goodsTypeVoList;
    }

    public List<MobileGoodsTypeVo> getGoodsTypeVoList() {
        return goodsTypeVoList;
    }

    public void setGoodsTypeVoList(List<MobileGoodsTypeVo> goodsTypeVoList) {
        this.goodsTypeVoList = goodsTypeVoList;
    }
}
