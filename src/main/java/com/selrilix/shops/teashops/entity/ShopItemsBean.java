/*
 * Holds a list of shop items, each carrying a title, subtitle, detail text and a creation time.
 */
package com.selrilix.shops.teashops.entity;

import java.util.List;

public class ShopItemsBean {

    private List<ShopItemBean> items;

    public List<ShopItemBean> getItems() {
        return items;
    }

    public static class ShopItemBean {

        /**
         * createTime is a primitive long with no unit conversion in this class; it reads 0 when
         * never set.
         */
        private long createTime;
        private String title;
        private String subtitle;
        private String detail;

        public long getCreateTime() {
            return createTime;
        }

        public String getDetail() {
            return detail;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
