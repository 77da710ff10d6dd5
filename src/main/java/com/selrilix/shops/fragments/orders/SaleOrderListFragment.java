/*
 * Shows a paged list of sale orders for one state key. onCreate turns the key from newInstance
 * into a numeric orderState. initViews builds the adapter over the orders list and wires
 * pull-to-refresh and load-more to loadOrders, and onStart reloads from page 1. loadOrders makes
 * no request when orderState is 0. Otherwise it fetches one page, replacing the list on page 1 and
 * appending on later pages, and steps pageIndex back when a later page fails.
 */
package com.selrilix.shops.fragments.orders;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.OrderListAdapter3;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.SaleOrderInfo;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telladex.xm.net.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 销售会员订单列表
 */
public class SaleOrderListFragment extends BaseFragment {

    /**
     * Backing list shared with orderAdapter. It is cleared and filled in place, then
     * notifyDataSetChanged makes the adapter show the change.
     */
    private List<SaleOrderInfo> orders = new ArrayList<>();
    private ListView listView;
    private OrderListAdapter3 orderAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page of the last request. Load-more adds one before requesting, and onError takes
     * one back off when a later page fails.
     */
    private int pageIndex = 1;
    private String stateKey;
    /**
     * Numeric state sent to the server. It stays 0 unless onCreate maps a known key, and 0 stops
     * loadOrders from requesting.
     */
    private int orderState = 0;

    @Inject
    LoginUser user;

    @Inject
    ShopApi apiService;

    private void initViews(View rootView) {
        listView = rootView.findViewById(R.id.send_receive_listView);
        // The adapter reads orderState through getOrderType each time it asks, so it sees the
        // value onCreate set.
        orderAdapter = new OrderListAdapter3(orders, getActivity()) {
            @Override
            protected Activity getActivity() {
                return SaleOrderListFragment.this.getActivity();
            }

            @Override
            protected int getOrderType() {
                return orderState;
            }

        };

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

                // Pre-increment, so from page 1 this requests page 2.
                loadOrders(++pageIndex);
            }
        });

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                pageIndex = 1;
                // Clearing and notifying before the request empties the list at once instead of
                // after the reply.
                orders.clear();
                orderAdapter.notifyDataSetChanged();
                loadOrders(pageIndex);
            }
        });

        refreshLayout.setEnableLoadMore(true);
        // Starts the refresh listener above, which loads page 1.
        refreshLayout.autoRefresh();
    }


    /**
     * 构建fragment，需要传入的订单状态
     */
    public static SaleOrderListFragment newInstance(String stateKey) {
        SaleOrderListFragment fragment = new SaleOrderListFragment();
        Bundle args = new Bundle();
        // Stored as param1. onCreate maps pending_payment to 1, pending_Send to 2, pending_receive
        // to 3, transactionDeal to 4, vip_order_record to 5, transactionDeal_close to 7 and closed
        // to 0.
        args.putString("param1", stateKey);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindAdapter() {
        listView.setAdapter(orderAdapter);
    }

    protected void loadOrders(final int page) {

        // 状态为0时不请求数据
        if (orderState == 0) {
            // Both spinners are stopped because either listener may have led here. pageIndex goes
            // back to 1 so a later load-more asks for page 2 again.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            pageIndex = 1;
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        // For state 5 no state parameter is sent, only pageIndex. For example, orderState 2 on
        // page 3 sends pageIndex=3 and state=2.
        if (orderState != 5) {
            params.put("state", String.valueOf(orderState));
        }
        apiService.listSaleOrders(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<SaleOrderInfo.Result>() {
            @Override
            public void onSuccess(SaleOrderInfo.Result result) {
                dismissProgress();
                // Page 1 replaces the list, so anything still in it is cleared first.
                if (page == 1) {
                    orders.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();

                }
                // A null or empty page adds nothing. The adapter is still notified, and
                // setContentVisible is told whether the list is now empty.
                if (result.list != null && result.list.size() > 0) {
                    orders.addAll(result.list);
                }
                orderAdapter.notifyDataSetChanged();
                SaleOrderListFragment.this.setContentVisible(orders.isEmpty());
            }

            @Override
            protected void onHttpError(@NonNull HttpError error) {
                dismissProgress();
                showToast(error.content);
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();

                }

                // Undoes the load-more increment so the next load-more asks for the failed page
                // again. For example, if page 3 fails, pageIndex goes from 3 back to 2.
                if (page > 1) {
                    pageIndex--;
                }
                dismissProgress();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Myapplication) getActivity().getApplication()).getComponent().inject(this);
        if (getArguments() != null) {
            stateKey = getArguments().getString("param1");
            // Keys not listed leave orderState at 0, so the list never requests.
            switch (stateKey) {
                case "pending_payment":
                    orderState = 1;
                    break;
                case "pending_Send":
                    orderState = 2;
                    break;
                case "pending_receive":
                    orderState = 3;
                    break;
                case "transactionDeal":
                    orderState = 4;
                    break;
                case "vip_order_record":
                    orderState = 5;
                    break;
                case "transactionDeal_close":
                    orderState = 7;
                    break;
                case "closed":
                    orderState = 0;
                    break;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pending_send_and_receive, container, false);
        // initViews must run before bindAdapter, because it creates the adapter that bindAdapter
        // sets.
        initViews(rootView);
        bindAdapter();
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads the list from page 1.
        pageIndex = 1;
        loadOrders(pageIndex);
    }
}
