/*
 * Describes one reply between two users for the mobile client. Per the field comments, the fu_
 * fields hold the sender's id, name, avatar, picker and label, and the tu_ fields hold the same
 * for the receiver. A ref_type and ref_id pair marks what the reply is attached to, next to the
 * reply text and a creation time string. All members are plain getters and setters with no derived
 * values, so the two sides must be filled separately and nothing keeps them consistent.
 */
package com.talnemex.nongchangapp.model.vo;

public class MobileReplyVo {

    /** 回复关联类型 */
    private Integer ref_type;

    /** 回复关联编号 */
    private Integer ref_id;

    /** 回复发起人编号 */
    private Integer fu_user_id;

    /** 回复发起人名称 */
    private String fu_user_name;

    /** 回复发起人头像 */
    private String fu_user_headimg;

    /** 回复接收人编号 */
    private Integer tu_user_id;

    /** 回复接收人名称 */
    private String tu_user_name;

    /** 回复接收人头像 */
    private String tu_user_headimg;

    /** 回复内容 */
    private String content;

    /** 创建时间 */
    private String create_time;

    /** 回复发起人采摘 */
    private Integer fu_picker;

    /** 回复发起人标签 */
    private Integer fu_label;

    /** 回复接收人采摘 */
    private Integer tu_picker;

    /** 回复接收人标签 */
    private Integer tu_label;

    public Integer getRef_type() {
        return ref_type;
    }

    public void setRef_type(Integer ref_type) {
        this.ref_type = ref_type;
    }

    public Integer getRef_id() {
        return ref_id;
    }

    public void setRef_id(Integer ref_id) {
        this.ref_id = ref_id;
    }

    public Integer getFu_user_id() {
        return fu_user_id;
    }

    public void setFu_user_id(Integer fu_user_id) {
        this.fu_user_id = fu_user_id;
    }

    public String getFu_user_name() {
        return fu_user_name;
    }

    public void setFu_user_name(String fu_user_name) {
        this.fu_user_name = fu_user_name;
    }

    public String getFu_user_headimg() {
        return fu_user_headimg;
    }

    public void setFu_user_headimg(String fu_user_headimg) {
        this.fu_user_headimg = fu_user_headimg;
    }

    public Integer getTu_user_id() {
        return tu_user_id;
    }

    public void setTu_user_id(Integer tu_user_id) {
        this.tu_user_id = tu_user_id;
    }

    public String getTu_user_name() {
        return tu_user_name;
    }

    public void setTu_user_name(String tu_user_name) {
        this.tu_user_name = tu_user_name;
    }

    public String getTu_user_headimg() {
        return tu_user_headimg;
    }

    public void setTu_user_headimg(String tu_user_headimg) {
        this.tu_user_headimg = tu_user_headimg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * create_time is a String rather than a date type, so ordering replies by it depends on the
     * format the filler uses.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Integer getFu_picker() {
        return fu_picker;
    }

    public void setFu_picker(Integer fu_picker) {
        this.fu_picker = fu_picker;
    }

    /**
     * fu_label is an Integer label number, the same type as label_id in MobilePraiseVo and
     * MobileUserShowVo; no lookup of the label is done here.
     */
    public Integer getFu_label() {
        return fu_label;
    }

    public void setFu_label(Integer fu_label) {
        this.fu_label = fu_label;
    }

    public Integer getTu_picker() {
        return tu_picker;
    }

    public void setTu_picker(Integer tu_picker) {
        this.tu_picker = tu_picker;
    }

    /**
     * tu_label and tu_picker mirror fu_label and fu_picker for the receiving side.
     */
    public Integer getTu_label() {
        return tu_label;
    }

    public void setTu_label(Integer tu_label) {
        this.tu_label = tu_label;
    }
}
