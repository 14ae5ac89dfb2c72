/*
 * Carries four order counts for a user view: orders waiting for payment, shipment, receipt and
 * review. They are independent Integer fields, and no total is derived from them here.
 */
package com.talnemex.nongchangapp.model.vo;

public class MobileOrderCountVo {

    /** 待付款个数 */
    private Integer wait_pay;

    /** 待发货个数 */
    private Integer wait_ship;

    /** 待收货个数 */
    private Integer wait_receive;

    /** 待评价个数 */
    private Integer wait_comment;

    /**
     * Returns null if the count was never set, so a caller that unboxes it needs a value set
     * first.
     */
    public Integer getWait_pay() {
        return wait_pay;
    }

    public void setWait_pay(Integer wait_pay) {
        this.wait_pay = wait_pay;
    }

    public Integer getWait_ship() {
        return wait_ship;
    }

    public void setWait_ship(Integer wait_ship) {
        this.wait_ship = wait_ship;
    }

    public Integer getWait_receive() {
        return wait_receive;
    }

    public void setWait_receive(Integer wait_receive) {
        this.wait_receive = wait_receive;
    }

    public Integer getWait_comment() {
        return wait_comment;
    }

    public void setWait_comment(Integer wait_comment) {
        this.wait_comment = wait_comment;
    }
}
