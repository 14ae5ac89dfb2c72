/*
 * Extends the reply record with two parallel groups of user display fields, one prefixed fu_ and
 * one prefixed tu_. Each group holds a phone, a real name, a nick name and a head image. The
 * fields are plain storage with no checks, and every accessor returns or assigns its field
 * unchanged.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TReply;

public class WebReplyVo extends TReply {
    /**
     * These four fields always travel together and describe the fu_ side of the reply.
     */
    private String fu_user_phone;
    private String fu_real_name;
    private String fu_nick_name;
    private String fu_headimg;
    /**
     * These four fields mirror the fu_ group for the tu_ side, so a change to one group's fields
     * usually needs the same change here.
     */
    private String tu_user_phone;
    private String tu_real_name;
    private String tu_nick_name;
    private String tu_headimg;

    public String getFu_user_phone() {
        return fu_user_phone;
    }

    public void setFu_user_phone(String fu_user_phone) {
        this.fu_user_phone = fu_user_phone;
    }

    public String getFu_real_name() {
        return fu_real_name;
    }

    public void setFu_real_name(String fu_real_name) {
        this.fu_real_name = fu_real_name;
    }

    public String getFu_nick_name() {
        return fu_nick_name;
    }

    public void setFu_nick_name(String fu_nick_name) {
        this.fu_nick_name = fu_nick_name;
    }

    public String getFu_headimg() {
        return fu_headimg;
    }

    public void setFu_headimg(String fu_headimg) {
        this.fu_headimg = fu_headimg;
    }

    public String getTu_user_phone() {
        return tu_user_phone;
    }

    public void setTu_user_phone(String tu_user_phone) {
        this.tu_user_phone = tu_user_phone;
    }

    public String getTu_real_name() {
        return tu_real_name;
    }

    public void setTu_real_name(String tu_real_name) {
        this.tu_real_name = tu_real_name;
    }

    public String getTu_nick_name() {
        return tu_nick_name;
    }

    public void setTu_nick_name(String tu_nick_name) {
        this.tu_nick_name = tu_nick_name;
    }

    public String getTu_headimg() {
        return tu_headimg;
    }

    public void setTu_headimg(String tu_headimg) {
        this.tu_headimg = tu_headimg;
    }
}
