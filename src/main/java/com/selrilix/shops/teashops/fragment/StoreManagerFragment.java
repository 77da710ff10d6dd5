/*
 * Shows a list of ShopParamBean rows in an EasyRecyclerView with pull-to-refresh and load-more,
 * no-more and error footers. Every load goes through loadData: the first one and each load-more
 * are posted through the Handler with a 2000 ms delay, while a pull-to-refresh loads at once. page
 * counts loaded pages and refresh resets it to 1. Pending posts are removed in onDestroyView, so
 * none run after the view is torn down.
 */
package com.selrilix.shops.teashops.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.ShopParamBean;
import com.selrilix.shops.teashops.viewholder.DefaultViewHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class StoreManagerFragment extends Fragment {
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    /**
     * Starts at 1 and is pre-incremented on load-more, so the first load-more loads page 2, the
     * next page 3.
     */
    private int page = 1;

    Unbinder unbinder;
    private RecyclerArrayAdapter<ShopParamBean> adapter;
    /**
     * All delayed loads go through this one Handler, so a single removeCallbacksAndMessages(null)
     * cancels them together.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycle_common_layout, container, false);
        unbinder = ButterKnife.bind(StoreManagerFragment.this, view);
        setupRecyclerView();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(page);
            }
        }, 2000);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing the posts first means no pending loadData runs once the view is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setRefreshingColorResources(R.color.text_color_primary_893E20);
        // The adapter field is assigned inside this call so the load-more and error listeners
        // below can use it; setAdapterWithProgress shows a progress view until data arrives.
        mRecyclerView.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<ShopParamBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new DefaultViewHolder(parent, R.layout.item_store_manager);
            }
        });
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after one earlier load-more page is 2, so this call raises it
                        // to 3 before loadData reads it.
                        loadData(++page);
                    }
                }, 2000);
            }
        });
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        // Both callbacks of the error view make the same resumeMore() call on the adapter.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
    }

    /**
     * Unlike the initial load and load-more, refresh loads without delay; resetting page to 1
     * makes loadData clear the old rows, and the next load-more asks for page 2.
     */
    public void refresh() {
        page = 1;
        loadData(page);
    }

    /**
     * Only page 1 calls clear() before adding. Every call adds four beans (i runs 1 to 4) and then
     * notifies the adapter once.
     */
    private void loadData(int page) {
        if (page == 1) {
            adapter.clear();
        }
        for (int i = 1; i < 5; i++) {
            ShopParamBean bean = new ShopParamBean(1, "小明");
            adapter.add(bean);
        }
        adapter.notifyDataSetChanged();
    }
}
