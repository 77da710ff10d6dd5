/*
 * Wraps a payload that holds a count and, as a nested type, goods details with id, name,
 * thumbnail, quantity and cost price. There are no setters, so every value stays at null or 0
 * unless it is set reflectively.
 */
package com.selrilix.shops.teashops.entity;

import android.text.TextUtils;

public class GoodsResult {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        private int count;

        public int count() {
            return count;
        }
        public static class GoodsDetail {

            private int id;

            private String productName;

            private String thumbnailStr;

            private int quantity;

            private double costPrice;

            /**
             * Null and empty both come back as "", so callers never get null for the thumbnail.
             */
            public String getThumbnailStr() {
                return !TextUtils.isEmpty(thumbnailStr) ? thumbnailStr: "";
            }

            public int getQuantity() {
                return quantity;
            }

            public double getCostPrice() {
                return costPrice;
            }

            public String getProductName() {
                return productName;
            }

            public int getId() {
                return id;
            }
        }
    }
}
