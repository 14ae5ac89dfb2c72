/*
 * Stand-in for GeTui's PushConsts (not served): the keys and command values of the broadcast that
 * the push service sends to the app's receiver (receiver/GeTuiReceiver).
 */
package com.igexin.sdk;

public class PushConsts {
    /** Extra (int) naming what the broadcast carries. */
    public static final String CMD_ACTION = "action";
    /** A pass-through message: byte[] extra "payload". */
    public static final int GET_MSG_DATA = 10001;
    /** The client id: String extra "clientid". */
    public static final int GET_CLIENTID = 10002;
}
