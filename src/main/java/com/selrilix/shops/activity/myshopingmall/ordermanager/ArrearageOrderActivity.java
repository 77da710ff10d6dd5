/*
 * Shows a paged, pull-to-refresh list of credit orders for the logged-in merchant user and lets
 * the user mark the selected orders as paid. initViews reads the session, sets up the list and
 * adapter, then loads page 1. Pulling down calls reloadOrders, which resets to page 1. Pulling up
 * raises pageIndex and calls loadOrders, which appends the next page to orderList. orderList is
 * the same list the adapter shows, so each change is followed by notifyDataSetChanged. After a
 * successful pay request, or on any activity result, the list is reloaded from page 1.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.ArrearageAdapter;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.entity.ShopListBean;
import com.selrilix.shops.fragments.BaseActivity;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ArrearageOrderActivity extends BaseActivity {
    /**
     * Set to this in initView so the anonymous callbacks have a context for toasts and the
     * adapter.
     */
    private ArrearageOrderActivity activity;
    @BindView(R.id.plv_common)
    PullToRefreshListView mPlvCommon;
    private ArrearageAdapter adapter;
    private UserInfo userInfo;
    /**
     * The 1-based page number sent as startIndex. Every failed or empty load steps it back, so the
     * next pull-up asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    @BindView(R.id.tv_total_title)
    TextView mTvTotalTitle;
    @BindView(R.id.ll_backe)
    LinearLayout mLlBacke;
    @BindView(R.id.tv_goto_pay_btn)
    TextView mTvGotoPayBtn;
    /**
     * Handed to the adapter once and only changed in place with clear and addAll, never replaced,
     * so the adapter always sees the current rows.
     */
    private ArrayList<ShopListBean.ShopItem> orderList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrearage_order;
    }

    private void initView() {
        activity = this;
        // loadOrders and updateCreditState read every request field from userInfo, so this must
        // run before the first load.
        userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        mTvTotalTitle.setText("欠款订单列表");
    }

    private void initPullToRefresh() {
        // getLoadingLayoutProxy(false, true) relabels only the end (pull-up) loading layout, not
        // the start one.
        mPlvCommon.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        mPlvCommon.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPlvCommon.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        // The adapter is created here, after initView has set activity. loadOrders runs later and
        // its callbacks call adapter.notifyDataSetChanged.
        adapter = new ArrearageAdapter(orderList, activity);
        mPlvCommon.setAdapter(adapter);

        mPlvCommon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request. For example, after page 1 a
                // pull-up requests page 2. If that page comes back empty or fails, it is set back
                // to 1.
                pageIndex++;
                loadOrders();
            }
        });

    }

    private void loadOrders() {
        HashMap<String, String> map = new HashMap<>();
        map.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        map.put("merchantUserId", String.valueOf(userInfo.getId()));
        map.put("sysToken", userInfo.getSysToken());
        map.put("userType", String.valueOf(userInfo.getIsService()));
        map.put("startIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        String url = "https://api.example/qytapi/order/list-creditOrder";
        // The tag "arrearageOrder" and the map go to HttpRequests, and the result arrives in one
        // of the two callbacks below.
        HttpRequests.postRequestSkipNull(activity, url, "arrearageOrder", map, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                // Undoes the increment from the pull-up. onRefreshComplete then stops the loading
                // indicator.
                pageIndex--;
                mPlvCommon.onRefreshComplete();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success")) {
                        String dataStr = jsonObject.optString("data");
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        ShopListBean shopListBean = gson.fromJson(dataStr, ShopListBean.class);
                        // A null bean, null items or an empty item list is treated as having no
                        // more pages: the user sees a toast and the page number steps back.
                        if (shopListBean != null && shopListBean.getItems() != null && shopListBean.getItems().size() > 0) {
                            orderList.addAll(shopListBean.getItems());
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(activity, "没有更多欠款订单", Toast.LENGTH_SHORT).show();
                            pageIndex--;
                        }
                    } else {
                        pageIndex--;
                        String errorInfo = jsonObject.optString("info");
                        Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    pageIndex--;
                    e.printStackTrace();
                }
                // Runs after every path through onSuccess, including a JSON parse failure, so the
                // refresh indicator always stops.
                adapter.notifyDataSetChanged();
                mPlvCommon.onRefreshComplete();
            }
        });
    }

    //更新欠款订单的是否已经付款
    private void updateCreditState(String orderIds) {
        HashMap<String, String> map = new HashMap<>();
        map.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        map.put("merchantUserId", String.valueOf(userInfo.getId()));
        map.put("sysToken", userInfo.getSysToken());
        map.put("userType", String.valueOf(userInfo.getIsService()));
        map.put("orderIds", orderIds);
        // A copy of the map without sysToken is used for the log line, so the token is not written
        // to the log while the real request still carries it.
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("sysToken");
        CommonUtils.logError("updCreditState::url::http://api.example/qytapi/orderInfo/updCreditState::map::" + logMap);
        HttpRequests.postRequestSkipNull(activity, "http://api.example/qytapi/orderInfo/updCreditState", "updCreditState", map, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(activity, "付款失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success")) {
                        Toast.makeText(activity, "付款成功", Toast.LENGTH_SHORT).show();
                        reloadOrders();
                    } else {
                        Toast.makeText(activity, jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The list is cleared and the adapter notified before the request, so old rows disappear at
     * once instead of staying until the response arrives.
     */
    private void reloadOrders() {
        pageIndex = 1;
        orderList.clear();
        adapter.notifyDataSetChanged();
        loadOrders();
    }

    @Override
    protected void initViews() {
        initView();
        initPullToRefresh();
        loadOrders();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request code and result code, without checking either.
        reloadOrders();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click methods through ArrearageOrderActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_backe)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_goto_pay_btn)
    public void onPayClicked() {
        // Builds a comma-separated list of the selected ids. If ids 5 and 9 are selected this
        // gives "5,9,", and substring removes the trailing comma to send "5,9".
        String orderIds = "";
        if (orderList != null) {
            for (ShopListBean.ShopItem shopItem : orderList) {
                if (shopItem.isSelected()) {
                    orderIds += shopItem.getId() + ",";
                }
            }
        }
        // An empty string means nothing was selected. In that case a toast is shown and no request
        // is sent.
        if (orderIds.length() > 0) {
            updateCreditState(orderIds.substring(0, orderIds.length() - 1));
        } else {
            Toast.makeText(activity, "请先选择订单", Toast.LENGTH_SHORT).show();
        }
    }
}
