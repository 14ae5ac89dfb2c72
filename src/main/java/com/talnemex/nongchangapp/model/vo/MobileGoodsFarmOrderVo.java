/*
 * Mutable data holder for an order grouped under one farm: order id and number, an Integer status,
 * farm name, goods count, a Double goods price, creation time and a list of
 * MobileGoodsDetailOrderVo lines. The totals are stored, not computed, so goods_count and
 * goods_price_d match the list contents only if the caller sets them that way.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;
import java.util.List;

public class MobileGoodsFarmOrderVo implements Serializable {

    private Integer farm_order_id;
    private String order_no;
    /**
     * No status constants are defined here; any int or null is stored.
     */
    private Integer order_status;
    private String farm_name;
    private Integer goods_count;
    private Double goods_price_d;
    private String create_time;
    /**
     * Kept by reference through the setter; its element type must be serializable when this object
     * goes through Java serialization.
     */
    private List<MobileGoodsDetailOrderVo> detailOrders;

    public Integer getFarm_order_id() {
        return farm_order_id;
    }

    public void setFarm_order_id(Integer farm_order_id) {
        this.farm_order_id = farm_order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public Integer getOrder_status() {
        return order_status;
    }

    public void setOrder_status(Integer order_status) {
        this.order_status = order_status;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public Integer getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(Integer goods_count) {
        this.goods_count = goods_count;
    }

    public Double getGoods_price_d() {
        return goods_price_d;
    }

    public void setGoods_price_d(Double goods_price_d) {
        this.goods_price_d = goods_price_d;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<MobileGoodsDetailOrderVo> getDetailOrders() {
        return detailOrders;
    }

    public void setDetailOrders(List<MobileGoodsDetailOrderVo> detailOrders) {
        this.detailOrders = detailOrders;
    }
}
