/*
 * Holds a label, a value string, a count and a ratio, read through getters only.
 */
package com.selrilix.shops.entity;

public class MetaBean {

    private float ratio;
    private String value;
    private String label;
    private int count;

    /**
     * Widens the stored float to double.
     */
    public double getRatio() {
        return ratio;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }
}
