/*
 * Mobile-client session that adds a token, a creation time and a stored password to the user held
 * by the base class.
 */
package com.talnemex.nongchangapp.model.session;

import com.talnemex.nongchangapp.model.vo.MobileUserVo;

import java.io.Serializable;

/**
 * at android or iphone
 * MobileUserSession：手机用户Session
 */
public class MobileUserSession extends AbstractUserSession implements AbstractMobileSession,Serializable{

	private String token;
	/**
	 * Captured once at construction, in epoch milliseconds; nothing here updates it afterwards.
	 */
	private long timestamp=System.currentTimeMillis();
	private String mima;//密码

	public MobileUserSession(MobileUserVo _user) {
		super(_user);
	}
	
	public String getMima() {
		return mima;
	}
	public void setMima(String mima) {
		this.mima = mima;
	}
	
	/**
	 * Returns true for every session; no field is checked.
	 */
	public boolean isValid(){
		return true;
	}
	
	public String getToken() {
		return token;
	}

	public long getTimestamp() {
		return timestamp;
	}
	
}
