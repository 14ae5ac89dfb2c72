/*
 * Stand-in for FlycoDialog's OnBtnClickL (not served): the action of one NormalDialog button.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
