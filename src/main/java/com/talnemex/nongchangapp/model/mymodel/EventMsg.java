/*
 * Event payload: an integer code fixed at construction (UPDATE_FD is one such code) plus an
 * optional string parameter that stays null until setmPara is called.
 */
package com.talnemex.nongchangapp.model.mymodel;

/**
 * Eventbus响应事件
 */

public class EventMsg {
    public static final int UPDATE_FD = 1000;

    private String mPara;

    private int mMsg;

    public EventMsg(int msg) {
        mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }

    public String getmPara() {
        return mPara;
    }

    public void setmPara(String mPara) {
        this.mPara = mPara;
    }
}
