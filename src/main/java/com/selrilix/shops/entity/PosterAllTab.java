package com.selrilix.shops.entity;

/**
 * A poster type from list-postersType (all types the platform offers).
 */
public class PosterAllTab {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
