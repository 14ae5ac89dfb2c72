/*
 * Mutable data holder of six Integer tallies, named five down to one plus has_img. The class
 * neither sums nor checks them, so any total has to be computed by the caller, and each unset
 * tally is null.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class MobileCommentTypeVo implements Serializable {

    private Integer five;
    private Integer four;
    private Integer three;
    private Integer two;
    private Integer one;
    /**
     * Held separately from the five tallies above; nothing here says whether it overlaps them.
     */
    private Integer has_img;

    public Integer getFive() {
        return five;
    }

    public void setFive(Integer five) {
        this.five = five;
    }

    public Integer getFour() {
        return four;
    }

    public void setFour(Integer four) {
        this.four = four;
    }

    public Integer getThree() {
        return three;
    }

    public void setThree(Integer three) {
        this.three = three;
    }

    public Integer getTwo() {
        return two;
    }

    public void setTwo(Integer two) {
        this.two = two;
    }

    public Integer getOne() {
        return one;
    }

    public void setOne(Integer one) {
        this.one = one;
    }

    public Integer getHas_img() {
        return has_img;
    }

    public void setHas_img(Integer has_img) {
        this.has_img = has_img;
    }
}
