package com.selrilix.shops.entity;

import java.util.List;

/**
 * A buyer's review of a goods item: who wrote it, when, its text and up to three pictures. Two
 * reviews are equal when their ids are, so a list holds each review once.
 */
public class CommentInfo {
    private int id;
    private String orderCode;
    private String userName;
    private String userLogo;
    private String content;
    private String commentTime;
    private List<String> images;

    public int getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getContent() {
        return content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public List<String> getImages() {
        return images;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CommentInfo && ((CommentInfo) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
