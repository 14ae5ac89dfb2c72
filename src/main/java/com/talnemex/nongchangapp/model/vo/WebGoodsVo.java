/*
 * Extends the inherited goods record with extra display fields and getters that derive text and
 * decimal values from inherited fields. The review label comes from the check status, and both
 * decimal prices come from the stored prices. Each derived getter writes its result into its own
 * field before returning it. A value given to the matching setter is only returned while the
 * source field is null.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TGoods;

public class WebGoodsVo extends TGoods {
    private String check_str;
    private String farm_name;
    private String p_type_name;
    private String type_name;
    private Integer p_type_id;
    private Double price_d;
    private Double o_price_d;
    private Double star;
    private Integer wait_check;

    public Integer getWait_check() {
        return wait_check;
    }

    public void setWait_check(Integer wait_check) {
        this.wait_check = wait_check;
    }

    public String getCheck_str() {
        // A null status keeps whatever setCheck_str stored. Status 0 gives the not-reviewed label,
        // 1 gives approved, and any other value, such as 2 or -1, gives rejected.
        if(getCheck_status() != null){
            if(getCheck_status() == 0){
                check_str = "未审核";
            }else if(getCheck_status() == 1){
                check_str = "审核通过";
            }else{
                check_str = "审核不通过";
            }
        }
        return check_str;
    }

    public void setCheck_str(String check_str) {
        this.check_str = check_str;
    }

    public Double getStar() {
        return star;
    }

    public void setStar(Double star) {
        this.star = star;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public String getP_type_name() {
        return p_type_name;
    }

    public void setP_type_name(String p_type_name) {
        this.p_type_name = p_type_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public Integer getP_type_id() {
        return p_type_id;
    }

    public void setP_type_id(Integer p_type_id) {
        this.p_type_id = p_type_id;
    }

    public Double getPrice_d() {
        if(getPrice() != null){
            // Divides by 100.0 so the result stays fractional, so a stored 1250 reads as 12.5.
            price_d = getPrice() / 100.0;
        }
        return price_d;
    }

    public void setPrice_d(Double price_d) {
        this.price_d = price_d;
    }

    public Double getO_price_d() {
        // Uses the same scaling as the current price, so an original price of 999 reads as 9.99.
        if(getOriginal_price() != null){
            o_price_d = getOriginal_price() / 100.0;
        }
        return o_price_d;
    }

    public void setO_price_d(Double o_price_d) {
        this.o_price_d = o_price_d;
    }
}
