/*
 * Turns incoming broadcast extras into either a user notification or a call that registers a
 * client id with the server. onReceive reads the int "action" extra. For 10001 it parses the byte
 * payload as JSON, picks a push_type and a target activity from messageType, and posts a
 * notification that opens that activity when tapped. For 10002 and 10008 it takes the "clientid"
 * string and, if the user is logged in, passes it with the user id and token to userPushInfo,
 * which sends them on an RxJava io thread. The static sNotificationId counter is shared by every
 * notification the process posts.
 */
package com.talnemex.nongchangapp.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.activity.SlideActivity;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GeTuiReceiver extends BroadcastReceiver {
    private static final String TAG = "GeTuiReceiver";
    /**
     * Set by userPushInfo to the subscription of the latest upload; each call replaces the
     * previous reference.
     */
    protected Subscription subscription;
    /**
     * Next notification id, also used as the PendingIntent request code, starting at 1000. Because
     * it is static, it keeps counting across the receiver instances created for each broadcast,
     * and starts again at 1000 only when the class is loaded in a new process. Each posted
     * notification advances it by one: the first gets 1000, the next 1001.
     */
    private static
    int sNotificationId = 1000;
    private Context mContext;

    /**
     * Dispatches on the int "action" extra. A broadcast without that extra reads as 0, matches no
     * case and does nothing. Any action other than 10001, 10002 or 10008 is also ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.e(TAG, "cmd = " + bundle.getInt("action"));
        mContext = context;
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");

                // A 10001 broadcast without a payload array is dropped without notice.
                if (payload != null) {
                    // The bytes are decoded with the platform default charset, so the JSON text
                    // must arrive in that encoding for the message to read correctly.
                    String data = new String(payload);
                    Log.e(TAG, "Got emp Payload:" + data);
                    try {
                        // Parsing needs both messageType (an int) and message (a string). If
                        // either is missing, or the text is not JSON, a JSONException jumps to the
                        // catch at the end and no notification is posted.
                        JSONObject jsonObject = new JSONObject(data);
                        final int messageType = jsonObject.getInt("messageType");
                        String message = jsonObject.getString("message");
                        if (!TextUtils.isEmpty(data)) {

                            LecoUtils.Log("！！！推送 的 messageType=" + messageType);

                            // Each known type builds the same notification, differing only in the
                            // push_type extra and the activity opened. The mapping is LETTER 1,
                            // REPLY 2, PRAISE 3, MESSAGE 4, SHIPMENT 5, all three refund types 6
                            // and ACTIVITY 7. For example, a payload with messageType 1002 opens
                            // MainActivity with push_type 2. A type not listed falls to default
                            // and shows nothing.
                            switch (messageType) {
                                case PushBean.MessageTypeEnum.LETTER:
                                    // Each case has its own try, so a failure while building or
                                    // posting only logs a stack trace. The counter is not advanced
                                    // if the failure comes before notify.
                                    try {
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                        // push_type is the only extra carried to the opened
                                        // activity. The message text and any other JSON fields are
                                        // not forwarded with the tap.
                                        final Intent mIntent = new Intent(context, MainActivity.class);
                                        mIntent.putExtra("push_type", 1);
                                        // NEW_TASK is set because the activity is started from a
                                        // broadcast context, not from an activity.
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The request code is the notification's id, so each
                                        // notification keeps its own PendingIntent and push_type.
                                        final PendingIntent mPendingIntent = PendingIntent.getActivity(context, sNotificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        //实例化一个通知，指定图标、标题、内容
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                                        // Android requires a small icon for a notification to be
                                        // shown.
                                        builder.setSmallIcon(R.mipmap.logo_app_2);
                                        builder.setContentTitle("悠摘");
                                        // The body is the message field as sent; the title is the
                                        // same fixed string for every type.
                                        builder.setContentText("" + message);
                                        builder.setOngoing(false);//true，设置他为一个正在进行的通知
                                        // Auto-cancel removes the notification when it is tapped,
                                        // and with ongoing false the user can also swipe it away.
                                        builder.setAutoCancel(true);
                                        builder.setContentIntent(mPendingIntent);
                                        // The id is read for notify and then incremented, so it
                                        // equals the request code used above. For example, with
                                        // the counter at 1000 both are 1000, and the next
                                        // notification gets 1001. Distinct ids keep earlier
                                        // notifications on screen instead of replacing them.
                                        notificationManager.notify(sNotificationId++, builder.build());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case PushBean.MessageTypeEnum.REPLY:
                                    try {
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                        final Intent mIntent = new Intent(context, MainActivity.class);
                                        // Same flow as LETTER, with push_type 2.
                                        mIntent.putExtra("push_type", 2);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        final PendingIntent mPendingIntent = PendingIntent.getActivity(context, sNotificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        //实例化一个通知，指定图标、标题、内容
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                                        builder.setSmallIcon(R.mipmap.logo_app_2);
                                        builder.setContentTitle("悠摘");
                                        builder.setContentText("" + message);
                                        builder.setOngoing(false);//true，设置他为一个正在进行的通知
                                        builder.setAutoCancel(true);
                                        builder.setContentIntent(mPendingIntent);
                                        notificationManager.notify(sNotificationId++, builder.build());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case PushBean.MessageTypeEnum.PRAISE:
                                    try {
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                        final Intent mIntent = new Intent(context, MainActivity.class);
                                        // Same flow as LETTER, with push_type 3.
                                        mIntent.putExtra("push_type", 3);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        final PendingIntent mPendingIntent = PendingIntent.getActivity(context, sNotificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        //实例化一个通知，指定图标、标题、内容
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                                        builder.setSmallIcon(R.mipmap.logo_app_2);
                                        builder.setContentTitle("悠摘");
                                        builder.setContentText("" + message);
                                        builder.setOngoing(false);//true，设置他为一个正在进行的通知
                                        builder.setAutoCancel(true);
                                        builder.setContentIntent(mPendingIntent);
                                        notificationManager.notify(sNotificationId++, builder.build());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case PushBean.MessageTypeEnum.MESSAGE:
                                    try {
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                        // MESSAGE is the only type that opens SlideActivity.
                                        final Intent mIntent = new Intent(context, SlideActivity.class);
                                        // push_type 4 goes to SlideActivity rather than
                                        // MainActivity.
                                        mIntent.putExtra("push_type", 4);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        final PendingIntent mPendingIntent = PendingIntent.getActivity(context, sNotificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        //实例化一个通知，指定图标、标题、内容
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                                        builder.setSmallIcon(R.mipmap.logo_app_2);
                                        builder.setContentTitle("悠摘");
                                        builder.setContentText("" + message);
                                        builder.setOngoing(false);//true，设置他为一个正在进行的通知
                                        builder.setAutoCancel(true);
                                        builder.setContentIntent(mPendingIntent);
                                        notificationManager.notify(sNotificationId++, builder.build());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case PushBean.MessageTypeEnum.SHIPMENT:
                                    try {
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                        final Intent mIntent = new Intent(context, MainActivity.class);
                                        // Same flow as LETTER, with push_type 5.
                                        mIntent.putExtra("push_type", 5);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        final PendingIntent mPendingIntent = PendingIntent.getActivity(context, sNotificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        //实例化一个通知，指定图标、标题、内容
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                                        builder.setSmallIcon(R.mipmap.logo_app_2);
                                        builder.setContentTitle("悠摘");
                                        builder.setContentText("" + message);
                                        builder.setOngoing(false);//true，设置他为一个正在进行的通知
                                        builder.setAutoCancel(true);
                                        builder.setContentIntent(mPendingIntent);
                                        notificationManager.notify(sNotificationId++, builder.build());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case PushBean.MessageTypeEnum.REFUSE_REFUND:
                                    try {
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                        final Intent mIntent = new Intent(context, MainActivity.class);
                                        // The three refund types all send push_type 6.
                                        mIntent.putExtra("push_type", 6);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        final PendingIntent mPendingIntent = PendingIntent.getActivity(context, sNotificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        //实例化一个通知，指定图标、标题、内容
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                                        builder.setSmallIcon(R.mipmap.logo_app_2);
                                        builder.setContentTitle("悠摘");
                                        builder.setContentText("" + message);
                                        builder.setOngoing(false);//true，设置他为一个正在进行的通知
                                        builder.setAutoCancel(true);
                                        builder.setContentIntent(mPendingIntent);
                                        notificationManager.notify(sNotificationId++, builder.build());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case PushBean.MessageTypeEnum.AGREE_REFUND:
                                    try {
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                        final Intent mIntent = new Intent(context, MainActivity.class);
                                        // AGREE_REFUND sends the same push_type 6 as REFUSE_REFUND
                                        // and COMPLETE_REFUND, so the opened screen cannot tell
                                        // these three apart from the extra alone.
                                        mIntent.putExtra("push_type", 6);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        final PendingIntent mPendingIntent = PendingIntent.getActivity(context, sNotificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        //实例化一个通知，指定图标、标题、内容
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                                        builder.setSmallIcon(R.mipmap.logo_app_2);
                                        builder.setContentTitle("悠摘");
                                        builder.setContentText("" + message);
                                        builder.setOngoing(false);//true，设置他为一个正在进行的通知
                                        builder.setAutoCancel(true);
                                        builder.setContentIntent(mPendingIntent);
                                        notificationManager.notify(sNotificationId++, builder.build());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case PushBean.MessageTypeEnum.COMPLETE_REFUND:
                                    try {
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                        final Intent mIntent = new Intent(context, MainActivity.class);
                                        // Push_type 6 again, identical to the other two refund
                                        // cases.
                                        mIntent.putExtra("push_type", 6);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        final PendingIntent mPendingIntent = PendingIntent.getActivity(context, sNotificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        //实例化一个通知，指定图标、标题、内容
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                                        builder.setSmallIcon(R.mipmap.logo_app_2);
                                        builder.setContentTitle("悠摘");
                                        builder.setContentText("" + message);
                                        builder.setOngoing(false);//true，设置他为一个正在进行的通知
                                        builder.setAutoCancel(true);
                                        builder.setContentIntent(mPendingIntent);
                                        notificationManager.notify(sNotificationId++, builder.build());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case PushBean.MessageTypeEnum.ACTIVITY:
                                    try {
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                        final Intent mIntent = new Intent(context, MainActivity.class);
                                        // Same flow as LETTER, with push_type 7.
                                        mIntent.putExtra("push_type", 7);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        final PendingIntent mPendingIntent = PendingIntent.getActivity(context, sNotificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        //实例化一个通知，指定图标、标题、内容
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                                        builder.setSmallIcon(R.mipmap.logo_app_2);
                                        builder.setContentTitle("悠摘");
                                        builder.setContentText("" + message);
                                        builder.setOngoing(false);//true，设置他为一个正在进行的通知
                                        builder.setAutoCancel(true);
                                        builder.setContentIntent(mPendingIntent);
                                        notificationManager.notify(sNotificationId++, builder.build());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed payloads end here with only a stack trace.
                        e.printStackTrace();
                    }
                }
                break;

            // Both actions carry a client id under "clientid" and share this branch.
            case 10002:
            case 10008:
                // 获取ClientID(CID)，用户已登录时上传到服务器
                final String cid = bundle.getString("clientid");
                LecoUtils.Log("Got emp ClientID:" + cid);
                // A missing or empty id is not uploaded.
                if (!TextUtils.isEmpty(cid)) {
                    // The login check and upload start off the broadcast thread. userPushInfo then
                    // moves the network call itself to the io scheduler, so this thread only reads
                    // the session and builds the request.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // MainActivity.isLogin and userSession are static state read from
                                // this worker thread. When the user is not logged in, the id is
                                // not sent, and this receiver keeps no copy of it to send later.
                                if (MainActivity.isLogin) {
                                    LecoUtils.Log("开始调推送接口");
                                    LecoUtils.Log("push_id" + cid);
                                    userPushInfo(MainActivity.userSession.getUser().getId(),
                                            MainActivity.userSession.getToken(), cid);
                                } else {
                                    LecoUtils.Log("没有调推送接口");
                                }
                            } catch (Exception e) {
                                // Any exception, for example a null session or user, is caught
                                // here and the upload is skipped.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * Sends the user id, token and client id to the server, with both client_type and device_type
     * set to "android". The request runs on Schedulers.io() and its result is delivered on the
     * main thread.
     */
    private void userPushInfo(int userid, String token, String push_id) {
        LecoUtils.Log("开始调推送接口 push_id=" + push_id);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("user_id", userid);
        paramMap.put("client_type", "android");
        paramMap.put("device_type", "android");
        paramMap.put("token", token);
        paramMap.put("push_id", push_id);
        // The returned subscription is stored in the field, replacing the one from any earlier
        // call.
        subscription = Network.getApiService().userPushInfo(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors end here with no log and no retry.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // Only a response with code 200 is logged; other codes produce no output.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("上传推送消息成功");
                        }
                    }
                });
    }
}
