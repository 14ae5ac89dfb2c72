/*
 * Sits at the top of the region tree and holds the list of WebProvinceVo entries, which is stored
 * and returned by reference.
 */
package com.talnemex.nongchangapp.model.vo;

import java.util.List;

public class WebCountryVo {

    /** 省份集合 */
    private List<WebProvinceVo> provinces;

    public List<WebProvinceVo> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<WebProvinceVo> provinces) {
        this.provinces = provinces;
    }
}
