/*
 * Holds a user's message counts by kind (letters, replies, likes and system messages), with a
 * total derived from the four whenever it is read.
 */
package com.talnemex.nongchangapp.model.vo;

public class MobileUserMessageCount {

    /** 总数 */
    private Integer total_count;

    /** 私信 */
    private Integer letter_count;

    /** 回复 */
    private Integer reply_count;

    /** 点赞 */
    private Integer praise_count;

    /** 系统消息 */
    private Integer message_count;

    /**
     * Recomputes the total on every call as the sum of the four counts, for example 2 + 1 + 5 + 0
     * = 8, and stores it, replacing any value set through setTotal_count. All four counts must be
     * non-null first, because each is unboxed for the sum.
     */
    public Integer getTotal_count() {
        total_count = letter_count + reply_count + praise_count + message_count;
        return total_count;
    }

    public void setTotal_count(Integer total_count) {
        this.total_count = total_count;
    }

    public Integer getLetter_count() {
        return letter_count;
    }

    public void setLetter_count(Integer letter_count) {
        this.letter_count = letter_count;
    }

    public Integer getReply_count() {
        return reply_count;
    }

    public void setReply_count(Integer reply_count) {
        this.reply_count = reply_count;
    }

    public Integer getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(Integer praise_count) {
        this.praise_count = praise_count;
    }

    public Integer getMessage_count() {
        return message_count;
    }

    public void setMessage_count(Integer message_count) {
        this.message_count = message_count;
    }
}
