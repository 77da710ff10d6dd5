/*
 * Shows the logged-in merchant's purchase orders in a pull-to-refresh list. The list can be
 * filtered by four tabs and an optional search term, and the user can cancel an order, confirm
 * receipt or open details. One shared queryParams map holds the user's credentials, pageSize and
 * the current state and searchNumber filters. Every list request goes through loadOrders, which
 * posts that map plus startIndex and appends the parsed orders to orderList, the list the adapter
 * draws. Tab clicks, searches, pull gestures, order actions and returns from detail screens each
 * reset or advance pageIndex and edit the map before calling loadOrders. loadUserParams must run
 * first, because most of these paths read queryParams with no null check.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.OrderListAdapter2;
import com.selrilix.shops.entity.OrderDetail;
import com.selrilix.shops.entity.PurchaseOrderCount;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.picker.DelayReceivePopup;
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
 * 进货单页面
 */
public class PurchaseOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each LinearLayout is a clickable tab; each tab has a count TextView and a label TextView,
     * painted orange when that tab is active and grey otherwise.
     */
    private LinearLayout allTab, pendingPayTab, pendingSendTab, receivedTab, backButton;
    private TextView allCountText, allLabel, receivedCountText, receivedLabel, pendingPayCountText, pendingPayLabel, pendingSendCountText, pendingSendLabel;

    /**
     * One-based page number sent to the server as startIndex. Pull-up increments it before the
     * request, and loadOrders' callback steps it back on an empty page, a failure flag or a parse
     * error, so the next pull-up asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize=10;

    /**
     * Choices handed to DelayReceivePopup when the user starts cancelling an order; refundTitle
     * below is that popup's title.
     */
    private String[] refundReasons = new String[]{"我不想买了", "信息填写错误", "其他原因"};
    private String refundTitle = "请选择取消订单的理由";

    private LoadingDialog loadingDialog;
    private ImageView searchButton;

    /**
     * Last trimmed search input; only checkSearchInput writes it, and the search button copies it
     * into queryParams as searchNumber.
     */
    private String searchText = "";
    private EditText searchEdit;
    private PullToRefreshListView orderListView;
    private OrderListAdapter2 orderAdapter;
    /**
     * Backing list shared by reference with OrderListAdapter2. It is cleared on every reset and
     * appended to by loadOrders, so the adapter must be notified after each change.
     */
    private List<OrderDetail> orderList = new ArrayList<>();
    /**
     * Request body for every list call, reused and edited in place. It is null until
     * loadUserParams runs, and it stays empty when no user is logged in, which makes loadOrders
     * skip the request.
     */
    private HashMap<String, String> queryParams;

    private UserInfo userInfo;
    /**
     * Holds the activity so that anonymous listeners can pass it as a Context where their own this
     * would be the listener.
     */
    private PurchaseOrderActivity self;
    private PurchaseOrderCount orderCount;
    /**
     * Chooses the reload strategy in onActivityResult: true reloads every state, false reloads by
     * the request code of the detail screen that returned.
     */
    private boolean allTabSelected = true; // 记录是否是全部订单

    /**
     * Posts the credentials plus orderId to the close-order endpoint. On success it clears the
     * list and reloads page 1 filtered to state 0, whichever tab was showing; otherwise it toasts
     * the server's info text. It does nothing when no user is logged in, and it leaves any
     * searchNumber filter in queryParams.
     */
    private void cancelOrder(int orderId) {
        if (userInfo != null) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("orderId", String.valueOf(orderId));

            HttpRequests.postRequestSkipNull(this, "https://api.store.example/qytapi/purchase/close-purchaseOrder",
                    "closeOrder", params, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject resObj = new JSONObject(result);
                                // optBoolean yields false when "success" is missing or not a
                                // boolean, so a response without it takes the error branch.
                                boolean status = resObj.optBoolean("success");

                                if(status){

                                    orderList.clear();
                                    pageIndex = 1;
                                    if(queryParams.containsKey("state")){
                                        queryParams.remove("state");
                                    }
                                    // State 0 is the value the daifukuan tab sends. The tab
                                    // colours are not changed here, so the highlighted tab may not
                                    // match the reloaded list.
                                    queryParams.put("state", String.valueOf(0));
                                    loadOrders(pageIndex,queryParams);
                                    Toast.makeText(PurchaseOrderActivity.this, "取消成功", Toast.LENGTH_SHORT).show();

                                }

                                else {
                                    String info = resObj.optString("info");
                                    Toast.makeText(PurchaseOrderActivity.this, info, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // A network failure only shows a fixed message; the list is not
                            // reloaded.
                            Toast.makeText(PurchaseOrderActivity.this, "interNetError", Toast.LENGTH_SHORT).show();
                        }
                    });


        }


    }

    /**
     * Same request shape and result handling as cancelOrder, but sent to the confirm-receipt
     * endpoint. On success it reloads page 1 with state 2, the value the daishouhuo tab uses.
     */
    private void confirmReceipt(int orderId) {

        if (userInfo != null) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("orderId", String.valueOf(orderId));

            HttpRequests.postRequestSkipNull(this, "https://api.store.example/qytapi/purchase/confirm-receipt",
                    "closeOrder", params, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject resObj = new JSONObject(result);
                                boolean status = resObj.optBoolean("success");

                                if(status){

                                    orderList.clear();
                                    pageIndex = 1;
                                    if(queryParams.containsKey("state")){
                                        queryParams.remove("state");
                                    }
                                    queryParams.put("state", String.valueOf(2));
                                    loadOrders(pageIndex,queryParams);
                                    Toast.makeText(PurchaseOrderActivity.this, "确认收货成功", Toast.LENGTH_SHORT).show();

                                }

                                else {
                                    String info = resObj.optString("info");
                                    Toast.makeText(PurchaseOrderActivity.this, info, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {

                            Toast.makeText(PurchaseOrderActivity.this, "interNetError", Toast.LENGTH_SHORT).show();
                        }
                    });


        }


    }
    /**
     * Fetches the per-state order counts and writes them into the four count TextViews. It skips
     * the whole request when no user is logged in.
     */
    private void loadOrderCount() {
        if (userInfo != null) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));

            HttpRequests.postRequestSkipNull(this, "https://api.store.example/qytapi/purchase/get-orderCount",
                    "getPurchaseOrderCount", params, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject resObj = new JSONObject(result);
                                final boolean status = resObj.optBoolean("success");
                                if (status) {
                                    // This placeholder is overwritten on the next lines. If "data"
                                    // is missing, optString gives an empty string, Gson returns
                                    // null for it, and the null check below then skips the view
                                    // update.
                                    orderCount = new PurchaseOrderCount();

                                    final String data = resObj.optString("data");
                                    final Gson gson = new GsonBuilder().serializeNulls().create();
                                    orderCount = gson.fromJson(data, PurchaseOrderCount.class);


                                    // The view checks leave the counts untouched if any count
                                    // TextView has not been bound by initView yet.
                                    if (orderCount != null && allCountText != null
                                            && pendingPayCountText != null && receivedCountText != null
                                            && pendingSendCountText != null) {

                                        allCountText.setText(String.valueOf(orderCount.getAllCount()));

                                        pendingPayCountText.setText(String.valueOf(orderCount.getPendingPayCount()));

                                        receivedCountText.setText(String.valueOf(orderCount.getReceivedCount()));

                                        pendingSendCountText.setText(String.valueOf(orderCount.getPendingSendCount()));
                                    }
                                } else {
                                    String info = resObj.optString("info");
                                    Toast.makeText(PurchaseOrderActivity.this, info, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Network errors are ignored, so the counts keep whatever text they last
                        // showed.
                        @Override
                        public void onError(VolleyError error) {

                        }
                    });
        }

    }

    /**
     * Paints the All tab orange and the other three grey, the same colouring initView already
     * applies.
     */
    private void highlightAllTab() {
        allCountText.setTextColor(this.getResources().getColor(R.color.colorOrange));
        allLabel.setTextColor(this.getResources().getColor(R.color.colorOrange));
        pendingPayCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
        pendingPayLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
        pendingSendCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
        pendingSendLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
        receivedCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
        receivedLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
    }

    /**
     * Replaces queryParams with a fresh map of the session user's credentials and pageSize. With
     * no logged-in user the map stays empty, and loadOrders then sends nothing.
     */
    private void loadUserParams() {
        queryParams = new HashMap<>();
        userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if(userInfo!=null){
            queryParams.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            queryParams.put("merchantUserId", String.valueOf(userInfo.getId()));
            queryParams.put("sysToken", userInfo.getSysToken());
            queryParams.put("userType", String.valueOf(userInfo.getIsService()));
            queryParams.put("pageSize", String.valueOf(pageSize));
        }

    }


    /**
     * Stores the trimmed input in searchText. Empty or whitespace-only input shows a prompt and
     * returns false, so onClick aborts the search before showing the loading dialog.
     */
    private boolean checkSearchInput() {
        searchText = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            Toast.makeText(this, "请输入商品名称或者订单号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Writes startIndex into the given map and posts it; every caller passes queryParams, so
     * startIndex stays in the shared map until the next call overwrites it. The guard checks the
     * field, not the argument. Example: on page 1, a pull-up sends startIndex=2; if that page is
     * empty the toast shows and pageIndex drops back to 1.
     */
    private void loadOrders(int pageIndex, HashMap<String, String> params) {
        if (queryParams != null && !queryParams.isEmpty()) {
            params.put("startIndex", String.valueOf(pageIndex));


            HttpRequests.postRequestSkipNull(this, "https://api.store.example/qytapi/purchase/list-purchaseOrder",
                    "purchaseOrderList", params, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject resObj = new JSONObject(result);
                                boolean status = resObj.optBoolean("success");
                                if (status) {
                                    Log.d("+++", "onMySuccess: "+ resObj.optString("data"));
                                    final Gson gson = new GsonBuilder().serializeNulls().create();

                                    // Parses data.list into raw maps, then converts each back to
                                    // JSON and into OrderDetail. getJSONObject and getJSONArray
                                    // throw if "data" or "list" is absent, which lands in the
                                    // catch that steps pageIndex back.
                                    List<Map> list = gson.fromJson(resObj.getJSONObject("data").getJSONArray("list").toString(), List.class);
                                    if (!list.isEmpty()) {
                                        for (Map map : list) {
                                            OrderDetail orderDetail = gson.fromJson(gson.toJson(map), OrderDetail.class);
                                            // contains uses OrderDetail.equals, so an order equal
                                            // to one already listed is not added twice when pages
                                            // overlap.
                                            if (!orderList.contains(orderDetail)) {
                                                orderList.add(orderDetail);
                                            }
                                        }
                                        orderAdapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(PurchaseOrderActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                                        // The callback's pageIndex parameter shadows the field,
                                        // hence the qualified name. After a reset to 1, an empty
                                        // first page makes the field 0, and the next pull-up
                                        // pre-increments it back to 1.
                                        PurchaseOrderActivity.this.pageIndex--;
                                    }

                                } else {
                                    String info = resObj.optString("info");
                                    Toast.makeText(PurchaseOrderActivity.this, info, Toast.LENGTH_SHORT).show();
                                    PurchaseOrderActivity.this.pageIndex--;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PurchaseOrderActivity.this.pageIndex--;
                            }
                            // Runs after every parsed or unparsed success response, including the
                            // failure flag, so the refresh indicator stops and the loading dialog
                            // started by onClick is dismissed.
                            orderListView.onRefreshComplete();
                            orderAdapter.notifyDataSetChanged();
                            loadingDialog.dismissLoading();
                        }

                        // Unlike the success path, this dismisses the dialog but leaves pageIndex
                        // and the pull-to-refresh indicator as they are.
                        @Override
                        public void onError(VolleyError error) {
                            loadingDialog.dismissLoading();
                            orderAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Resets to page 1 and drops any search term, so the tab shows every order in the given state.
     * The adapter is not notified here; the emptied list is drawn when the response's notify runs.
     */
    private void loadOrdersByState(String state) {
        orderList.clear();
        pageIndex = 1;
        if(queryParams.containsKey("state")){
            queryParams.remove("state");
        }
        if(queryParams.containsKey("searchNumber")){
            queryParams.remove("searchNumber");
        }
        queryParams.put("state", state);
        loadOrders(pageIndex, queryParams);
    }



    /**
     * Requests the counts, then builds the adapter over orderList and wires its order actions and
     * the two pull gestures. anchorView is the inflated root, which the cancel popup is placed
     * against.
     */
    private void setupList(View anchorView) {
        loadOrderCount();
        orderAdapter = new OrderListAdapter2(PurchaseOrderActivity.this, orderList);
        orderAdapter.setListener(new OrderListAdapter2.OrderActionListener() {
            @Override
            public void onConfirmReceive(OrderDetail order) {
                // A non-cancelable confirmation dialog. Confirming fires confirmReceipt and
                // loadOrderCount together, so the count request does not wait for the receipt
                // result and may return counts from before the change.
                new AlertDialog.Builder(self)
                        .setTitle("确认收货")
                        .setMessage("您确定收到货了")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                               confirmReceipt(order.getStatus());
                               loadOrderCount();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        })
                        .create().show();
            }

            @Override
            public void onCancel(OrderDetail order) {
                // Shows the reason popup. Cancellation is posted only when the listener reports
                // cancelCurrnOrder as true; the count refresh is sent at the same moment as the
                // cancel request.
                new DelayReceivePopup(PurchaseOrderActivity.this, anchorView, refundReasons, new DelayReceivePopup.DelayReceiveListener() {
                    @Override
                    public void onSelected(String newDate, Boolean cancelCurrnOrder) {
                        if (cancelCurrnOrder) {
                            cancelOrder(order.getStatus());
                            loadOrderCount();
                        }
                    }
                }, refundTitle);
            }

            @Override
            public void onOpenDetail(OrderDetail order) {
                // Opens the detail screen in "pendingPayment" mode, with the order passed as Gson
                // JSON that includes nulls. Request code 111 makes onActivityResult reload state 0
                // when a filter tab is active.
                Intent intent=new Intent(PurchaseOrderActivity.this, OrderDetailStockUpPendingPaySendActivity.class);
                intent.putExtra("orderState","pendingPayment");
                intent.putExtra("orderInfo", new GsonBuilder().serializeNulls().create().toJson(order));
                startActivityForResult(intent, 111);

            }

            @Override
            public void onSendDetail(OrderDetail order) {
                // Only orders whose getCount() is exactly 1 open the "pendingSend" detail; any
                // other count makes the tap do nothing. Request code 222 maps to a state 1 reload
                // on return.
                if(order.getCount()==1){


                Intent intent=new Intent(self, OrderDetailStockUpPendingPaySendActivity.class);
                intent.putExtra("orderState","pendingSend");
                intent.putExtra("orderInfo", new GsonBuilder().serializeNulls().create().toJson(order));
                startActivityForResult(intent, 222);
                }

            }
        });
        orderListView.setAdapter(orderAdapter);
        // OnRefreshListener2 gives separate callbacks for pull-down (restart) and pull-up (next
        // page); both reuse the current state and search filters in queryParams.
        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared and the adapter notified before the request, so stale rows
                // disappear at once rather than when the response arrives.
                pageIndex = 1;
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
                loadOrders(pageIndex, queryParams);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment, so the first pull-up after a reset requests page 2.
                loadOrders(++pageIndex, queryParams);
            }
        });

    }


    /**
     * All six buttons share the activity's onClick, which dispatches on the view id.
     */
    private void bindClickListeners() {
        searchButton.setOnClickListener(this);
        allTab.setOnClickListener(this);
        pendingPayTab.setOnClickListener(this);
        pendingSendTab.setOnClickListener(this);
        receivedTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Binds every view field. It must run before any code that recolors the tabs or sets the
     * adapter, and before the count and list responses that write into these views.
     */
    private void initView() {
        searchEdit = findViewById(R.id.search_edit);
        searchButton = findViewById(R.id.search_image_btn);

        allCountText = findViewById(R.id.all_text_1);
        allLabel = findViewById(R.id.all_text_2);
        allTab = findViewById(R.id.all_linearlayout);
        pendingPayCountText = findViewById(R.id.daifukuan_text_1);
        pendingPayLabel = findViewById(R.id.daifukuan_text_2);
        pendingPayTab = findViewById(R.id.daifukuan_linearlayout);
        pendingSendCountText = findViewById(R.id.daifahuo_text_1);
        pendingSendLabel = findViewById(R.id.daifahuo_text_2);
        pendingSendTab = findViewById(R.id.daifahuo_linearlayout);
        receivedCountText = findViewById(R.id.daishouhuo_text_1);
        receivedLabel = findViewById(R.id.daishouhuo_text_2);
        receivedTab = findViewById(R.id.daishouhuo_linearlayout);
        orderListView = findViewById(R.id.send_receive_listView);
        // 设置上拉加载提示文本
        orderListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        // The (false, true) proxy covers only the pull-up end of the list, so only the load-more
        // indicator gets these labels.
        orderListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        orderListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        backButton = findViewById(R.id.line_backe_image);


        // Starts with the All tab highlighted, matching allTabSelected's initial true.
        allCountText.setTextColor(this.getResources().getColor(R.color.colorOrange));
        allLabel.setTextColor(this.getResources().getColor(R.color.colorOrange));
        pendingPayCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
        pendingPayLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
        pendingSendCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
        pendingSendLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
        receivedCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
        receivedLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));

    }

    /**
     * Reloads after any detail screen returns, whatever resultCode says; data is not read. On the
     * All tab it clears both filters and reloads page 1. Otherwise it reloads the state matching
     * the request code, and any other code reloads nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (allTabSelected) {
            // 加载所有订单数据
            orderList.clear();
            pageIndex = 1;
            if (queryParams.containsKey("state")) {
                queryParams.remove("state");
            }
            if(queryParams.containsKey("searchNumber")){
                queryParams.remove("searchNumber");
            }
            loadOrders(pageIndex, queryParams);
        } else {
                // Example: opening a detail from the daifukuan tab returns with 111 and reloads
                // state 0. The branch follows the request code, not the tab, so a 222 return while
                // another tab is active loads state 1.
                switch (requestCode) {
                    case 111:
                        // 待付款
                        loadOrdersByState(String.valueOf(0));
                        break;
                    case 222:
                        // 待发货
                        loadOrdersByState(String.valueOf(1));
                        break;
                }
            }

    }

    /**
     * Each tab case sets allTabSelected, shows the loading dialog (dismissed later by loadOrders'
     * callback), recolors the tabs, then resets to page 1 and reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 全部
            case R.id.all_linearlayout:
                allTabSelected = true;
                loadingDialog.showLoading();
                allCountText.setTextColor(this.getResources().getColor(R.color.colorOrange));
                allLabel.setTextColor(this.getResources().getColor(R.color.colorOrange));
                pendingPayCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                pendingPayLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                pendingSendCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                pendingSendLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                receivedCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                receivedLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                // Removing both state and searchNumber makes the request unfiltered, so this tab
                // always clears any search.
                orderList.clear();
                pageIndex = 1;
                if(queryParams.containsKey("state")){
                    queryParams.remove("state");
                }
                if(queryParams.containsKey("searchNumber")){
                    queryParams.remove("searchNumber");
                }
                loadOrders(pageIndex, queryParams);
                break;
            // 待付款
            case R.id.daifukuan_linearlayout:
                allTabSelected = false;
                loadingDialog.showLoading();
                allCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                allLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                pendingPayCountText.setTextColor(this.getResources().getColor(R.color.colorOrange));
                pendingPayLabel.setTextColor(this.getResources().getColor(R.color.colorOrange));
                pendingSendCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                pendingSendLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                receivedCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                receivedLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                // The daifukuan tab filters on state 0 and clears the search through
                // loadOrdersByState.
                loadOrdersByState(String.valueOf(0));

                break;
            // 待发货
            case R.id.daifahuo_linearlayout:
                allTabSelected = false;
                loadingDialog.showLoading();
                allCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                allLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                pendingPayCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                pendingPayLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                pendingSendCountText.setTextColor(this.getResources().getColor(R.color.colorOrange));
                pendingSendLabel.setTextColor(this.getResources().getColor(R.color.colorOrange));
                receivedCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                receivedLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                // The daifahuo tab filters on state 1.
                loadOrdersByState(String.valueOf(1));
                break;
            // 待收货
            case R.id.daishouhuo_linearlayout:
                allTabSelected = false;
                loadingDialog.showLoading();
                allCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                allLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                pendingPayCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                pendingPayLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                pendingSendCountText.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                pendingSendLabel.setTextColor(this.getResources().getColor(R.color.text_color_333333));
                receivedCountText.setTextColor(this.getResources().getColor(R.color.colorOrange));
                receivedLabel.setTextColor(this.getResources().getColor(R.color.colorOrange));
                // Same steps as loadOrdersByState with state 2, written inline.
                orderList.clear();
                pageIndex = 1;
                if(queryParams.containsKey("state")){
                    queryParams.remove("state");
                }
                if(queryParams.containsKey("searchNumber")){
                    queryParams.remove("searchNumber");
                }
                queryParams.put("state", String.valueOf(2));
                loadOrders(pageIndex, queryParams);
                break;
            // The search keeps the current state filter and adds searchNumber, so it searches
            // within the selected tab. Pull gestures keep the term, while tab clicks and
            // onActivityResult remove it.
            case R.id.search_image_btn:
                if (!checkSearchInput()) return;
                loadingDialog.showLoading();
                queryParams.put("searchNumber", searchText);
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
                pageIndex = 1;
                // Passes the literal 1 after resetting the field to 1, so the request and
                // pageIndex agree for later pull-ups.
                loadOrders( 1, queryParams);

                break;
            case R.id.line_backe_image:
                // Closes the screen; the shown code does not set a result for the caller.
                finish();
                break;


            default:
                break;
        }
    }

    /**
     * The order of the calls matters. loadUserParams must come before the first loadOrders because
     * it creates queryParams. That first request's callback uses orderListView, orderAdapter and
     * loadingDialog, so the response must only arrive after initView and setupList below have run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a local so setupList can pass it as the cancel popup's
        // anchor.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_purchase_order, null);
        setContentView(view);
        // Assigned before setupList so the listeners that use self see the activity rather than
        // null.
        self = this;
        loadingDialog = new LoadingDialog(this);


        loadUserParams();

        loadOrders(pageIndex, queryParams);
        initView();
        highlightAllTab();
        setupList(view);
        bindClickListeners();


    }
}
