package com.selrilix.shops.teashops.entity;

/**
 * One picture of a picture list (the posters of PosterTsActivity): its id and image path.
 */
public class ImageItemBean {

    private int id;
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
