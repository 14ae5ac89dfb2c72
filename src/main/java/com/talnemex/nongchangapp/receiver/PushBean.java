/*
 * Holds the fields of a push message and the numeric codes for its messageType. GeTuiReceiver uses
 * only MessageTypeEnum from here, switching on its codes after reading messageType and message
 * straight from the JSON payload.
 */
package com.talnemex.nongchangapp.receiver;

public class PushBean {
    public static int ALERT_TYPE_NOTIFICATION = 0;      //0 显示通知，1 不显示
    public static int ALERT_TYPE_NONE = 1;

    private int messageType;//消息类型，取值见 MessageTypeEnum
    private String message;//string	推送消息内容

    /**
     * Boxed Integer, so each id can stay null when a message carries none.
     */
    private Integer activity_id;//活动id
    private Integer refund_order_id;//退款id
    private Integer farm_order_id;//农场订单id

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(Integer activity_id) {
        this.activity_id = activity_id;
    }

    public Integer getRefund_order_id() {
        return refund_order_id;
    }

    public void setRefund_order_id(Integer refund_order_id) {
        this.refund_order_id = refund_order_id;
    }

    public Integer getFarm_order_id() {
        return farm_order_id;
    }

    public void setFarm_order_id(Integer farm_order_id) {
        this.farm_order_id = farm_order_id;
    }

    /**
     * Codes 1001 to 1009 are compile-time constants, which lets the receiver use them as switch
     * case labels; each maps to a push_type there.
     */
    public interface MessageTypeEnum {
        int LETTER = 1001;
        int REPLY = 1002;
        int PRAISE = 1003;
        int MESSAGE = 1004;
        int SHIPMENT = 1005;
        int REFUSE_REFUND = 1006;
        int AGREE_REFUND = 1007;
        int COMPLETE_REFUND = 1008;
        int ACTIVITY = 1009;
    }
}
