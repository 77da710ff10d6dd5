package com.selrilix.shops.entity;

import java.io.Serializable;

/**
 * A category of the store's study videos; a top-level category holds its subcategories in subVideoType.
 */
public class StoreStudyType implements Serializable {

    private int id;
    private String name;
    private java.util.List<StoreStudyType> subVideoType;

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

    public java.util.List<StoreStudyType> getSubVideoType() {
        return subVideoType;
    }

    public void setSubVideoType(java.util.List<StoreStudyType> subVideoType) {
        this.subVideoType = subVideoType;
    }

}
