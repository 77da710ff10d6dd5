package com.selrilix.shops.entity;

import java.io.Serializable;

/**
 * A poster from list-posters: id, title and picture. Passed to the poster detail screen as a
 * Serializable extra.
 */
public class PosterInfo implements Serializable {
    private int id;
    private String name;
    private String picUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
