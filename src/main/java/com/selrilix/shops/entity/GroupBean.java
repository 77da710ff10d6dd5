/*
 * Describes a group offer: an original and a group price, a title, a discount, an end time kept as
 * text, and the items it contains. Every top-level field has a getter and a setter, so the object
 * can be built step by step, while GroupItem rows are made through their constructors.
 */
package com.selrilix.shops.entity;

import java.util.List;

public class GroupBean {

    private double originalPrice;
    private double groupPrice;
    private String title;
    private double discount;
    private String endTime;
    /**
     * Stored by reference: setItems keeps the caller's list and getItems hands back that same
     * list, so changes on either side are shared.
     */
    private List<GroupItem> items;

    public double getGroupPrice() {
        return groupPrice;
    }

    public List<GroupItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public double getDiscount() {
        return discount;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }


    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setItems(List<GroupItem> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * One row of a group offer; name, price, count, image and url are set only by a constructor,
     * while weight and tag also have setters.
     */
    public static class GroupItem {
        private String name;
        private double price;
        private double weight;
        private String tag;
        private int count;
        private String image;
        private String url;

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public double getPrice() {
            return price;
        }

        public double getWeight() {
            return weight;
        }

        public String getTag() {
            return tag;
        }

        public String getUrl() {
            return url;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Leaves tag null; use the longer constructor or setTag when a tag is needed.
         */
        public GroupItem(String name, double price, int count, String image, String url, double weight) {
            this.name = name;
            this.price = price;
            this.count = count;
            this.image = image;
            this.url = url;
            this.weight = weight;
        }

        /**
         * Same as the six-argument constructor but also fills tag, which is appended as the last
         * argument.
         */
        public GroupItem(String name, double price, int count, String image, String url, double weight, String tag) {
            this.name = name;
            this.price = price;
            this.weight = weight;
            this.tag = tag;
            this.count = count;
            this.image = image;
            this.url = url;
        }
    }
}
