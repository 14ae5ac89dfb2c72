/*
 * Serializable wrapper holding a list of farm search-history strings as one object.
 */
package com.talnemex.nongchangapp.model.mymodel;

import java.io.Serializable;
import java.util.List;

/**
 * 存放搜索农场历史名的序列化object
 */

public class SaveFarmHistoryList implements Serializable {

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

    public SaveFarmHistoryList(List<String> saveList) {
        this.saveList = saveList;
    }
}
