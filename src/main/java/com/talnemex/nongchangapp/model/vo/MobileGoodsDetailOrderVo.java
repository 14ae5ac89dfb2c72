/*
 * Describes one line of a farm order for the mobile client: the farm order and detail order ids,
 * the goods bought, the quantity, the prices, and the completion, refund and review states. Prices
 * are held as integer hundredths, with unit_price in fen per its own comment. The two getters for
 * the _d fields derive yuan values from these integers on each call rather than returning what was
 * set. All other members store and return their values unchanged.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileGoodsDetailOrderVo implements Serializable {

    /** 农场订单编号 */
    private Integer farm_order_id;

    /** 明细订单编号 */
    private Integer detail_order_id;

    /** 明细订单商品编号 */
    private Integer goods_id;

    /** 明细订单商品名称 */
    private String goods_name;

    /** 明细订单商品图标 */
    private String goods_icon;

    /** 明细订单商品单位 */
    private String unit;

    /** 明细订单商品总数量 */
    private Integer amount;

    /** 明细订单商品单价(分) */
    private Integer unit_price;

    /** 明细订单商品单价(元) */
    private Double unit_price_d;

    /** 明细订单商品总金额 */
    private Integer total_price;

    /** 明细订单商品金额总计(元) */
    private Double total_price_d;

    /** 订单完成状态 */
    private Integer complete_status;

    /** 明细订单商品是否退款 */
    private Integer refund_status;

    /** 明细订单是否评价 */
    private Integer is_comment;

    public Integer getFarm_order_id() {
        return farm_order_id;
    }

    public void setFarm_order_id(Integer farm_order_id) {
        this.farm_order_id = farm_order_id;
    }

    public Integer getDetail_order_id() {
        return detail_order_id;
    }

    public void setDetail_order_id(Integer detail_order_id) {
        this.detail_order_id = detail_order_id;
    }

    public Integer getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Integer goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_icon() {
        return goods_icon;
    }

    public void setGoods_icon(String goods_icon) {
        this.goods_icon = goods_icon;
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

    public Integer getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(Integer unit_price) {
        this.unit_price = unit_price;
    }

    /**
     * Derives yuan from unit_price on every call: 1250 fen gives 1250 / 100.0 = 12.5, and a null
     * unit_price gives 0.0. The result is also written back to unit_price_d.
     */
    public Double getUnit_price_d() {
        if (unit_price != null) {
            // Dividing by 100.0 rather than 100 makes the division happen in double, so 1250
            // yields 12.5 and not 12.
            unit_price_d = unit_price / 100.0;
        } else {
            unit_price_d = 0.0;
        }

        return unit_price_d;
    }

    /**
     * The stored value is replaced by the next getUnit_price_d call, which recomputes it from
     * unit_price; to change the yuan value, set unit_price.
     */
    public void setUnit_price_d(Double unit_price_d) {
        this.unit_price_d = unit_price_d;
    }

    public Integer getTotal_price() {
        return total_price;
    }

    public void setTotal_price(Integer total_price) {
        this.total_price = total_price;
    }

    /**
     * Works the same way as getUnit_price_d: a total_price of 3990 gives 39.9, a null gives 0.0,
     * and the result overwrites total_price_d.
     */
    public Double getTotal_price_d() {
        if (total_price != null) {
            total_price_d = total_price / 100.0;
        } else {
            total_price_d = 0.0;
        }
        return total_price_d;
    }

    /**
     * Replaced on the next getTotal_price_d call, which recomputes the value from total_price.
     */
    public void setTotal_price_d(Double total_price_d) {
        this.total_price_d = total_price_d;
    }

    public Integer getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(Integer refund_status) {
        this.refund_status = refund_status;
    }

    public Integer getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(Integer is_comment) {
        this.is_comment = is_comment;
    }

    public Integer getComplete_status() {
        return complete_status;
    }

    public void setComplete_status(Integer complete_status) {
        this.complete_status = complete_status;
    }
}
