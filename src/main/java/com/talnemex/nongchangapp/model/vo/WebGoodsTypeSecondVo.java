/*
 * Extends a second-level goods type taken from TGoodsType with its goods count and with its parent
 * type's name, which is held as a plain string next to the inherited fields.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TGoodsType;

public class WebGoodsTypeSecondVo extends TGoodsType {

    /** 商品总数 */
    private Integer goods_count;

    /** 父级名称 */
    private String parent_name;

    public Integer getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(Integer goods_count) {
        this.goods_count = goods_count;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }
}
