/*
 * Mutable holder pairing a row id with an article type id and name; every field has a getter and a
 * setter, so entries can be built or edited as well as read.
 */
package com.selrilix.shops.entity;

/**
 * An article type the merchant user has chosen (list-merchantUserArticleType), in its sort order.
 */
public class AriticleCheckTab {
    /**
     * Independent of articleTypeId; neither id is derived from the other.
     */
    private int id;
    private int articleTypeId;
    private String articleTypeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getArticleTypeId() {
        return articleTypeId;
    }

    public void setArticleTypeId(int articleTypeId) {
        this.articleTypeId = articleTypeId;
    }

    public String getArticleTypeName() {
        return articleTypeName;
    }

    public void setArticleTypeName(String articleTypeName) {
        this.articleTypeName = articleTypeName;
    }
}
