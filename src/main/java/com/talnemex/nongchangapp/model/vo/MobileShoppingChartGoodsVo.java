/*
 * Holds one goods entry of the shopping chart as plain fields with a getter and setter each: the
 * ids, the goods name and icon, price, amount, unit, and whether the entry is selected. Nothing
 * here checks or derives a value, and the class can be serialized.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileShoppingChartGoodsVo implements Serializable {

    /**
     * Every boxed Integer field here (id, goods_id, price, amount) is null until its setter is
     * called, so callers that unbox them must set them first.
     */
    private Integer id;
    private Integer goods_id;
    private String goods_name;
    private String goods_icon;
    /**
     * The price is a whole number, and no unit or scale for it is applied in this class.
     */
    private Integer price;
    private Integer amount;
    private String unit;
    /**
     * Unlike the boxed fields this starts as false and can never be null. Its accessors are
     * isSelect and setSelect, so the bean property name is "select".
     */
    private boolean isSelect = false;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
