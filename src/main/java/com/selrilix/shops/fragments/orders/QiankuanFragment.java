/*
 * Lists cashier records from ShopApi.listCashierRecords for one of several views, chosen by the
 * "param1" argument. onCreate turns that argument into an action code that is sent with every page
 * request. Each row shows the order's fields and goods and opens CashierDetailsActivity when
 * tapped. A checkout button appears only for payable, undeleted records. For type "0" records that
 * button leads through confirmCancel and then cancelOrder to void the order with a chosen reason;
 * for other types it opens the details screen. Paging shares the page counter: refresh and onStart
 * restart at 1, load-more advances it, and a failure on a later page rolls it back.
 */
package com.selrilix.shops.fragments.orders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.cashier.cashierchange.CashierDetailsActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.NewCashierRecord;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.fragment.BaseFragment;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.PhotoLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class QiankuanFragment extends BaseFragment {
    private String param;

    @Inject
    LoginUser loginUser;
    @Inject
    ShopApi apiService;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private BaseListAdapter<NewCashierRecord> adapter;
    /**
     * Passed to the adapter when it is built and changed only with clear and addAll, so the
     * adapter and the response handlers share one list.
     */
    private List<NewCashierRecord> records = new ArrayList<>();
    /**
     * 1-based page of the last request. Load-more raises it before requesting, and an HTTP error
     * on a later page lowers it again.
     */
    private int page = 1;
    /**
     * Sent as "action" with each page request. It stays 0 when there are no arguments or param1
     * matches none of the three cases in onCreate.
     */
    private int action = 0;

    private void initView(View v) {
        listView = v.findViewById(R.id.send_receive_listView);
        // Binds each NewCashierRecord into transaction_deal_item: text fields, the checkout
        // button, the click targets and a freshly built goods list.
        adapter = new BaseListAdapter<NewCashierRecord>(getContext(), records, R.layout.transaction_deal_item) {
            @Override
            public void bindItem(final ViewHolder holder, final NewCashierRecord record) {
                holder.setTextOrEmpty(R.id.order_code_text, String.format("订单编号：%s", record.getId()));
                holder.setTextOrEmpty(R.id.order_receiver_text, String.format("收货人:%s", record.getMemberName()));
                holder.setTextOrEmpty(R.id.tv_total_cost, "实付金额:" + String.valueOf(record.getActualPrice()));
                // A literal ":00" is appended after whatever getOrderTime returns.
                holder.setTextOrEmpty(R.id.order_download_time_text, "下单时间:" + record.getOrderTime() + ":00");
                // The button shows only when getIsPayable is 1 and getIsDelete is 0. Every other
                // combination hides it, and the GONE branch matters because the view may have been
                // made visible by an earlier bind.
                if (1 == record.getIsPayable() && record.getIsDelete() == 0) {
                    holder.setVisibility(R.id.btn_operation, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.btn_operation, View.GONE);
                }
                // The label is set on every bind whether or not the button is visible.
                holder.setTextOrEmpty(R.id.btn_operation, "结账");
                // A tap anywhere on the row opens the details screen with the whole record passed
                // as the Serializable extra "poster".
                holder.setOnClickListener(R.id.ll_item_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CashierDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("poster", record);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                Button btn = holder.findView(R.id.btn_operation);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records whose type is "0" go to the void-confirmation dialog. Any other
                        // type opens the same details screen as a row tap.
                        if (record.getType().equals("0")) {
                            confirmCancel(record);
                        } else {
                            Intent intent = new Intent(getActivity(), CashierDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("poster", record);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
                holder.setTextOrEmpty(R.id.order_state_text, record.getStateStr());
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout layout = holder.findView(R.id.goods_list_linear);
                // The goods container is emptied first so it never keeps rows from an earlier
                // bind. A record with an empty goods list shows none.
                layout.removeAllViews();
                if (!CollectionUtils.isEmpty(record.getOrderGoodsList())) {
                    for (NewCashierRecord.OrderGoodsListEntity entity : record.getOrderGoodsList()) {
                        // Inflated against the container so its own layout params resolve, but not
                        // attached; addView below attaches it once its fields are filled.
                        View goods_item = QiankuanFragment.this.getLayoutInflater().inflate(R.layout.stockup_order_goods_item,
                                layout, false);
                        goods_item.setLayoutParams(layoutParams);
                        TextView goodsName = goods_item.findViewById(R.id.stocekup_goods_name);
                        TextView goodsMount = goods_item.findViewById(R.id.stockup_goods_price);
                        TextView goodsNum = goods_item.findViewById(R.id.stockup_goods_num);
                        ImageView goodsImg = goods_item.findViewById(R.id.stockup_goods_photo);
                        goodsName.setText(entity.getGoodsName());
                        // The price is shown after a "￥" prefix and the count after a "×" prefix.
                        goodsMount.setText(String.valueOf("￥" + entity.getPrice()));
                        goodsNum.setText(String.valueOf("×" + entity.getNum()));
                        PhotoLoader.loadBasePhoto(goodsImg, entity.getGoodsImg());
                        layout.addView(goods_item);
                    }
                }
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
                // Pre-increment: the request is for the next page, e.g. page 3 after page 2.
                // onHttpError lowers it again if that request fails.
                loadData(++page);
            }
        });
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset to the first page and clear what is shown before asking for it again.
                page = 1;
                records.clear();
                adapter.notifyDataSetChanged();
                loadData(page);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // autoRefresh starts a refresh, which reaches the listener above and loads page 1.
        refreshLayout.autoRefresh();
    }

    public static QiankuanFragment newInstance(String param) {
        QiankuanFragment fragment = new QiankuanFragment();
        Bundle args = new Bundle();
        args.putString("param1", param);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindAdapter() {
        listView.setAdapter(adapter);
    }

    /**
     * Asks whether to void the record. Only the positive button continues, to cancelOrder with the
     * same record.
     */
    void confirmCancel(final NewCashierRecord record) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle("是否作废此订单?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder(record);
                    }
                }) //默认消失
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
        AlertDialog dialog = builder.show();
    }

    /**
     * Requests one page for the current action and, on the main thread, finishes the matching
     * refresh or load-more animation. It then merges the result into records or shows the error
     * text.
     */
    protected void loadData(final int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("action", String.valueOf(action));
        apiService.listCashierRecords(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NewCashierRecord.Result>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Only a later page is undone. For example, a failed page 4 puts page back
                        // to 3, so the next load-more asks for 4 again.
                        if (pageIndex != 1) {
                            page--;
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(NewCashierRecord.Result result) {
                        dismissProgress();
                        // A page-1 result replaces the list. This covers loads from onStart as
                        // well as from the refresh listener.
                        if (pageIndex == 1) {
                            records.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // A null or empty list leaves records unchanged, which ends paging growth
                        // without changing what is shown.
                        if (null != result.list && result.list.size() > 0) {
                            records.addAll(result.list);
                        }
                        adapter.notifyDataSetChanged();
                        // Passes true when records is still empty after this response.
                        setContentVisible(records.isEmpty());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Shows the three void reasons as a list. Tapping one sends a delete request for the record
     * together with that reason's text.
     */
    void cancelOrder(final NewCashierRecord record) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请选择作废原因");
        final String[] reasons = {"记录出错", "客户出错", "其他"};
        builder.setNegativeButton("取消", null);
        builder.setItems(reasons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgress("正在提交...");
                // which is the tapped item's index into reasons. Tapping the second item, for
                // example, sends "客户出错" as "reason" along with the record's id.
                apiService.deleteCashierOrder(new HashMap<String, String>() {{
                    put("reason", reasons[which]);
                    put("id", record.getId());
                }}).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<JsonObject>() {
                            @Override
                            protected void onHttpError(@NonNull HttpError error) {
                                dismissProgress();
                                showToast(error.content);
                            }

                            @Override
                            public void onSuccess(JsonObject result) {
                                // On success a toast is shown and the progress dialog is closed.
                                // records is not changed here, so the voided order stays until the
                                // next page-1 load.
                                showToast("作废成功");
                                dismissProgress();
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }
                        });
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Myapplication myapplication = (Myapplication) getActivity().getApplication();
        myapplication.getComponent().inject(this);
        // Maps each param1 value to an action code: "qian_kuan" to 2, "ywc_xianxi" to 1 and
        // "ywc_xianxi_close" to 3. Any other value leaves action at 0.
        if (getArguments() != null) {
            param = getArguments().getString("param1");
            switch (param) {
                case "qian_kuan":
                    action = 2;
                    break;
                case "ywc_xianxi":
                    action = 1;
                    break;
                case "ywc_xianxi_close":
                    action = 3;
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_send_and_receive, container, false);
        // No load is started here; onStart and the autoRefresh in initView start the page-1 loads.
        initView(view);
        bindAdapter();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen reloads from page 1.
        page = 1;
        // On first display this runs alongside the page-1 load that autoRefresh in initView
        // triggers through the refresh listener.
        loadData(page);
    }
}
