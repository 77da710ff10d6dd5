/*
 * Adapts an array to WheelViewAdapter. A null array counts as empty, and an out-of-range index or
 * a null element shows as an empty string.
 */
package com.selrilix.shops.wheel.adapter;

import android.content.Context;

/**
 * Wheel rows taken from an array; each row shows its item's toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    /**
     * The array reference is kept as given, so later writes to it show up in the wheel on its next
     * draw.
     */
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        return items[index].toString();
    }
}
