package com.selrilix.shops.entity;

/**
 * One cell of a grid menu: its title and icon resource.
 */
public class MenuItem2 {
    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
