/*
 * Shows today's payment receipts for the logged-in merchant, with the day's total amount and
 * count, and links to the full list. loadOrders sends today's date as both ends of the range and
 * appends each page to orders, the list shared with PayOrderAdapter. The total and count views are
 * overwritten by each successful page. Pull-down restarts at page 1 and pull-up requests the next.
 * pageIndex steps back after an empty, failed or unparsable page so the same page can be retried.
 */
package com.selrilix.shops.activity.cashier.epay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.PayOrderAdapter;
import com.selrilix.shops.entity.Order;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.RoundedImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EPayTodayOrderActivity extends BaseActivity implements View.OnClickListener {//今日收款明细
    private TextView titleText;
    private TextView orderSumText;
    private TextView orderCountText;
    private RoundedImageView merchantLogo;
    private PullToRefreshListView refreshListView;
    private PayOrderAdapter orderAdapter;
    private UserInfo userInfo;
    private int pageIndex=1;
    private int pageSize=10;
    private List<Order> orders=new ArrayList<>();
    /**
     * Formats in the device's default time zone, unlike the GMT+8 defaults of the full list
     * screen.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");


    /**
     * 初始化组件
     */
    private void initView(){
        titleText= findViewById(R.id.headtitle);
        titleText.setText("收款明细");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        TextView moreText= findViewById(R.id.tv_add_recommend);
        moreText.setText("更多");
        moreText.setVisibility(View.VISIBLE);
        moreText.setOnClickListener(this);

        orderSumText= findViewById(R.id.txt_orderSum);
        orderCountText= findViewById(R.id.txt_orderCount);
        merchantLogo= findViewById(R.id.merchant_logo);

        refreshListView= findViewById(R.id.epay_order_listView);

        if(userInfo==null){
            UserSession userSession=UserSession.getInstance(this.getApplicationContext());
            userInfo=userSession.getLoginUser();
        }
        if(userInfo!=null){
            PhotoLoader.loadBasePhoto(merchantLogo,userInfo.getMerchantLogo());
        }

    }

    /**
     * 获取今日收款明细
     */
    private void loadOrders(int startIndex){
        UserSession userSession=UserSession.getInstance(this.getApplicationContext());
        userInfo=userSession.getLoginUser();
        if(userInfo!=null) {
            Map<String,String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            // The same date on both ends limits the query to one day; it is computed per request,
            // so a reload after midnight asks for the new day.
            params.put("startDate", sdf.format(new Date()));
            params.put("endDate", sdf.format(new Date()));
            params.put("startIndex", String.valueOf(startIndex));
            params.put("pageSize", String.valueOf(pageSize));
            Log.d("shop", "获取E支付订单: https://shop.example/qytapi/unionepay/list");
            HttpRequests.postRequestSkipNull(this, "https://shop.example/qytapi/unionepay/list", "getEpayOrder", params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        boolean success = jsonObj.optBoolean("success");
                        if (success) {
                            Log.d("+++", "onMySuccess: " + jsonObj.optString("data"));
                            // The total and count come from the response and are rewritten with
                            // every page. A missing field throws and is handled below. The total
                            // is shown with two decimal places, so 120 becomes "120.00".
                            double totalAmount = jsonObj.getJSONObject("data").getDouble("totalMoney");
                            orderSumText.setText(String.format(Locale.US, "%.2f", totalAmount));
                            int orderCount = jsonObj.getJSONObject("data").getInt("total");
                            orderCountText.setText(""+orderCount);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // Same map-to-Order conversion as the full list; Order.equals decides
                            // duplicates below.
                            List<Map> orderList = gson.fromJson(jsonObj.getJSONObject("data").getJSONArray("list").toString(), List.class);
                            if (!orderList.isEmpty()) {
                                for (Map map : orderList) {
                                    Order order = gson.fromJson(gson.toJson(map), Order.class);
                                    if (!orders.contains(order)) {
                                        orders.add(order);
                                    }
                                }
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                // Unlike the full list screen, this branch does not redraw the
                                // adapter before rolling the page back.
                                Toast.makeText(EPayTodayOrderActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                                pageIndex--;
                            }
                        } else {
                            String info = jsonObj.optString("info");
                            Toast.makeText(EPayTodayOrderActivity.this, info, Toast.LENGTH_SHORT).show();
                            pageIndex--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pageIndex--;
                    }
                    // Stops the pull spinner whatever the parsed outcome.
                    refreshListView.onRefreshComplete();
                }

                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(EPayTodayOrderActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    pageIndex--;
                    refreshListView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * 刷新配置
     */
    private void setupRefresh(){
        orderAdapter=new PayOrderAdapter(this,orders);
        refreshListView.setAdapter(orderAdapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 restarts the list; the immediate notify empties the view while the
                // request runs.
                pageIndex=1;
                orders.clear();
                loadOrders(pageIndex);
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rolled back in the callback if this page is empty or fails.
                pageIndex++;
                loadOrders(pageIndex);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.line_backe_image://返回

                finish();
                break;
            case R.id.tv_add_recommend://更多
                // Opens the screen that lists receipts over a date range.
                startActivity(new Intent(this,EPayOrderDetailsActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epay_todayorder);

        // loadOrders is called before initView and setupRefresh assign orderSumText, orderAdapter
        // and refreshListView, all of which its callback uses, so this order relies on the
        // response arriving after onCreate returns.
        loadOrders(pageIndex);

        initView();

        setupRefresh();
    }
}
