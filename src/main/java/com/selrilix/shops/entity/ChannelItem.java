package com.selrilix.shops.entity;

/**
 * One channel (poster or article type) in the channel editor grids.
 */
public class ChannelItem {
    private int id;
    private String name;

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
}
