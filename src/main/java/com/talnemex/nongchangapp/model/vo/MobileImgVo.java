/*
 * Holds one image reference: its id, its path string, and a numeric ref_type for what the image
 * belongs to, each kept and returned unchanged.
 */
package com.talnemex.nongchangapp.model.vo;

public class MobileImgVo {

    /** 图片关联类型 */
    private Integer ref_type;

    /** 图片编号 */
    private Integer img_id;

    /** 图片路径 */
    private String path;

    public Integer getRef_type() {
        return ref_type;
    }

    public void setRef_type(Integer ref_type) {
        this.ref_type = ref_type;
    }

    public Integer getImg_id() {
        return img_id;
    }

    public void setImg_id(Integer img_id) {
        this.img_id = img_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
