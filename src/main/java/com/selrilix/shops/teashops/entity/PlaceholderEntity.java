package com.selrilix.shops.teashops.entity;

import java.util.List;

/**
 * The content types of one parent type, as the school's type list answers them.
 */
public class PlaceholderEntity {
    private List<ContentTypeInfo> list;

    public List<ContentTypeInfo> getList() {
        return list;
    }
}
