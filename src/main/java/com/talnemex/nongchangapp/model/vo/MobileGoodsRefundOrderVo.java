/*
 * Mutable data holder for a refund list entry: refund order id, an Integer status, farm name,
 * goods icon and name, and a Double refund amount. Each is null until set and is stored without
 * checks.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileGoodsRefundOrderVo implements Serializable {

    private Integer refund_order_id;
    /**
     * No allowed values are defined here; any int or null passes through.
     */
    private Integer refund_status;
    private String farm_name;
    private String goods_icon;
    private String goods_name;
    /**
     * Double kept exactly as set, with no rounding or scale applied.
     */
    private Double refund_money_d;

    public Integer getRefund_order_id() {
        return refund_order_id;
    }

    public void setRefund_order_id(Integer refund_order_id) {
        this.refund_order_id = refund_order_id;
    }

    public Integer getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(Integer refund_status) {
        this.refund_status = refund_status;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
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

    public Double getRefund_money_d() {
        return refund_money_d;
    }

    public void setRefund_money_d(Double refund_money_d) {
        this.refund_money_d = refund_money_d;
    }
}
