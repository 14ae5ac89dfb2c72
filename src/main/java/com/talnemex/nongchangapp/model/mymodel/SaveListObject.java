/*
 * Serializable wrapper so that a whole TCity list can be stored or passed as one object.
 */
package com.talnemex.nongchangapp.model.mymodel;

import com.talnemex.nongchangapp.model.TCity;

import java.io.Serializable;
import java.util.List;

/**
 * 存放序列化的城市列表
 */

public class SaveListObject implements Serializable {

    /**
     * Stored by reference from the constructor or setter; a null list is accepted and returned as
     * is.
     */
    private List<TCity> allCityList;

    public SaveListObject(List<TCity> allCityList){
        this.allCityList=allCityList;
    }

    public List<TCity> getAllCityList() {
        return allCityList;
    }

    public void setAllCityList(List<TCity> allCityList) {
        this.allCityList = allCityList;
    }
}
