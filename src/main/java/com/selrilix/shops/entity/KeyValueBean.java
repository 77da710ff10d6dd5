/*
 * Pairs a string key with an integer value, settable through either the constructor or the
 * setters.
 */
package com.selrilix.shops.entity;

public class KeyValueBean {
    private String key;
    private int value;

    /**
     * Leaves key null and value 0 until the setters run.
     */
    public KeyValueBean() {}

    public KeyValueBean(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
