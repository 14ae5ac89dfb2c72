/*
 * Extends a city taken from TCity with its province name and a list of WebDistrictVo entries,
 * forming one level of a region tree. Both constructors only call the matching TCity constructor,
 * so province_name and districtList start out null and must be set separately.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TCity;

import java.util.List;

public class WebCityVo extends TCity {

    /** 省份名称 */
    private String province_name;

    /** 地区集合 */
    private List<WebDistrictVo> districtList;

    public WebCityVo() {
        super();
    }

    public WebCityVo(TCity city) {
        super(city);
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public List<WebDistrictVo> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<WebDistrictVo> districtList) {
        this.districtList = districtList;
    }
}
