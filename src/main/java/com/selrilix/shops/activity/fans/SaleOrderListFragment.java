/*
 * Shows a paged, pull-to-refresh list of either sale orders or cashier records for one member. The
 * type argument chooses the endpoint: "order" selects listSaleOrders, and any other value selects
 * listCashierSaleOrders. onCreate injects the services and reads type and memberId from the
 * arguments set by newInstance, and onCreateView builds the list and its adapter. onStart and
 * pull-to-refresh request page 1, and load-more requests the next page. Every page that loadOrders
 * fetches lands in the shared orders list the adapter draws: page 1 replaces its content and later
 * pages append to it.
 */
package com.selrilix.shops.activity.fans;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.cashier.cashierchange.CashierDetailsActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderCompleteCloseDetailActivity;
import com.selrilix.shops.adapter.HolderListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.NewCashierRecord;
import com.selrilix.shops.entity.SaleOrderInfo;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.fragment.BaseFragment;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.PhotoLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telladex.xm.net.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 订单和收银记录
 */
public class SaleOrderListFragment extends BaseFragment {

    private ListView recordList;
    private HolderListAdapter<SaleOrderInfo> adapter;
    @Inject
    LoginUser loginUser;
    @Inject
    ShopApi apiService;
    private HolderListAdapter.ItemClickListener itemClickListener;
    /**
     * 订单列表
     **/
    private List<SaleOrderInfo> orders = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page requested. Load-more increments it before the request, and a failed page above 1
     * decrements it back. Example: at 2, load-more requests 3; if that fails it returns to 2, and
     * the next load-more requests 3 again.
     */
    private int pageIndex = 1;
    /**
     * Must be non-null by the time requests or binding run, since loadOrders and bindView call
     * type.equals on it.
     */
    private String type; // 按参数判断是订单还是收银记录; order-订单
    /**
     * Sent through String.valueOf, so a null memberId reaches the server as the text "null".
     */
    private String memberId;

    public SaleOrderListFragment() {
        // Required empty public constructor
    }

    /**
     * Wires refresh and load-more to loadOrders, asks for an automatic refresh, then builds the
     * adapter over orders.
     */
    private void initViews(View view) {
        recordList = view.findViewById(R.id.pr_list_invitation);
        refreshLayout = view.findViewById(R.id.srl_pull_to_layout_refresh);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Pre-increment: pageIndex already holds the new page while its request runs.
                loadOrders(++pageIndex);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh empties the list and redraws before the request, so old rows vanish at
                // once.
                pageIndex = 1;
                orders.clear();
                adapter.notifyDataSetChanged();
                loadOrders(pageIndex);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.autoRefresh();

        setupAdapter();
    }

