/*
 * Adds the count of activities under an activity type taken from TActivityType; the count is
 * stored and returned unchanged.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TActivityType;

public class WebActivityTypeVo extends TActivityType {

    /** 活动总数 */
    private Integer activity_count;

    public Integer getActivity_count() {
        return activity_count;
    }

    public void setActivity_count(Integer activity_count) {
        this.activity_count = activity_count;
    }
}
