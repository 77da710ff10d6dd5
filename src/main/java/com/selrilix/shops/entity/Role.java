package com.selrilix.shops.entity;

/**
 * A staff role the shop can give an employee.
 */
public class Role {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
