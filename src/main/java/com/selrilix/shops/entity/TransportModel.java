/*
 * Describes a freight template as plain Serializable beans: default start and per-step counts and
 * freights, a freeDelivery value, a selection flag and a list of FsiListBean entries. Each
 * FsiListBean carries its own counts and freights, a list of IfpListBean rows that tie provinces
 * to spec ids, and a pList of bare province ids. No method computes anything, and every getter
 * returns the stored reference itself.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransportModel implements Serializable {

    private String createTime;
    private int defaultEveryCount;
    private double defaultEveryFreight;
    private int defaultStartCount;
    private double defaultStartFreight;
    private double freeDelivery;
    private int id;
    /**
     * Has a getIsSelected and setIsSelected pair instead of isSelected and setSelected. It is a
     * non-transient field, so it is serialized along with the template data.
     */
    private boolean isSelected;
    private String name;
    private int sourceId;
    private int sourceIdType;
    /**
     * null until setFsiList is called; it is not initialized, unlike pList in FsiListBean.
     */
    private List<FsiListBean> fsiList;

    public String getCreateTime() {
        return createTime;
    }

    public int getDefaultEveryCount() {
        return defaultEveryCount;
    }

    public double getDefaultEveryFreight() {
        return defaultEveryFreight;
    }

    public int getDefaultStartCount() {
        return defaultStartCount;
    }

    public double getDefaultStartFreight() {
        return defaultStartFreight;
    }

    public double getFreeDelivery() {
        return freeDelivery;
    }

    public int getId() {
        return id;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public String getName() {
        return name;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getSourceIdType() {
        return sourceIdType;
    }

    public List<FsiListBean> getFsiList() {
        return fsiList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDefaultEveryCount(int defaultEveryCount) {
        this.defaultEveryCount = defaultEveryCount;
    }

    public void setDefaultEveryFreight(double defaultEveryFreight) {
        this.defaultEveryFreight = defaultEveryFreight;
    }

    public void setDefaultStartCount(int defaultStartCount) {
        this.defaultStartCount = defaultStartCount;
    }

    public void setDefaultStartFreight(double defaultStartFreight) {
        this.defaultStartFreight = defaultStartFreight;
    }

    public void setFreeDelivery(double freeDelivery) {
        this.freeDelivery = freeDelivery;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceIdType(int sourceIdType) {
        this.sourceIdType = sourceIdType;
    }

    public void setFsiList(List<FsiListBean> fsiList) {
        this.fsiList = fsiList;
    }

    public static class FsiListBean implements Serializable {

        private String code;
        private int everyCount;
        private double everyFreight;
        private int freightSpecId;
        private int id;
        private int startCount;
        private double startFreight;
        /**
         * null until setIfpList is called.
         */
        private List<IfpListBean> ifpList;

        /**
         * Returns the live list, so adding to it changes this bean directly.
         */
        public List<pList> getpList() {
            return pList;
        }

        /**
         * The field and the nested class share the name pList: in List<pList> it names the type,
         * and in return pList it names this field. Because it starts as an empty ArrayList,
         * getpList returns non-null unless setpList is given null.
         */
        private List<pList> pList = new ArrayList<>();

        public String getCode() {
            return code;
        }

        public int getEveryCount() {
            return everyCount;
        }

        public double getEveryFreight() {
            return everyFreight;
        }

        public int getFreightSpecId() {
            return freightSpecId;
        }

        public int getId() {
            return id;
        }

        public int getStartCount() {
            return startCount;
        }

        public double getStartFreight() {
            return startFreight;
        }

        public List<IfpListBean> getIfpList() {
            return ifpList;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setEveryCount(int everyCount) {
            this.everyCount = everyCount;
        }

        public void setEveryFreight(double everyFreight) {
            this.everyFreight = everyFreight;
        }

        public void setFreightSpecId(int freightSpecId) {
            this.freightSpecId = freightSpecId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStartCount(int startCount) {
            this.startCount = startCount;
        }

        public void setStartFreight(double startFreight) {
            this.startFreight = startFreight;
        }

        public void setIfpList(List<IfpListBean> ifpList) {
            this.ifpList = ifpList;
        }

        /**
         * Stores the caller's list itself and replaces the initial empty list, so later changes
         * the caller makes to that list are seen here.
         */
        public void setpList(List<pList> pList1) {
            pList = pList1;
        }

        /**
         * A Serializable row of four int ids and a province name. Every field has its own getter
         * and setter, and none is checked.
         */
        public static class IfpListBean implements Serializable {

            private int freightSpecId;
            private int freightSpecItemId;
            private int id;
            private int provinceId;
            private String provinceName;

            public int getFreightSpecId() {
                return freightSpecId;
            }

            public int getFreightSpecItemId() {
                return freightSpecItemId;
            }

            public int getId() {
                return id;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setFreightSpecId(int freightSpecId) {
                this.freightSpecId = freightSpecId;
            }

            public void setFreightSpecItemId(int freightSpecItemId) {
                this.freightSpecItemId = freightSpecItemId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }
        }

        /**
         * Has no no-arg constructor: every instance is built from a province id, so code creating
         * it must pass one.
         */
        public static class  pList implements  Serializable{
            public pList(int id){
                this.provinceId = id;
            }
            public int  getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            /**
             * Declared after the methods that use it; in Java the position of a field does not
             * matter.
             */
            private int provinceId;
        }
    }
}
