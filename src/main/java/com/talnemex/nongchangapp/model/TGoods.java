/*
 * Serializable price data for a goods item: price, original_price and check_status. All three are
 * boxed Integers that stay null until set, so unboxing any of them without a null check throws
 * NullPointerException.
 */
package com.talnemex.nongchangapp.model;

import java.io.Serializable;

public class TGoods implements Serializable {

    private Integer price;
    private Integer original_price;
    private Integer check_status;

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(Integer original_price) {
        this.original_price = original_price;
    }

    public Integer getCheck_status() {
        return check_status;
    }

    public void setCheck_status(Integer check_status) {
        this.check_status = check_status;
    }
}
