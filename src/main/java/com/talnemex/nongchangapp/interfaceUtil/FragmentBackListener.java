/*
 * Single-callback contract: an implementer supplies the action run when onbackForward is invoked.
 */
package com.talnemex.nongchangapp.interfaceUtil;

/**
 * fragment点击返回之后到上一个页面的触发事件
 */

public interface FragmentBackListener {
    void onbackForward();
}
