/*
 * Pairs an admin taken from TAdmin with a list of TAdminRole entries. Both the empty constructor
 * and the one taking an existing TAdmin only call the matching parent constructor, so adminRoles
 * starts out null.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TAdmin;
import com.talnemex.nongchangapp.model.TAdminRole;

import java.util.List;

public class WebAdminVo extends TAdmin {

    /** 后台用户用户组 */
    private List<TAdminRole> adminRoles;

    public WebAdminVo() {
        super();
    }

    public WebAdminVo(TAdmin admin) {
        super(admin);
    }

    public List<TAdminRole> getAdminRoles() {
        return adminRoles;
    }

    public void setAdminRoles(List<TAdminRole> adminRoles) {
        this.adminRoles = adminRoles;
    }
}
