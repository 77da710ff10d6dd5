package com.selrilix.shops.wheel.adapter;

/**
 * Supplies the rows of a WheelView.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
