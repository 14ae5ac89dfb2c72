/*
 * Career entry that extends TCareer with a list of child entries; the children are typed as plain
 * TCareer, not MobileCareerVo.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TCareer;

import java.util.List;

public class MobileCareerVo extends TCareer {
    private List<TCareer> childrens;

    public List<TCareer> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<TCareer> childrens) {
        this.childrens = childrens;
    }
}
