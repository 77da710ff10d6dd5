/*
 * Keeps the first of the strings passed to its varargs constructor, or null when none are passed.
 */
package com.selrilix.shops.entity;

public class StringHolder {
    private String first;

    public StringHolder(String... values) {
        if(values.length>0) first = values[0];
        if(values.length>1) { String second = values[1]; }
        if(values.length>2) { String three = values[2]; }
    }

    public String getFirst() {
        return first;
    }
}
