/*
 * Base session type holding the user object; subclasses add client-specific data such as a token.
 */
package com.talnemex.nongchangapp.model.session;

import com.talnemex.nongchangapp.model.vo.MobileUserVo;

import java.io.Serializable;

/**
 * AbstractUserSession：
 * 此类，表示用户Session
 */
public abstract class AbstractUserSession implements Serializable {

	public static final String CLIENT_TYPE_ANDROID = "android";
	public static final String CLIENT_TYPE_IPHONE = "iphone";
	public static final String CLIENT_TYPE_WECHAT = "wechat";
	
	/**
	 * MobileUserSessionManager matches sessions through getUser().getId(), so this must be set
	 * before a session is added there.
	 */
	private MobileUserVo user;

	public AbstractUserSession(MobileUserVo _user){
		this.user = _user;
	}
	
	public MobileUserVo getUser() {
		return user;
	}

	public void setUser(MobileUserVo user) {
		this.user = user;
	}

}
