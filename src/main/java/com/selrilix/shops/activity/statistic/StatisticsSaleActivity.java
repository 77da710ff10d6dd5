/*
 * Shows paged sales statistics for a date range: three totals at the top and a pull-to-refresh
 * list of rows below. onCreate requires a logged-in user, sets the range to the last 31 days,
 * wires the query button and pull gestures, then loads page 1. Every load goes through
 * loadSalesData, which picks the platform or merchant endpoint, posts the range and page, writes
 * the totals for the first page and appends rows not already listed. The pageNo field is shared by
 * the gestures and the callbacks: it is raised before a pull-up request and lowered again when
 * that request brings no rows or fails.
 */
package com.selrilix.shops.activity.statistic;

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
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.constant.StatusChecks;
import com.selrilix.shops.entity.GoodsSpec;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.NumberFormatUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsSaleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Last page loaded; starts at 1 and can drop to 0 when a first-page request fails, after which
     * the next pull-up asks for page 1 again.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size on every request; the end of the data is detected only by an empty
     * list, never by comparing a page's length with this size.
     */
    private int pageSize = 20;
    private UserInfo loginUser;
    private TextView startDate;
    private TextView endDate;
    private TextView salesTotal;
    private TextView allTotal;
    private TextView employeeFeeTotal;
    private TextView titleView;
    private LinearLayout backLayout;

    private BaseListAdapter<GoodsSpec> orderAdapter = null;
    private PullToRefreshListView orderListView;
    /**
     * Shared by the adapter and the load callback; rows are appended here and the adapter is
     * notified after each batch.
     */
    private List<GoodsSpec> orderList = new ArrayList<>();

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnQuery:
                // Resets pageNo to the first page. The totals in the response are
                // written only while pageNo is 1 or less.
                pageNo = 1;
                // Clearing first matters because a new row equal to one already listed is skipped,
                // so reloading into the old list would add nothing from a page already shown.
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
                loadSalesData(pageNo);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginUser = UserSession.getInstance(getApplicationContext())
                .getLoginUser();
        // Closes before inflating the layout when no user is logged in; loadSalesData dereferences
        // loginUser without checking it.
        if (loginUser == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_statistics_sale);
        this.initView();
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        titleView = (TextView) findViewById(R.id.headtitle);
        titleView.setText("销量统计");
        startDate = (TextView) findViewById(R.id.startDate);
        endDate = (TextView) findViewById(R.id.endDate);
        // End date is today and start date is 31 calendar days earlier; Calendar.add carries
        // across month boundaries, so subtracting 31 from day 5 of a month lands in the previous
        // month.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();// 当前日期
        // 设置时间
        cal.setTime(new Date()); // 需要将date数据转移到cal对象中
        endDate.setText(sf.format(cal.getTime()));
        cal.add(Calendar.DAY_OF_MONTH, -31);// 往前推31天
        startDate.setText(sf.format(cal.getTime()));
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btnQuery).setOnClickListener(this);
        // Both dates stay editable through date pickers; loadSalesData reads their text at request
        // time, so a query uses whatever is shown then.
        DateUtils.bindDatePickerToTextView(this, startDate, false);
        DateUtils.bindDatePickerToTextView(this, endDate, false);
        salesTotal = (TextView)findViewById(R.id.salesTotal);
        allTotal = (TextView)findViewById(R.id.allTotal);
        employeeFeeTotal = (TextView)findViewById(R.id.totalEmployeFee);
        // Order List
        orderListView = (PullToRefreshListView) findViewById(R.id.listOrders);
        orderListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");// 刚上拉时，显示的提示
        orderListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载...");// 刷新时
        orderListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "放开以加载");// 上拉达到一定距离时，显示的提示
        orderAdapter = new BaseListAdapter<GoodsSpec>(this, orderList,
                R.layout.adpater_statistic_orderlist) {

            @Override
            public void bindItem(ViewHolder holder, GoodsSpec item) {
                // Rows reuse GoodsSpec fields: code fills the order id, price and weight are
                // formatted as money for the price and employeFee columns, and unit fills the
                // status column.
                holder.setTextOrEmpty(R.id.statistic_orderlist_id, String.valueOf(item.getCode()));
                holder.setTextOrEmpty(R.id.statistic_orderlist_price, NumberFormatUtils.formatMoney(item.getPrice()));
                holder.setTextOrEmpty(R.id.statistic_orderlist_employeFee, NumberFormatUtils.formatMoney(item.getWeight()));
                holder.setTextOrEmpty(R.id.statistic_orderlist_status, item.getUnit());
            }

            @Override
            public void bindClick(ViewHolder holder, final int postion, View.OnClickListener listener) {
            }
        };

        orderListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 下拉刷新
                        pageNo = 1;
                        orderList.clear();
                        orderAdapter.notifyDataSetChanged();
                        loadSalesData(pageNo);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 上拉加载更多
                        StatisticsSaleActivity.this.pageNo++;
                        loadSalesData(StatisticsSaleActivity.this.pageNo);
                    }
                });

        orderListView.setAdapter(orderAdapter);

        loadSalesData(pageNo);
    }


    /**
     * mpageNo is the page sent, but the response handling reads the pageNo field when the callback
     * runs, so the totals branch follows the field's value at that moment.
     */
    public void loadSalesData(int mpageNo){
        //统计分析
        String url;

        // 平台类用户查询平台销量统计
        if (
                StatusChecks.isStatusZero(loginUser.getLoginUserType()) ||
                        StatusChecks.isStatusOne(loginUser.getLoginUserType())) {
            url = "https://shop.example/qytapi/statistics/get-platSalesStatistics";
        } else {
            url = "https://shop.example/qytapi/statistics/get-salesStatistics";
        }
        Map<String,String>  params = new HashMap<>();
        // Re-reads the session here rather than using loginUser.
        UserInfo user = UserSession.getInstance(getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("sysToken", user.getSysToken());
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("userType", String.valueOf(user.getIsService()));

        params.put("pageNo", String.valueOf(mpageNo));
        // Dates are sent exactly as the two text views show them.
        params.put("beginTime", startDate.getText().toString());
        params.put("endTime", endDate.getText().toString());
        params.put("pageSize", String.valueOf(pageSize));

        Log.d("+++", "loadData: "+url);
        String URI = url + params;
        HttpRequests.postRequestSkipNull(this, url, "statistic_analysis", params, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("+++", "onResponse: "+response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.optBoolean("success");
                    if(success){
                        JSONObject data = jsonObject.optJSONObject("data");
                        // For example, after a query shows page 1, a pull-up loads page 2 with
                        // pageNo at 2, so the totals from page 1's response stay on screen.
                        if(pageNo <= 1) {
                            salesTotal.setText(String.valueOf(data.optLong("totalSales", 0)));
                            allTotal.setText(NumberFormatUtils.formatMoney(data.optDouble("totalIncome", 0.00)));
                            employeeFeeTotal.setText(NumberFormatUtils.formatMoney(data.optDouble("totalCommission", 0.00)));
                        }
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        List<GoodsSpec> goodsSpecs = new ArrayList<>();

                        if (data.has("list")) {
                            String arrayJSON = data.optJSONArray("list").toString();
                            if (arrayJSON != null && !arrayJSON.equals("")) {
                                // Each list item is parsed to a map, then serialised back to JSON
                                // and parsed into GoodsSpec, one item at a time.
                                List<Map<String, String>> mapList = gson.fromJson(arrayJSON, List.class);
                                if (mapList != null && !mapList.isEmpty()) {
                                    for (Map<String, String> map : mapList) {
                                        GoodsSpec spec = gson.fromJson(gson.toJson(map), GoodsSpec.class);
                                        // Duplicates are judged by GoodsSpec's equals; a row equal
                                        // to one already in orderList is skipped, so overlapping
                                        // pages do not list a row twice.
                                        if (!orderList.contains(spec)) {
                                            orderList.add(spec);
                                        }
                                    }
                                    orderAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(StatisticsSaleActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                                    // An empty list means the last pull-up went past the end, so
                                    // pageNo is lowered back to the last page that had rows.
                                    pageNo--;
                                }
                            }
                        }else{
                            // Without a list key the toast is shown but pageNo stays as it is.
                            Toast.makeText(StatisticsSaleActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // An unsuccessful response resets the totals and lowers pageNo like the
                        // empty-list case, but leaves the rows already listed.
                        salesTotal.setText("0");
                        allTotal.setText("0.00");
                        employeeFeeTotal.setText("0.00");
                        pageNo--;
                        String errInfo =jsonObject.optString("info");
                        Toast.makeText(StatisticsSaleActivity.this,errInfo,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pageNo--;
                }
                // Stops the pull indicator after every outcome of onSuccess, including a parse
                // failure.
                orderListView.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                StatisticsSaleActivity.this.showToast("网络错误");
                // A network failure undoes the page step the same way and also stops the
                // indicator, which would otherwise stay in its refreshing state.
                pageNo--;
                orderListView.onRefreshComplete();
            }
        });
    }
}
