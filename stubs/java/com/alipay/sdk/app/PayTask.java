/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk, served, but its AAR can't run here), a billing
 * stand-in: no Alipay runs here. pay(orderInfo, showLoading) answers as Alipay does when the user
 * leaves the payment: "resultStatus={6001};result={};memo={用户中途取消}".
 *
 * Test hook: answerPaidForTest(boolean). Only tests call it; with true, pay answers
 * "resultStatus={9000};result={<orderInfo>&success="true"};memo={}" (paid). Nothing in the app
 * calls it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean sAnswerPaid;

    /** Test hook, for tests only: whether pay answers as paid (resultStatus 9000). */
    public static void answerPaidForTest(boolean paid) {
        sAnswerPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (sAnswerPaid) {
            return "resultStatus={9000};result={" + orderInfo + "&success=\"true\"};memo={}";
        }
        return "resultStatus={6001};result={};memo={用户中途取消}";
    }
}
