/*
 * Groups the shopping cart items of one farm: the farm id, name and icon, the list of
 * MobileShoppingChartGoodsVo items, a user id, and two flags for selection and edit mode that
 * start false. Besides the plain accessors, one constructor builds a new group from an existing
 * one and a given item list.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;
import java.util.List;

public class MobileShoppingChartFarmVo implements Serializable {

    /** 农场编号 */
    private Integer farm_id;

    /** 农场名称 */
    private String farm_name;

    /** 农场图标 */
    private String farm_icon;

    /** 购物车商品 */
    private List<MobileShoppingChartGoodsVo> chartGoods;

    public MobileShoppingChartFarmVo() {
    }

    private boolean isSelect  = false;

    private boolean isEdit= false;

    private Integer user_id;

    /**
     * Copies farm_name, farm_id, isSelect and isEdit from payGroup and takes paylist as the item
     * list without copying it, while farm_icon and user_id stay null. payGroup must not be null,
     * because its fields are read directly.
     */
    public MobileShoppingChartFarmVo(MobileShoppingChartFarmVo payGroup, List<MobileShoppingChartGoodsVo> paylist) {
        farm_name=payGroup.farm_name;
        farm_id=payGroup.farm_id;
        isSelect=payGroup.isSelect;
        isEdit=payGroup.isEdit;
        chartGoods=paylist;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public Integer getFarm_id() {
        return farm_id;
    }

    public void setFarm_id(Integer farm_id) {
        this.farm_id = farm_id;
    }

    public String getFarm_icon() {
        return farm_icon;
    }

    public void setFarm_icon(String farm_icon) {
        this.farm_icon = farm_icon;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public List<MobileShoppingChartGoodsVo> getChartGoods() {
        return chartGoods;
    }

    public void setChartGoods(List<MobileShoppingChartGoodsVo> chartGoods) {
        this.chartGoods = chartGoods;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }
}
