/*
 * Mutable data holder for one goods item's full view: id, name, icon, an Integer price and a
 * Double price_d, unit, sale and comment counts, farm id and name, HTML and text description, a
 * list of image strings, a list of MobileCommentVo and an Integer marker. No field is derived from
 * another: price and price_d are set separately, and nothing keeps them in step. Both lists are
 * stored by reference.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;
import java.util.List;

public class MobileGoodsDetailVo implements Serializable {

    private Integer goods_id;
    private String goods_name;
    private String goods_icon;
    /**
     * Independent of price_d below; setting one never changes the other.
     */
    private Integer price;
    private Double price_d;
    private String unit;
    private Integer sale_count;
    private Integer comment_count;
    private Integer farm_id;
    private String farm_name;
    /**
     * Held verbatim with no escaping; description is a separate field, and neither is built from
     * the other.
     */
    private String html;
    private String description;
    /**
     * Null when never set, because the class does not default it to an empty list; callers that
     * iterate it should check for null.
     */
    private List<String> imgs;
    /**
     * Serializing this object writes each MobileCommentVo too, so that type must be serializable
     * for Java serialization to succeed.
     */
    private List<MobileCommentVo> comments;
    private Integer is_collect;

    public Integer getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Integer goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_icon() {
        return goods_icon;
    }

    public void setGoods_icon(String goods_icon) {
        this.goods_icon = goods_icon;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Double getPrice_d() {
        return price_d;
    }

    public void setPrice_d(Double price_d) {
        this.price_d = price_d;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getSale_count() {
        return sale_count;
    }

    public void setSale_count(Integer sale_count) {
        this.sale_count = sale_count;
    }

    public Integer getComment_count() {
        return comment_count;
    }

    public void setComment_count(Integer comment_count) {
        this.comment_count = comment_count;
    }

    public Integer getFarm_id() {
        return farm_id;
    }

    public void setFarm_id(Integer farm_id) {
        this.farm_id = farm_id;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<MobileCommentVo> getComments() {
        return comments;
    }

    /**
     * Keeps the caller's list instance, so modifying that list afterwards changes what getComments
     * returns.
     */
    public void setComments(List<MobileCommentVo> comments) {
        this.comments = comments;
    }

    public Integer getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(Integer is_collect) {
        this.is_collect = is_collect;
    }
}
