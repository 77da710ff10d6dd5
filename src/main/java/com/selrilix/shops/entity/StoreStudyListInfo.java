/*
 * Mutable study video entry with id, name, description, cover image and video page address, each
 * with a getter and a setter and no checks; it is Serializable, so it can be passed whole between
 * screens.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;

/**
 * One study video of the store's learning list; videoUrl is the page the video plays in.
 */
public class StoreStudyListInfo implements Serializable {

    private int id;
    private String name;
    private String desc;
    private String coverImg;
    private String videoUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * Returns the page address exactly as set; nothing here checks that it is a valid URL.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
