/*
 * Describes one page of order items: the page index, the page size and the items, each with name,
 * code, id, count and price. Getters return the fields as stored, so an unset list is null and
 * unset numbers are 0.
 */
package com.selrilix.shops.teashops.entity;

import java.util.List;

public class OrderPage {
    private int pageIndex;
    private int pageSize;
    private List<OrderItem> items;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public static class OrderItem {
        private String name;
        private String code;
        private int id;
        private int count;
        private double price;
        public String getName() {
            return name;
        }
        public String getCode() {
            return code;
        }
        public int getId() {
            return id;
        }
        public int getCount() {
            return count;
        }
        public double getPrice() {
            return price;
        }
    }
}
