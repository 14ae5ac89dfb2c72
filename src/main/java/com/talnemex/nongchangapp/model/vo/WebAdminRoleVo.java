/*
 * Pairs an admin taken from TAdmin with a list of WebRolePermissionVo role views, which is stored
 * by reference.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TAdmin;

import java.util.List;

public class WebAdminRoleVo extends TAdmin {

    /** 用户角色列表 */
    private List<WebRolePermissionVo> roles;

    public List<WebRolePermissionVo> getRoles() {
        return roles;
    }

    public void setRoles(List<WebRolePermissionVo> roles) {
        this.roles = roles;
    }
}
