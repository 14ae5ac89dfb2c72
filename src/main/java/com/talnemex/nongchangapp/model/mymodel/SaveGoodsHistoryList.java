/*
 * Serializable wrapper holding a list of goods search-history strings as one object.
 */
package com.talnemex.nongchangapp.model.mymodel;

import java.io.Serializable;
import java.util.List;

/**
 * 存放搜索商品历史名的序列化object
 */

public class SaveGoodsHistoryList implements Serializable {

    /**
     * The list passed in is stored by reference, not copied, and may be null.
     */
    private List<String> saveList;

    public List<String> getSaveList() {
        return saveList;
    }

    public void setSaveList(List<String> saveList) {
        this.saveList = saveList;
    }

    public SaveGoodsHistoryList(List<String> saveList) {
        this.saveList = saveList;
    }
}