    /**
     * Both branches send pageIndex and memberId and handle results identically; only the endpoint
     * differs by type. page is captured as final, so each callback stops the matching refresh or
     * load-more indicator even if pageIndex has moved meanwhile.
     */
    private void loadOrders(final int page) {
        HashMap<String, String> prams = new HashMap<>();
        prams.put("pageIndex", String.valueOf(page));
        prams.put("memberId", String.valueOf(memberId));
        if (type.equals("order")) {
            apiService.listSaleOrders(prams).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ApiSubscriber<SaleOrderInfo.Result>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Hands the subscription to BaseFragment's addDisposable.
                            addDisposable(d);
                        }

                        @Override
                        protected void onHttpError(@NonNull HttpError error) {
                            dismissProgress();
                            showToast(error.content);
                            // Page 1 comes from a refresh or from onStart, and later pages from
                            // load-more, so the matching indicator is stopped.
                            if (page == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            // Undoes load-more's pre-increment, so the failed page is requested
                            // again next time; page 1 needs no rollback.
                            if (page > 1) {
                                pageIndex--;
                            }
                            dismissProgress();
                        }

                        @Override
                        public void onSuccess(SaleOrderInfo.Result result) {
                            dismissProgress();
                            // A page-1 result replaces the list. This also covers onStart, which
                            // does not clear orders itself, so restarting does not duplicate rows.
                            if (page == 1) {
                                orders.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            // A null list adds nothing, but the adapter is still notified.
                            if (result.list != null) {
                                orders.addAll(result.list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
        } else {
            // Cashier branch: same paging, rollback and list handling as above, different
            // endpoint.
            apiService.listCashierSaleOrders(prams).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ApiSubscriber<SaleOrderInfo.Result>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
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
                            if (page > 1) {
                                pageIndex--;
                            }
                            dismissProgress();
                        }

                        @Override
                        public void onSuccess(SaleOrderInfo.Result result) {
                            dismissProgress();
                            if (page == 1) {
                                orders.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            if (result.list != null) {
                                orders.addAll(result.list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * param1 becomes type and param2 becomes memberId in onCreate. Pass "order" as param1 for sale
     * orders, or any other non-null value for cashier records.
     */
    public static SaleOrderListFragment newInstance(String param1, String param2) {
        SaleOrderListFragment fragment = new SaleOrderListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * setupView routes clicks on each row's R.id.item view to the adapter's listener, which
     * reaches itemClickListener with that view and its position. bindView fills one row from a
     * SaleOrderInfo.
     */
    private void setupAdapter() {
        (adapter = new HolderListAdapter<SaleOrderInfo>(getActivity(), orders, R.layout.transaction_deal_item_order) {
            @Override
            public void setupView(ViewHolder holder, int position, View.OnClickListener listener) {
                holder.setOnClickListener(R.id.item, listener);
            }

            @Override
            public void bindView(ViewHolder holder, SaleOrderInfo item) {
                holder.setTextOrEmpty(R.id.order_code_text, String.format("订单编号：%s", item.getId()));
                holder.setTextOrEmpty(R.id.order_state_text, item.getStateStr());
                LinearLayout goodsListLinearLayout = (LinearLayout) holder.findView(R.id.goods_list_linear);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Clearing first stops goods rows from piling up when a row view is bound again.
                goodsListLinearLayout.removeAllViews();
                List<SaleOrderInfo.GoodsListBean> list;
                // Orders keep their goods in getGoodsList and cashier records in
                // getOrderGoodsList; a null list leaves the goods area empty.
                if (type.equals("order")) {
                    list = item.getGoodsList();
                } else {
                    list = item.getOrderGoodsList();
                }
                if (list != null) {
                    for (SaleOrderInfo.GoodsListBean goodsListBean : list) {
                        // One goods view is inflated and added per entry, in list order.
                        View goodsView = getLayoutInflater().inflate(R.layout.stockup_order_goods_item, null);
                        goodsView.setLayoutParams(layoutParams);
                        TextView goodsNameTxt = goodsView.findViewById(R.id.stocekup_goods_name);
                        TextView goodsPriceTxt = goodsView.findViewById(R.id.stockup_goods_price);
                        TextView goodsNumText = goodsView.findViewById(R.id.stockup_goods_num);
                        ImageView goodsImg = goodsView.findViewById(R.id.stockup_goods_photo);
                        goodsNameTxt.setText(goodsListBean.getGoodsName());
                        // Price and count are appended to the currency and multiplication signs;
                        // for example, price 12.5 and num 3 show as ￥12.5 and ×3.
                        goodsPriceTxt.setText(String.valueOf(("￥" + goodsListBean.getPrice())));
                        goodsNumText.setText(String.valueOf("×" + goodsListBean.getNum()));
                        PhotoLoader.loadBasePhoto(goodsImg, goodsListBean.getGoodsImg());
                        goodsListLinearLayout.addView(goodsView);
                    }
                }
            }
        }).setItemClickListener(itemClickListener = new HolderListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only R.id.item is handled. position indexes orders directly, since that list
                // backs the adapter.
                switch (view.getId()) {
                    case R.id.item: { // 进入订单/收银记录详情
                        if (type.equals("order")) { // 订单
                            Intent orderDetailIntent = new Intent(getActivity(), OrderCompleteCloseDetailActivity.class);
                            // The whole order, null fields included, goes to the detail screen as
                            // Gson JSON in the datajson extra.
                            orderDetailIntent.putExtra("datajson", new GsonBuilder().serializeNulls().create().toJson(orders.get(position)));
                            startActivity(orderDetailIntent);
                        } else {
                            // The cashier detail screen receives a NewCashierRecord carrying only
                            // this record's id, as the serializable poster extra.
                            NewCashierRecord poster = new NewCashierRecord();
                            poster.setId(orders.get(position).getId());
                            Intent intent = new Intent(getActivity(), CashierDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("poster", poster);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    }
                }
            }
        });
        /*加载数据为空的View*/
        recordList.setAdapter(adapter);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_invite_no_data, null);
        recordList.setEmptyView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Myapplication) getActivity().getApplication()).getComponent().inject(this);
        // Without arguments, type and memberId stay null.
        if (getArguments() != null) {
            type = getArguments().getString("param1");
            memberId = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_jyjl, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, reloading the list from the first page.
        pageIndex = 1;
        // Reloads page 1 on every start, including the first one after onCreateView.
        loadOrders(pageIndex);
    }
}
