/*
 * Mutable data holder for a single refund view. It combines an Integer status, a nested
 * MobileAddressVo, farm name, refund amount, order number and creation time with one goods line of
 * icon, name, unit price, unit and amount. Each value is stored as given, and refund_money_d is
 * not computed from unit_price_d and amount, so the three can disagree if set that way.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileGoodsRefundOrderDetailVo implements Serializable {

    private Integer refund_status;
    /**
     * Held by reference, so later changes to the MobileAddressVo object show through getAddress;
     * Java serialization also needs that type to be serializable.
     */
    private MobileAddressVo address;
    private String farm_name;
    private Double refund_money_d;
    private String order_no;
    private String create_time;
    private String goods_icon;
    private String goods_name;
    private Double unit_price_d;
    private String unit;
    /**
     * Integer count with no lower bound or null check.
     */
    private Integer amount;

    public Integer getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(Integer refund_status) {
        this.refund_status = refund_status;
    }

    public MobileAddressVo getAddress() {
        return address;
    }

    public void setAddress(MobileAddressVo address) {
        this.address = address;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public Double getRefund_money_d() {
        return refund_money_d;
    }

    public void setRefund_money_d(Double refund_money_d) {
        this.refund_money_d = refund_money_d;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public Double getUnit_price_d() {
        return unit_price_d;
    }

    public void setUnit_price_d(Double unit_price_d) {
        this.unit_price_d = unit_price_d;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }
}
