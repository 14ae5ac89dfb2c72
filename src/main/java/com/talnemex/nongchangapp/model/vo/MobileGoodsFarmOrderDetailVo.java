/*
 * Extends the farm order summary in MobileGoodsFarmOrderVo with what an order detail view adds.
 * These are the delivery address, held both as an id and as a nested MobileAddressVo, the postage,
 * the shipping company and tracking fields, ship and receive times as strings, and the payment
 * method. Each field is stored and returned by a plain getter and setter with no checks or
 * conversions. The class does not itself declare Serializable, so whether it is serializable
 * depends on its parent.
 */
package com.talnemex.nongchangapp.model.vo;

public class MobileGoodsFarmOrderDetailVo extends MobileGoodsFarmOrderVo {

    /** 收货地址编号 */
    private Integer address_id;

    /** 运费 */
    private Integer post_fee;

    /** 物流公司 */
    private String post_company;

    /** 物流公司电话 */
    private String post_phone;

    /** 物流单号 */
    private String post_code;

    /** 物流编号 */
    private String post_no;

    /** 物流状态 */
    private Integer post_state;

    /** 物流信息 */
    private String post_info;

    /** 收货地址 */
    private MobileAddressVo address;

    /** 发货时间 */
    private String ship_time;

    /** 收货时间 */
    private String receive_time;

    /** 支付方式 */
    private String pay_way;

    public Integer getAddress_id() {
        return address_id;
    }

    public void setAddress_id(Integer address_id) {
        this.address_id = address_id;
    }

    /**
     * post_fee is returned as the raw integer; unlike the price fields of
     * MobileGoodsDetailOrderVo, it has no getter that converts it to yuan.
     */
    public Integer getPost_fee() {
        return post_fee;
    }

    public void setPost_fee(Integer post_fee) {
        this.post_fee = post_fee;
    }

    public String getPost_company() {
        return post_company;
    }

    public void setPost_company(String post_company) {
        this.post_company = post_company;
    }

    public String getPost_phone() {
        return post_phone;
    }

    public void setPost_phone(String post_phone) {
        this.post_phone = post_phone;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public String getPost_no() {
        return post_no;
    }

    public void setPost_no(String post_no) {
        this.post_no = post_no;
    }

    public Integer getPost_state() {
        return post_state;
    }

    public void setPost_state(Integer post_state) {
        this.post_state = post_state;
    }

    public String getPost_info() {
        return post_info;
    }

    public void setPost_info(String post_info) {
        this.post_info = post_info;
    }

    /**
     * address_id and the nested address object are set separately, and nothing here keeps the two
     * in step.
     */
    public MobileAddressVo getAddress() {
        return address;
    }

    public void setAddress(MobileAddressVo address) {
        this.address = address;
    }

    public String getShip_time() {
        return ship_time;
    }

    public void setShip_time(String ship_time) {
        this.ship_time = ship_time;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }
}
