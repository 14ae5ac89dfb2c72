/*
 * Mutable holder for the TAdmin of a web admin session, set at construction and replaceable
 * through setAdmin.
 */
package com.talnemex.nongchangapp.model.session;

import com.talnemex.nongchangapp.model.TAdmin;

public class WebAdminSession {
	
	private TAdmin admin;

	public WebAdminSession(TAdmin _admin) {
		super();
		this.admin = _admin;
	}

	public TAdmin getAdmin() {
		return admin;
	}

	public void setAdmin(TAdmin admin) {
		this.admin = admin;
	}

}
