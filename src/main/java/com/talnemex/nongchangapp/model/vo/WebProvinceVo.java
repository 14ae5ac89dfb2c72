/*
 * Extends the province record with a list of city view objects, filled and read only through its
 * accessors.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TProvince;

import java.util.List;

public class WebProvinceVo extends TProvince {

    private List<WebCityVo> cityList;


    public List<WebCityVo> getCityList() {
        return cityList;
    }

    public void setCityList(List<WebCityVo> cityList) {
        this.cityList = cityList;
    }
}
