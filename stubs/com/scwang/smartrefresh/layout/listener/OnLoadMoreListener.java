// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served by any registry: only what this app calls.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** Called when loading more starts; call {@link RefreshLayout#finishLoadMore()} when done. */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
