/*
 * Mutable data holder for a goods entry keyed by ref_id, with name, icon, rating, counts, price,
 * unit and farm name. Its fields mirror those of MobileGoodsVo, except that the key is ref_id
 * rather than goods_id. Values are stored and returned unchanged, with no validation.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileCollectGoodsVo implements Serializable {

    private Integer ref_id;
    private String goods_icon;
    private String goods_name;
    /**
     * Double, so fractional values are kept; null means it was never set.
     */
    private Double star;
    private Integer comment_count;
    private Integer sale_count;
    /**
     * No rounding or scale is applied here; the getter returns exactly the Double that was set.
     */
    private Double price_d;
    /**
     * Plain text held beside price_d; nothing here combines the two.
     */
    private String unit;
    private String farm_name;

    public Integer getRef_id() {
        return ref_id;
    }

    public void setRef_id(Integer ref_id) {
        this.ref_id = ref_id;
    }

    public String getGoods_icon() {
        return goods_icon;
    }

    public void setGoods_icon(String goods_icon) {
        this.goods_icon = goods_icon;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public Double getStar() {
        return star;
    }

    public void setStar(Double star) {
        this.star = star;
    }

    public Integer getComment_count() {
        return comment_count;
    }

    public void setComment_count(Integer comment_count) {
        this.comment_count = comment_count;
    }

    public Integer getSale_count() {
        return sale_count;
    }

    public void setSale_count(Integer sale_count) {
        this.sale_count = sale_count;
    }

    public Double getPrice_d() {
        return price_d;
    }

    public void setPrice_d(Double price_d) {
        this.price_d = price_d;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }
}
