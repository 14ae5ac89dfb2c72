package com.talnemex.nongchangapp.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 储存权限是否授予(android6.0以后)
 * 权限值   权限组
 * android.permission.READ_CALENDAR   日历
 * android.permission.WRITE_CALENDAR
 * android.permission.CAMERA   相机
 * android.permission.READ_CONTACTS   联系人
 * android.permission.WRITE_CONTACTS
 * android.permission.GET_ACCOUNTS
 * android.permission.ACCESS_FINE_LOCATION   位置
 * android.permission.ACCESS_COARSE_LOCATION
 * android.permission.RECORD_AUDIO   录音
 * android.permission.READ_PHONE_STATE   电话
 * android.permission.CALL_PHONE
 * android.permission.READ_CALL_LOG
 * android.permission.WRITE_CALL_LOG
 * android.permission.ADD_VOICEMAIL
 * android.permission.USE_SIP
 * android.permission.PROCESS_OUTGOING_CALLS
 * android.permission.BODY_SENSORS     传感器
 * android.permission.SEND_SMS    短信
 * android.permission.RECEIVE_SMS
 * android.permission.READ_SMS
 * android.permission.RECEIVE_WAP_PUSH
 * android.permission.RECEIVE_MMS
 * android.permission.READ_EXTERNAL_STORAGE   SD卡
 * android.permission.WRITE_EXTERNAL_STORAGE
 */
public class UtilPermission {

    /* 是否有 权限
     * @param activity 根据activity的上下文判断
     * @param permission 需要判断的权限值--android.permission.READ_SMS
     * @param isApply 没有此权限，是否申请 ?
     * @param permissionFlag 权限申请码--调用接口回调时需要使用
     * @return true:已有权限
     */
    public static boolean isHavePermission(Activity activity, String permission, boolean isApply, int permissionFlag) {
        // Reflects the state only at the moment of the call.
        boolean isHavePermission = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        if (!isHavePermission) {
            if (isApply) {
                // The request is asynchronous; the user's answer reaches the Activity's
                // onRequestPermissionsResult with permissionFlag as the request code.
                ActivityCompat.requestPermissions(activity, new String[]{permission,}, permissionFlag);
            }
        }
        // Still false right after a request, even if the user grants it later; callers must handle
        // the callback for the final answer.
        return isHavePermission;
    }

}
