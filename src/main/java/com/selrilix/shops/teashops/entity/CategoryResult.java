/*
 * Holds a list of categories, each with name, code, unit, image URL and description text. Only
 * getters exist, so every field stays null unless it is filled reflectively.
 */
package com.selrilix.shops.teashops.entity;

import java.util.List;

public class CategoryResult {

    private List<Category> list;

    /**
     * Hands back the stored list itself, or null when none was set.
     */
    public List<Category> getList() {
        return list;
    }

    public static class Category {
        private String name;
        private String code;
        private String unit;
        private String imageUrl;
        private String desc;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getUnit() {
            return unit;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDesc() {
            return desc;
        }
    }
}
