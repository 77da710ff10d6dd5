/*
 * Wraps a list of shop items, each with its own list of spec rows, in three nested levels. Apart
 * from the selected flag on each item, no field has a setter.
 */
package com.selrilix.shops.entity;

import java.util.List;

public class ShopListBean {

    private List<ShopItem> items;

    /**
     * Returns the stored list itself, so callers that modify it change this bean; it is null when
     * no list was set.
     */
    public List<ShopItem> getItems() {
        return items;
    }

    /**
     * One listed product, with price and market price as doubles, stock and sales counts, and
     * status kept as a string rather than a number.
     */
    public static class ShopItem {
        private int id;
        private String name;
        private String imageUrl;
        private double price;
        private int stock;
        private int sales;
        private String description;
        private double marketPrice;
        private String createTime;
        private String status;
        private String brand;
        private String category;
        /**
         * The only mutable field, false by default; setSelected lets a list mark or unmark this
         * item without touching its data.
         */
        private boolean selected;

        private List<SpecItem> specs;

        public String getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public List<SpecItem> getSpecs() {
            return specs;
        }

        public String getBrand() {
            return brand;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public double getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public int getStock() {
            return stock;
        }

        public int getSales() {
            return sales;
        }

        public String getDescription() {
            return description;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean isSelected) {
            this.selected = isSelected;
        }

        /**
         * One variant of an item, with its own name, color, price and quantity, readable only.
         */
        public static class SpecItem {
            private String name;
            private String color;
            private double price;
            private int quantity;

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public String getColor() {
                return color;
            }

            public int getQuantity() {
                return quantity;
            }
        }

    }
}
