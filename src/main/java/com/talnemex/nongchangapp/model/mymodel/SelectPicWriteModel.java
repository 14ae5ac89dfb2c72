/*
 * Serializable entry for a picked picture: the local imagePath, an int typeName and a picId. picId
 * is boxed and stays null until set, while typeName defaults to 0.
 */
package com.talnemex.nongchangapp.model.mymodel;

import java.io.Serializable;

public class SelectPicWriteModel implements Serializable {

    private String imagePath;
    private int typeName;
    private Integer picId;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getTypeName() {
        return typeName;
    }

    public void setTypeName(int typeName) {
        this.typeName = typeName;
    }

    public Integer getPicId() {
        return picId;
    }

    public void setPicId(Integer picId) {
        this.picId = picId;
    }
}
