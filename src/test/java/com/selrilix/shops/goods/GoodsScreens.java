package com.selrilix.shops.goods;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/** What the goods screens' lists and rows show. */
final class GoodsScreens {

    private GoodsScreens() {
    }

    /** The list's own rows (a pull-to-refresh list adds a header and a footer around them). */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The row at a position, as the list shows it. */
    static View row(ListView list, int position) {
        return rows(list).getView(position, null, list);
    }
}
