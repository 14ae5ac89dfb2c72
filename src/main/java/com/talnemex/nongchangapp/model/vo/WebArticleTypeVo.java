/*
 * Adds the count of articles under an article type taken from TArticleType; the count is stored
 * and returned unchanged.
 */
package com.talnemex.nongchangapp.model.vo;

import com.talnemex.nongchangapp.model.TArticleType;

public class WebArticleTypeVo extends TArticleType {

    /** 文章总数 */
    private Integer article_count;

    public Integer getArticle_count() {
        return article_count;
    }

    public void setArticle_count(Integer article_count) {
        this.article_count = article_count;
    }
}
