/*
 * Wraps one text value with no setter, so a new instance returns null.
 */
package com.selrilix.shops.entity;

public class TextHolder {
    private String text;

    public String getText() {
        return text;
    }
}
