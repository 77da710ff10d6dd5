/*
 * Shows strings in a ListView using the platform's one-line item layout. The array constructor
 * wraps the array in a fixed-size list backed by it and defers to the list constructor.
 */
package com.selrilix.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

/**
 * 选项列表对话框：列出给定的文字，点中一项即回调它的位置并关闭。
 */
public class ListDialog extends Dialog {
    private final List<String> items;
    private final OnItemSelectListener listener;

    public ListDialog(Context context, String[] items, OnItemSelectListener listener) {
        this(context, Arrays.asList(items), listener);
    }

    public ListDialog(Context context, List<String> items, OnItemSelectListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(getContext());
        // ArrayAdapter shows each item's toString, which for a String is its own text.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, and the listener receives the
                // index into items.
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
        setContentView(listView);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
