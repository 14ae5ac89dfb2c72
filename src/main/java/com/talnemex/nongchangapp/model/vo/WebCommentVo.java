/*
 * Adds to TComment the commenting user's phone, nickname, real name and avatar, plus the name and
 * icon of what the comment refers to.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TComment;

public class WebCommentVo extends TComment {

    /** 用户手机号 */
    private String user_phone;

    /** 用户昵称 */
    private String nick_name;

    /** 用户真实姓名 */
    private String real_name;

    /** 关联名称 */
    private String ref_name;

    /** 用户头像 */
    private String headimg;

    /** 关联图标 */
    private String ref_icon;

}
