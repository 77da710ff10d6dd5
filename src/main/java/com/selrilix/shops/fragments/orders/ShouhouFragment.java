/*
 * Lists after-sale requests from ShopApi.listAfterSales, filtered by the isEnd argument. isEnd is
 * sent unchanged with every page request, and when it equals "1" it also hides each row's action
 * button. Each row shows the id, a state label from stateMap, the member, the amount, the time and
 * a single goods line. The row's button opens After_sale_order_solution_detailActivity with the
 * whole bean serialized to JSON. Paging works on the page counter: refresh and onStart restart at
 * 1, load-more pre-increments it, and a failed later page decrements it.
 */
package com.selrilix.shops.fragments.orders;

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
import com.selrilix.shops.activity.myshopingmall.ordermanager.After_sale_order_solution_detailActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.ShouhouDetailBean.AfterSaleBean;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.fragment.BaseFragment;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.PhotoLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telladex.xm.net.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ShouhouFragment extends BaseFragment {
    private String param;

    @Inject
    LoginUser loginUser;
    @Inject
    ShopApi apiService;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private BaseListAdapter<AfterSaleBean> adapter;
    /**
     * Handed to the adapter and changed only in place with clear and addAll, so the handlers and
     * the adapter work on one list.
     */
    private List<AfterSaleBean> records = new ArrayList<>();
    private int page = 1;
    /**
     * Read from the arguments in onCreate; it stays null when there are none. It is used both as a
     * request filter and in the button-visibility check.
     */
    private String isEnd;
    //售后状态 11-申请 12-商家同意 13-商家拒绝 14-买家发货 15-商家收货 16-取消申请 17-重新申请
    private HashMap<String, String> stateMap = new HashMap<String, String>() {{
        put("11", "申请");
        put("12", "商家同意");
        put("13", "商家拒绝");
        put("14", "买家发货");
        put("15", "商家收货");
        put("16", "取消申请");
        put("17", "重新申请");
    }};

    private void initView(View v) {
        listView = v.findViewById(R.id.send_receive_listView);
        adapter = new BaseListAdapter<AfterSaleBean>(getContext(), records, R.layout.transaction_deal_item) {
            @Override
            public void bindItem(ViewHolder holder, final AfterSaleBean bean) {
                holder.setTextOrEmpty(R.id.order_code_text, "订单编号:" + bean.getId());
                holder.setTextOrEmpty(R.id.order_state_text, stateMap.get(bean.getState()));
                holder.setTextOrEmpty(R.id.order_receiver_text, String.format("收货人:%s", bean.getMemberName()));
                holder.setTextOrEmpty(R.id.tv_total_cost, "实付金额:" + String.valueOf(bean.getAmount()));
                holder.setTextOrEmpty(R.id.order_download_time_text, "申请时间:" + bean.getCreateTime());
                // The button is hidden when isEnd is "1" or loginUser.isFenxiaoshang() is true.
                // Otherwise it is made visible again, since the view may come from an earlier bind
                // that hid it.
                if ("1".equals(isEnd) || loginUser.isFenxiaoshang()) {
                    holder.findView(R.id.btn_operation).setVisibility(View.GONE);
                } else {
                    holder.findView(R.id.btn_operation).setVisibility(View.VISIBLE);
                }
                // Type "1" gets the label 售后处理. Every other type gets 退货处理.
                holder.setButtonText(R.id.btn_operation, bean.getType().equals("1") ? "售后处理" : "退货处理");
                holder.setOnClickListener(R.id.btn_operation, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), After_sale_order_solution_detailActivity.class);
                        // serializeNulls makes Gson write null fields as JSON null instead of
                        // leaving them out, so the detail screen receives every field of the bean.
                        String dataJson = new GsonBuilder().serializeNulls().create().toJson(bean);
                        intent.putExtra("title", "售后详情");
                        intent.putExtra("dataJson", dataJson);
                        startActivity(intent);
                    }
                });
                LayoutInflater from = LayoutInflater.from(ShouhouFragment.this.getContext());
                LinearLayout linearLayout = holder.findView(R.id.goods_list_linear);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                // Earlier goods rows are removed so the container holds only this bean's line.
                linearLayout.removeAllViews();

                    // Exactly one goods row per after-sale entry, built from the bean's own goods
                    // name and image. The price and count views are looked up but not filled.
                    View goodsItem = from.inflate(R.layout.stockup_order_goods_item, null);
                    goodsItem.setLayoutParams(layoutParams);
                    TextView goodsName = goodsItem.findViewById(R.id.stocekup_goods_name);
                    TextView goodsMount = goodsItem.findViewById(R.id.stockup_goods_price);
                    TextView goodsNum = goodsItem.findViewById(R.id.stockup_goods_num);
                    ImageView goodsImg = goodsItem.findViewById(R.id.stockup_goods_photo);
                    goodsName.setText(bean.getGoodsName());
                    PhotoLoader.loadBasePhoto(goodsImg, bean.getGoodsImg());
                    linearLayout.addView(goodsItem);
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener lis) {

            }
        };
        //设置刷新
        refreshLayout = v.findViewById(R.id.refresh_layout);
        //加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increment moves to the next page before the request, e.g. 1 to 2. A failure
                // on that page lowers it back.
                loadData(++page);
            }
        });
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Start again from page 1 with an empty list.
                page = 1;
                records.clear();
                adapter.notifyDataSetChanged();
                loadData(page);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // autoRefresh reaches the refresh listener above, which requests page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * Stores both values in the arguments under "param1" and "isEnd" for onCreate to read.
     */
    public static ShouhouFragment newInstance(String param1, String isEnd) {
        ShouhouFragment fragment = new ShouhouFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("isEnd", isEnd);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindAdapter() {
        listView.setAdapter(adapter);
    }

    /**
     * Requests one page filtered by isEnd and, on the main thread, finishes the refresh or
     * load-more animation for that page. It then merges the result or shows the error.
     */
    protected void loadData(final int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageIndex));
        // isEnd goes into the request map as it is, including when it is null.
        map.put("isEnd", isEnd);
        apiService.listAfterSales(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AfterSaleBean.Result>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // The decrement sits in the later-page branch, so a failed page 3 sets
                            // page back to 2 and page 1 is never lowered.
                            page--;
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(AfterSaleBean.Result result) {
                        dismissProgress();
                        // A page-1 result replaces everything shown; later pages are appended.
                        if (pageIndex == 1) {
                            records.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // A null or empty list adds nothing, but the adapter is still notified and
                        // the empty check still runs.
                        if (null != result.list && result.list.size() > 0) {
                            records.addAll(result.list);
                        }
                        adapter.notifyDataSetChanged();
                        // Passes true when there are still no records after this response.
                        setContentVisible(records.isEmpty());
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
        Myapplication myapplication = (Myapplication) getActivity().getApplication();
        myapplication.getComponent().inject(this);
        if (getArguments() != null) {
            // isEnd must be read here, before initView binds any rows, because both the button
            // check and loadData use it.
            isEnd = getArguments().getString("isEnd");
            param = getArguments().getString("param1");
            switch (param) {
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_send_and_receive, container, false);
        // initView and bindAdapter only build the list; the first loads come from onStart and from
        // autoRefresh.
        initView(view);
        bindAdapter();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from the first page on every start.
        page = 1;
        // On first display this runs next to the page-1 load that autoRefresh starts through the
        // refresh listener.
        loadData(page);
    }
}
