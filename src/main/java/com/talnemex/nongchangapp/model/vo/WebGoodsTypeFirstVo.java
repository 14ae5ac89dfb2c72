/*
 * Extends a first-level goods type taken from TGoodsType with its goods count, its list of
 * second-level types as WebGoodsTypeSecondVo, and an Integer show value. All three are plain
 * stored fields.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TGoodsType;

import java.util.List;

public class WebGoodsTypeFirstVo extends TGoodsType {

    /** 商品总数 */
    private Integer goods_count;

    /** 二级分类 */
    private List<WebGoodsTypeSecondVo> secondTypes;

    /**
     * Holds whatever Integer is set, and is null until then; nothing in this class reads it.
     */
    private Integer show;

    public Integer getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(Integer goods_count) {
        this.goods_count = goods_count;
    }

    public List<WebGoodsTypeSecondVo> getSecondTypes() {
        return secondTypes;
    }

    public void setSecondTypes(List<WebGoodsTypeSecondVo> secondTypes) {
        this.secondTypes = secondTypes;
    }

    public Integer getShow() {
        return show;
    }

    public void setShow(Integer show) {
        this.show = show;
    }
}
