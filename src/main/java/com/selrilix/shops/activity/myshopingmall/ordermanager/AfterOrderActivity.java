/*
 * Shows a merchant's after-sale orders in a paged pull-to-refresh list, split into three tabs by
 * after-sale type, and lets the merchant act on each order. onCreate builds the shared queryParams
 * from the logged-in user, requests page one, then binds the views, the adapter and the tab
 * clicks. loadAfterOrderList appends each page into orderList, which the adapter displays. Tab
 * clicks change the afterType entry in queryParams and reload from page one. Row actions either
 * open another screen with the order serialized as JSON or post a refund or receipt request, and
 * after a successful request the counts are reloaded and the current tab is rebuilt from page one.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.OrderListAdapter;
import com.selrilix.shops.entity.AfterOrderInfo;
import com.selrilix.shops.entity.OrderCountInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.picker.GoodsActionPopup;
import com.selrilix.shops.picker.LogisticsPopup;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the three type tabs and the back button itself; bindClickListeners registers
 * it on those four layouts only.
 */
public class AfterOrderActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleText;

    private LinearLayout refundsLayout;

    private LinearLayout returnMoneyLayout;
    private LinearLayout returnGoodsLayout;
    /**  列表  ***/
    private PullToRefreshListView listView;
    private OrderListAdapter adapter;
    private LinearLayout backLayout;//返回
    private AfterOrderActivity activity;
    // 分页加载的页码
    private int pageIndex = 1;
    /**
     * Copied into queryParams once by initQueryParams, so changing it afterwards does not change
     * what requests send.
     */
    private int pageSize = 10;
    // 网络请求参数
    private HashMap<String, String> queryParams = new HashMap<>();
    private UserInfo userInfo;
    private LoadingDialog loadingDialog;
    /**
     * Backing list shared with the adapter; it is cleared in place and never replaced, because the
     * adapter was built around this same instance.
     */
    private List<AfterOrderInfo> orderList = new ArrayList<AfterOrderInfo>();

    /**
     * Items handed to GoodsActionPopup for the receipt confirmation prompt.
     */
    private String[] dialogItems = {"是否确认收货","确定","取消"};

    private TextView refundsNumView;
    private TextView refundsTitleView;

    private TextView returnMoneyNumView;
    private TextView returnMoneyTitleView;

    private TextView returnGoodsNumView;
    private TextView returnGoodsTitleView;

    /**
     * 退款、退货、换货确认收货
     */
    private void confirmReceiveWithLogistics(final int orderAfterId, final int state,
                                             final int afterType, String logisticsName,
                                             String logisticsNo, String logisticsCode){
        final String url = "https://shop-api.example/qytapi/orderAfter/onfirmReceipt";
        if(userInfo != null){
            // Builds the receipt request from the user's identity plus the carrier values entered
            // in LogisticsPopup; nothing is sent when no user is logged in.
            final HashMap<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("sellLogisticsName", logisticsName);
            params.put("sellLogisticsNo", logisticsNo);
            params.put("sellLogisticsCode", logisticsCode);
            params.put("state", String.valueOf(state));
            params.put("afterType", String.valueOf(afterType));
            params.put("orderAfterId", String.valueOf(orderAfterId));
            HttpRequests.postRequestSkipNull(AfterOrderActivity.this, url, "comfirmReceive", params, new VolleyCallback() {
                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(AfterOrderActivity.this, "interNetError", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success the counts are refreshed and the current tab is rebuilt from
                        // page one; the list is cleared and the adapter notified before the reload
                        // so old rows disappear while the request runs. On failure the server's
                        // info message is shown.
                        if (jsonObject.optBoolean("success")) {
                            Toast.makeText(AfterOrderActivity.this, "发货成功", Toast.LENGTH_SHORT).show();
                            // 刷新各类售后数量
                            loadAfterOrderCount();
                            orderList.clear();
                            adapter.notifyDataSetChanged();
                            // pageIndex is reset along with the list, otherwise the next pull-up
                            // would continue from the old page number.
                            pageIndex = 1;
                            loadAfterOrderList(pageIndex, queryParams);
                        }else{
                            String info = jsonObject.optString("info");
                            Toast.makeText(AfterOrderActivity.this, info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }


    /**
     * 售后订单各类型数量
     */
    private void loadAfterOrderCount(){
        final String url = "https://shop-api.example/qytapi/orderAfter/get-orderAfterCount";
        if(userInfo != null){
            // Only user identity fields are posted, so the three totals do not depend on the
            // selected tab.
            final HashMap<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            Log.d("+++", "getSaleOrderCount: " + url);
            HttpRequests.postRequestSkipNull(AfterOrderActivity.this, url, "getSaleOrderCount", params, new VolleyCallback() {
                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(AfterOrderActivity.this, "interNetError!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String response) {
                    Log.d("+++", "onMySuccess: " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optBoolean("success")) {
                            String data = jsonObject.optString("data");
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // The data field is read as a string and parsed by Gson into
                            // OrderCountInfo; a null result leaves the count views unchanged.
                            OrderCountInfo afterOrderCountInfo = gson.fromJson(data, OrderCountInfo.class);
                            // 刷新UI
                            if (afterOrderCountInfo != null) {
                                CommonUtils.logError("String.valueOf.." + String.valueOf(afterOrderCountInfo.getReturnGoodsNum()));
                            }
                            // The counts go into views found by initView; if any of the three is
                            // missing, none of them is updated.
                            if (afterOrderCountInfo != null && refundsNumView != null
                                    && returnMoneyNumView != null
                                    && returnGoodsNumView != null) {

                                // Each count maps to one tab: refunds, return money, return goods.
                                refundsNumView.setText(
                                        String.valueOf(afterOrderCountInfo.getRefundsNum()));
                                returnMoneyNumView.setText(
                                        String.valueOf(afterOrderCountInfo.getReturnMoneyNum()));
                                returnGoodsNumView.setText(
                                        String.valueOf(afterOrderCountInfo.getReturnGoodsNum()));
                            }
                        }else{
                            String info = jsonObject.optString("info");
                            Toast.makeText(AfterOrderActivity.this, info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * 初始化查询参数
     */
    private void initQueryParams(){
        // Without a logged-in user the map stays empty, and loadAfterOrderList then sends nothing.
        if(userInfo != null) {
            queryParams.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            queryParams.put("merchantUserId", String.valueOf(userInfo.getId()));
            queryParams.put("sysToken", userInfo.getSysToken());
            queryParams.put("userType", String.valueOf(userInfo.getIsService()));
            queryParams.put("pageSize", String.valueOf(pageSize));
            // afterType starts at 2, the same value the refunds tab sets in onClick.
            queryParams.put("afterType", String.valueOf(2));
        }
    }

    /**
     * 售后订单列表
     */
    private void loadAfterOrderList(int startIndex, HashMap<String, String> queryParams){
        final String url = "https://shop-api.example/qytapi/orderAfter/list-orderAfter";
        // The guard checks the field while the request uses the argument; every caller in this
        // class passes the field, so both refer to the same map.
        if(this.queryParams != null && !this.queryParams.isEmpty()) {
            // The page number itself is sent as startIndex, and it is written into the shared map,
            // so it stays there until the next load overwrites it.
            queryParams.put("startIndex", String.valueOf(startIndex));
            HttpRequests.postRequestSkipNull(this, url, "afterOrderList", queryParams, new VolleyCallback() {
                @Override
                public void onError(VolleyError error) {
                    // Undoes the increment from a pull-up so the next attempt asks for the same
                    // page; for example pageIndex 3 becomes 4 on pull-up and returns to 3 here.
                    pageIndex--;
                    listView.onRefreshComplete();
                    loadingDialog.dismissLoading();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if(jsonObject.optBoolean("success")) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // 获取分页信息
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            // 获取分页数据
                            List<Map> mapList =gson.fromJson(dataObj.getJSONArray("list").toString(), List.class);
                            if(!mapList.isEmpty()){
                                for(Map orderInfo : mapList){
                                    AfterOrderInfo afterOrderInfo = gson.fromJson(gson.toJson(orderInfo), AfterOrderInfo.class);
                                    // Skips an order equal to one already shown, per
                                    // AfterOrderInfo.equals, so overlapping pages do not add the
                                    // same row twice.
                                    if(!orderList.contains(afterOrderInfo)){
                                        orderList.add(afterOrderInfo);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }else{
                                // An empty page means everything is loaded; pageIndex steps back
                                // so another pull-up asks for this page again.
                                showToast("全部加载完毕");
                                pageIndex--;
                            }
                        }else{
                            String info = jsonObject.optString("info");
                            Toast.makeText(AfterOrderActivity.this, info, Toast.LENGTH_SHORT).show();
                            // Failure replies, like unparseable bodies below, also step pageIndex
                            // back.
                            pageIndex--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pageIndex--;
                    }
                    // 刷新完成
                    listView.onRefreshComplete();
                    // 更新UI
                    adapter.notifyDataSetChanged();
                    // Reached on every success-callback path, closing the dialog a tab click
                    // opened and ending the pull animation.
                    loadingDialog.dismissLoading();
                }
            });
        }
    }

    /**
     * 退款，同意
     * @param afterId
     */
    private void agreeRefund(int afterId){
        final String url = "https://shop-api.example/pay/wxpay/refund-submit";
        final HashMap<String, String> params = new HashMap<>();
        // Only the after-sale id is posted; unlike the other requests, no user fields are added
        // and there is no logged-in check.
        params.put("id", String.valueOf(afterId));
        HttpRequests.postRequestSkipNull(this, url, "refundAgree", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(AfterOrderActivity.this, "interNetError", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success")) {
                        Toast.makeText(AfterOrderActivity.this, "退款已提交", Toast.LENGTH_SHORT).show();
                        // 刷新各类售后数量
                        loadAfterOrderCount();
                        // Same refresh as after confirming receipt: counts reloaded, current tab
                        // reset to page one with the same afterType.
                        orderList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadAfterOrderList(pageIndex, queryParams);
                    }else{
                        String info = jsonObject.optString("info");
                        Toast.makeText(AfterOrderActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点击监听
     */
    private void bindClickListeners(){
        // Only these four views route to onClick; list rows use the adapter listener instead.
        refundsLayout.setOnClickListener(this);
        returnMoneyLayout.setOnClickListener(this);
        returnGoodsLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

    }

    /**
     * listView设置
     */
    private void setupListView(){
        titleText.setText("售后管理");
        // The adapter wraps orderList directly, so later adds and clears appear once
        // notifyDataSetChanged is called.
        adapter = new OrderListAdapter(orderList, this, R.layout.after_sale_order_goodslist_item);
        adapter.setListener(new OrderListAdapter.OnOrderActionListener() {
            @Override
            public void onProcessClick(final AfterOrderInfo item) {
                // The whole order is serialized with nulls kept and passed as the dataJson extra
                // to the next screen.
                String dataJson = new GsonBuilder().serializeNulls().create().toJson(item);
                int type = item.getAfterType();
                // afterType 2 in state 4 asks for confirmation and then posts the refund; any
                // other state opens RefundsActivity in refunds mode.
                if(type == 2){
                    if(item.getState() == 4){
                        new GoodsActionPopup(AfterOrderActivity.this, dialogItems,
                                new GoodsActionPopup.ItemActionListener() {
                                    @Override
                                    public void onItemClick(int pos, View v) {
                                        // pos is not read, so the refund is posted for whichever
                                        // item the popup reports.
                                        agreeRefund(item.getId());
                                    }
                                });
                    }else{
                        Intent intent = new Intent(AfterOrderActivity.this, RefundsActivity.class);
                        intent.putExtra("dataJson", dataJson);
                        intent.putExtra("title", "refunds");
                        startActivity(intent);
                    }
                }else if(type == 1){
                    // afterType 1 opens RefundsActivity in returnMoney mode whatever the state.
                    Intent intent = new Intent(AfterOrderActivity.this, RefundsActivity.class);
                    intent.putExtra("dataJson", dataJson);
                    intent.putExtra("title", "returnMoney");
                    startActivity(intent);
                }else if(type == 3){
                    // afterType 3 has three paths: state 4 posts the refund after confirmation,
                    // state 6 collects shipping details and then confirms receipt, and any other
                    // state opens RefundsActivity in changeGoods mode.
                    if(item.getState() == 4){
                        new GoodsActionPopup(AfterOrderActivity.this, dialogItems,
                                new GoodsActionPopup.ItemActionListener() {
                                    @Override
                                    public void onItemClick(int pos, View v) {
                                        agreeRefund(item.getId());
                                    }
                                });
                    }else if(item.getState() == 6){
                        // onSubmit supplies carrier name, tracking number and carrier code; the
                        // order's current state and type are sent along with them.
                        new LogisticsPopup(AfterOrderActivity.this).setListener(new LogisticsPopup.LogisticsListener() {
                            @Override
                            public void onSubmit(String logisticsName, String logisticsOrderNo, String logisticsCode) {
                                confirmReceiveWithLogistics(
                                        item.getId(), // afterId
                                        item.getState(), // state
                                        item.getAfterType(), // afterType
                                        logisticsName,
                                        logisticsOrderNo,
                                        logisticsCode);
                            }
                        });
                    } else{
                        final Intent intent = new Intent(AfterOrderActivity.this, RefundsActivity.class);
                        intent.putExtra("dataJson", dataJson);
                        intent.putExtra("title", "changeGoods");
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onDetailClick(AfterOrderInfo item) {
                String dataJson = new GsonBuilder().serializeNulls().create().toJson(item);
                // Uses the same afterType-to-title mapping as onProcessClick: 2 refunds, 1
                // returnMoney, 3 changeGoods; any other type opens nothing.
                int type = item.getAfterType();
                // 售后方案条目
                if(type == 2){
                    Intent intent = new Intent(AfterOrderActivity.this, After_sale_order_solution_detailActivity.class);
                    intent.putExtra("title", "refunds");
                    intent.putExtra("dataJson", dataJson);
                    startActivity(intent);
                }else if(type == 1){
                    Intent intent = new Intent(AfterOrderActivity.this, After_sale_order_solution_detailActivity.class);
                    intent.putExtra("title", "returnMoney");
                    intent.putExtra("dataJson", dataJson);
                    startActivity(intent);
                }else if(type == 3){
                    Intent intent = new Intent(AfterOrderActivity.this, After_sale_order_solution_detailActivity.class);
                    intent.putExtra("title", "changeGoods");
                    intent.putExtra("dataJson", dataJson);
                    startActivity(intent);
                }
            }
        });

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page one and empties the list first, so rows from later
                // pages are dropped too.
                pageIndex = 1;
                orderList.clear();
                adapter.notifyDataSetChanged();
                loadAfterOrderList(pageIndex, queryParams);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment so the request goes out for the next page; a failure or an empty
                // reply decrements it again.
                loadAfterOrderList(++pageIndex, queryParams);
            }
        });

        // Counts are requested only here, after initView, since the callback writes into the count
        // views.
        loadAfterOrderCount();
    }

    private void initView(){

        // Finds every view that onClick, setupListView and the count callback use, so it has to
        // run before them.
        titleText = (TextView) findViewById(R.id.headtitle);

        refundsNumView = (TextView) findViewById(R.id.tv_refunds_num);
        refundsTitleView = (TextView) findViewById(R.id.tv_refunds_title);
        refundsLayout = (LinearLayout) findViewById(R.id.line_refunds);

        returnMoneyNumView = (TextView) findViewById(R.id.tv_return_money_num);
        returnMoneyTitleView = (TextView) findViewById(R.id.tv_return_money_title);
        returnMoneyLayout = (LinearLayout) findViewById(R.id.line_return_money);

        returnGoodsNumView = (TextView) findViewById(R.id.tv_return_goods_num);
        returnGoodsTitleView = (TextView) findViewById(R.id.tv_return_goods_title);
        returnGoodsLayout = (LinearLayout) findViewById(R.id.line_return_goods);

        listView = (PullToRefreshListView) findViewById(R.id.send_receive_listView);
        // These labels apply only to the bottom loading layout used by pull-up, not the top one.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");// 刚上拉时，显示的提示
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载..." );// 刷新时
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载" );// 上拉达到一定距离时，显示的提示
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);

    }

    @Override
    public void onClick(View v) {
        // Each tab colors its own number and title orange, resets the other two to black, sets
        // afterType, clears the list and loads page one behind a loading dialog that the list
        // callback dismisses.
        switch (v.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.line_refunds:
                loadingDialog.showLoading();
                // 更换选中效果
                refundsNumView.setTextColor(getResources().getColor(R.color.colorOrange));
                refundsTitleView.setTextColor(getResources().getColor(R.color.colorOrange));
                returnMoneyNumView.setTextColor(getResources().getColor(R.color.auto_color_000000));
                returnMoneyTitleView.setTextColor(getResources().getColor(R.color.auto_color_000000));
                returnGoodsNumView.setTextColor(getResources().getColor(R.color.auto_color_000000));
                returnGoodsTitleView.setTextColor(getResources().getColor(R.color.auto_color_000000));
                // 更改搜索参数
                if(queryParams.containsKey("afterType")){
                    queryParams.remove("afterType");
                }
                // Refunds tab uses afterType 2; the put replaces whatever type the previous tab
                // set.
                queryParams.put("afterType", String.valueOf(2));
                // 清除原有数据，重置页面索引
                orderList.clear();
                pageIndex = 1;
                loadAfterOrderList(1, queryParams);
                break;
            case R.id.line_return_money:
                loadingDialog.showLoading();
                // 更换选中效果
                refundsNumView.setTextColor(getResources().getColor(R.color.auto_color_000000));
                refundsTitleView.setTextColor(getResources().getColor(R.color.auto_color_000000));
                returnMoneyNumView.setTextColor(getResources().getColor(R.color.colorOrange));
                returnMoneyTitleView.setTextColor(getResources().getColor(R.color.colorOrange));
                returnGoodsNumView.setTextColor(getResources().getColor(R.color.auto_color_000000));
                returnGoodsTitleView.setTextColor(getResources().getColor(R.color.auto_color_000000));
                if(queryParams.containsKey("afterType")){
                    queryParams.remove("afterType");
                }
                // Return money tab uses afterType 1.
                queryParams.put("afterType", String.valueOf(1));
                orderList.clear();
                pageIndex = 1;
                loadAfterOrderList(1, queryParams);
                break;
            case R.id.line_return_goods:
                loadingDialog.showLoading();
                // 更换选中效果
                refundsNumView.setTextColor(getResources().getColor(R.color.auto_color_000000));
                refundsTitleView.setTextColor(getResources().getColor(R.color.auto_color_000000));
                returnMoneyNumView.setTextColor(getResources().getColor(R.color.auto_color_000000));
                returnMoneyTitleView.setTextColor(getResources().getColor(R.color.auto_color_000000));
                returnGoodsNumView.setTextColor(getResources().getColor(R.color.colorOrange));
                returnGoodsTitleView.setTextColor(getResources().getColor(R.color.colorOrange));
                if(queryParams.containsKey("afterType")){
                    queryParams.remove("afterType");
                }
                // Return goods tab uses afterType 3.
                queryParams.put("afterType", String.valueOf(3));
                orderList.clear();
                pageIndex = 1;
                loadAfterOrderList(1, queryParams);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_order);
        // The user is read before initQueryParams, which copies its fields into queryParams.
        userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        activity = this;
        loadingDialog = new LoadingDialog(AfterOrderActivity.this);
        // 初始化参数
        initQueryParams();
        // 加载第一页订单数据
        loadAfterOrderList(pageIndex, queryParams);
        // 初始化控件
        initView();
        // Needs the views from initView, and creates the adapter that the list callback notifies.
        setupListView();
        // 初始化点击事件
        bindClickListeners();
    }

}
