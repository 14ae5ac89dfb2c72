/*
 * Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk, not served): WeChat's answer to
 * a request; errCode 0 means done.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }
}
