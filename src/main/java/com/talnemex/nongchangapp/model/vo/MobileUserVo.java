/*
 * Wraps TUser as a mobile view with no added fields, and can be built from an existing TUser
 * through the parent's constructor.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TUser;

import java.io.Serializable;

public class MobileUserVo extends TUser implements Serializable {

    public MobileUserVo() {
        super();
    }

    public MobileUserVo(TUser user) {
        super(user);
    }
}
