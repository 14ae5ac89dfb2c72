/*
 * Contract for any session that exposes a token string and a long timestamp.
 */
package com.talnemex.nongchangapp.model.session;

/**
 * 统一获取客户端Token和时间戳
 */
public interface AbstractMobileSession {

    public String getToken();

    public long getTimestamp();
}
