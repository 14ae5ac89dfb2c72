/*
 * Process-wide registry that maps access tokens to mobile sessions and keeps one session per user
 * id. addSession first scans for a token already held by the same user and drops that entry before
 * storing the new session under its own token. Example: user 7 signs in with token A, then with
 * token B; the A entry is removed, so getSession(A) returns null while getSession(B) returns the
 * new session.
 */
package com.talnemex.nongchangapp.model.session;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * at android or iphone,
 * MobileUserSessionManager用于保存手机的session
 * 限制多设备登录（同一个用户）。
 * 当一个设备登陆以后,另一个登陆的设备，这个设备下的accesstoken就取不到了
 */
public class MobileUserSessionManager {

	private static MobileUserSessionManager manager;

	public static MobileUserSessionManager getInstance() {
		if (manager == null) {
			manager = new MobileUserSessionManager();
		}
		return manager;
	}

	HashMap<String, MobileUserSession> sessionMap = new HashMap<String, MobileUserSession>();

	private MobileUserSessionManager() {
	}

	public void addSession(MobileUserSession session) {
		if (session != null) {
			// sessionMap 是token和session的映射
			String token_id = getSesssionByUser(session.getUser().getId());
			//如果该用户有token就删除，更换session
			if(token_id!=null){
				sessionMap.remove(token_id);
			}
			//每次登陆都需要更新session
			sessionMap.put(session.getToken(), session);
		}
	}

	public MobileUserSession getSession(String token) {
		return sessionMap.get(token);
	}

	public void removeSession(String token) {
		sessionMap.remove(token);
	}

	/**
	 * Linear scan over every entry; returns the first token whose session's user id equals userId,
	 * or null if none does.
	 */
	private String getSesssionByUser(int userId) {
		Set<String> set = sessionMap.keySet();
		Iterator<String> iterator = set.iterator();
		while (iterator.hasNext()) {
			String token_id = iterator.next();
			MobileUserSession userSession = sessionMap.get(token_id);
			if (userSession == null) {
				sessionMap.remove(token_id);
			} else if (userSession.getUser().getId().intValue() == userId) {
				//返回对应的token_id
				return token_id;
			}
		}
		return null;
	}
	
}
