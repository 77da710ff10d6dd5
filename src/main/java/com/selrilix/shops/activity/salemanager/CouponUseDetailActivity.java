/*
 * Lists the receive or use records of one coupon, passed in as the "coupon" extra, in a list that
 * loads more when pulled up. loadRecords posts the current tab's state and page number, appends
 * new records to the records list behind the adapter, and updates the out-count and total
 * counters. The page field is advanced before each request and stepped back on any failure or
 * empty page, so the next pull retries the same page. Tapping a tab resets state, records and page
 * before loading page 1 again; the add button opens the coupon form in "add" mode.
 */
package com.selrilix.shops.activity.salemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.CouponInfo;
import com.selrilix.shops.entity.CouponRecord;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponUseDetailActivity extends AppCompatActivity implements View.OnClickListener {

    // 0 = receive records, 1 = use records
    private int state = 0;
    /**
     * One-based page number sent as "startIndex". A pull-up increments it before loading and a
     * failed load decrements it, so it names the last page that loaded or is in flight.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Passed to the adapter in setupList. The code adds to and clears this list and then calls
     * notifyDataSetChanged so the rows redraw.
     */
    private List<CouponRecord> records = new ArrayList<>();
    private CouponInfo coupon;

    private LinearLayout backButton;
    private TextView headTitle;
    private ImageView addActionButton;

    private TextView totalCountText;
    private TextView receiveDetailTab;
    private TextView receiveDevidTab;
    private LinearLayout receiveDetailLayout;
    private TextView useDetailTab;
    private TextView useDevidTab;
    private LinearLayout useDetailLayout;
    private TextView outCountText;
    private TextView totalText;
    private PullToRefreshListView listView;
    private BaseListAdapter<CouponRecord> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_use_detail);
        loadCouponFromIntent();
        initView();
        // Requests page 1 of the receive records, since state starts at 0.
        loadRecords(page);
        setupList();
        bindListeners();
    }

    private void initView(){
        backButton = findViewById(R.id.line_backe_image);
        addActionButton = findViewById(R.id.add_action);
        addActionButton.setVisibility(View.VISIBLE);

        totalCountText = findViewById(R.id.tv_coupon_total);
        receiveDetailTab = findViewById(R.id.tv_receive_detail);
        receiveDevidTab = findViewById(R.id.tv_receive_devid);
        receiveDetailLayout = findViewById(R.id.line_receive_detail);
        useDetailTab = findViewById(R.id.tv_use_detail);
        useDevidTab = findViewById(R.id.tv_use_devid);
        useDetailLayout = findViewById(R.id.line_use_detail);
        outCountText = findViewById(R.id.tv_out_count);
        totalText = findViewById(R.id.tv_total);
        listView = findViewById(R.id.list_coupon);

        headTitle = findViewById(R.id.headtitle);
        headTitle.setText("优惠券--使用详情");
    }

    /**
     * Reads the extras without a null check, so this screen must be started with a bundle. The
     * coupon itself may still be null, and then loadRecords and setupList skip their coupon work.
     */
    private void loadCouponFromIntent(){
        Bundle bundle = getIntent().getExtras();
        coupon = (CouponInfo) bundle.getSerializable("coupon");
    }

    /**
     * Builds the request from the user's credentials, the coupon id, queryPage as "startIndex",
     * pageSize (10) and the current tab state.
     */
    private void loadRecords(int queryPage){
        UserInfo user = UserSession.getInstance(this).getLoginUser();
        if (coupon != null){
            HashMap<String, String> params = new HashMap<>();
            params.put("merchantUserId", String.valueOf(user.getId()));
            params.put("sysToken", user.getSysToken());
            params.put("merchantId", String.valueOf(user.getMerchantId()));
            params.put("userType", String.valueOf(user.getIsService()));
            params.put("couponId", String.valueOf(coupon.getId()));
            params.put("startIndex", String.valueOf(queryPage));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("state", String.valueOf(state));
            // Captures the tab at send time. If the user switches tabs before the response
            // arrives, both callbacks drop the stale result instead of mixing it into the other
            // tab's records or decrementing the reset page.
            final int requestState = state;

            HttpRequests.postRequestSkipNull(this, "https://api.shop.example/qytapi/coupon/list-couponRecord-coupon",
                    "couponRecord", params, new VolleyCallback() {

                @Override
                public void onSuccess(String result) {
                    if (requestState != state){
                        return;
                    }
                    try {
                        JSONObject responseJson = new JSONObject(result);
                        if (responseJson.optBoolean("success")){
                            String data = responseJson.optString("data");
                            JSONObject dataJson = new JSONObject(data);
                            // total uses optInt and becomes 0 when absent. outCount uses getInt,
                            // so a missing value throws and is handled like a network problem,
                            // with page stepped back.
                            int total = dataJson.optInt("total");
                            int outCount = dataJson.getInt("outCount");
                            if (outCountText != null && totalText != null){
                                outCountText.setText(String.valueOf(outCount));
                                totalText.setText(String.valueOf(total));
                            }
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            String list = responseJson.getJSONObject("data").getJSONArray("list").toString();
                            // Parses the array into generic maps, then turns each map back into
                            // JSON and parses it again as a CouponRecord.
                            List<Map> maps = gson.fromJson(list, List.class);
                            // An empty page marks the end of the data, and page is stepped back.
                            // For example, after pages 1 and 2 have loaded, a pull requests 3; if
                            // it comes back empty, page returns to 2 and the next pull asks for 3
                            // again.
                            if (maps.isEmpty() || maps == null){
                                page--;
                                Toast.makeText(CouponUseDetailActivity.this, "已经没有数据了", Toast.LENGTH_SHORT).show();
                            }else {
                                for (Map map : maps){
                                    String json = gson.toJson(map);
                                    CouponRecord record = gson.fromJson(json, CouponRecord.class);
                                    // Skips records already in the list as judged by
                                    // CouponRecord.equals, so re-requesting a page does not
                                    // duplicate entries that compare equal.
                                    if (!records.contains(record)){
                                        records.add(record);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            page--;
                            Toast.makeText(CouponUseDetailActivity.this, responseJson.getString("info"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        page--;
                        Toast.makeText(CouponUseDetailActivity.this, "网络问题", Toast.LENGTH_SHORT).show();
                    }
                    // Ends the pull indicator on every path that passed the stale-tab check,
                    // whether the load succeeded or failed.
                    listView.onRefreshComplete();
                }

                @Override
                public void onError(VolleyError error) {
                    if (requestState != state){
                        return;
                    }
                    page--;
                    Toast.makeText(CouponUseDetailActivity.this, "网络问题", Toast.LENGTH_SHORT).show();
                    listView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Shows the coupon's total circulation and binds each record's count, date and user name into
     * a row. Rows have no click handling.
     */
    private void setupList(){
        if (coupon != null){
            totalCountText.setText(coupon.getTotalCirculation() + "");
        }

        adapter = new BaseListAdapter<CouponRecord>(this, records, R.layout.coupon_use_list_item) {
            @Override
            public void bindItem(ViewHolder viewHolder, CouponRecord item) {
                viewHolder.setTextOrEmpty(R.id.tv_count, item.getCount() + "");
                viewHolder.setTextOrEmpty(R.id.tv_date, item.getDate());
                viewHolder.setTextOrEmpty(R.id.tv_user_name, item.getUserName());
            }

            @Override
            public void bindClick(ViewHolder viewHolder, int position, View.OnClickListener onClickListener) {

            }
        };

        listView.setAdapter(adapter);
        // Only pulling up starts a request: it advances page and loads the next one. Pulling down
        // sends no request.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRecords(++page);
            }
        });
    }

    private void bindListeners(){
        backButton.setOnClickListener(this);
        addActionButton.setOnClickListener(this);
        receiveDetailLayout.setOnClickListener(this);
        useDetailLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_action:
                Intent intent=new Intent();
                intent.setClass(this, CouponDetailAndAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "add");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.line_backe_image:
                finish();
                break;
            // Both tab cases restyle the tabs, set state, clear records and reset page before
            // loading page 1, so the list shows only the chosen tab's records.
            case R.id.line_receive_detail:
                receiveDetailTab.setTextColor(getResources().getColor(R.color.colorRed));
                receiveDevidTab.setVisibility(View.VISIBLE);
                useDetailTab.setTextColor(getResources().getColor(R.color.text_color_666666));
                useDevidTab.setVisibility(View.GONE);
                state = 0;
                records.clear();
                page = 1;
                adapter.notifyDataSetChanged();
                loadRecords(page);
                break;
            case R.id.line_use_detail:
                receiveDetailTab.setTextColor(getResources().getColor(R.color.text_color_666666));
                receiveDevidTab.setVisibility(View.GONE);
                useDetailTab.setTextColor(getResources().getColor(R.color.colorRed));
                useDevidTab.setVisibility(View.VISIBLE);
                state = 1;
                records.clear();
                page = 1;
                adapter.notifyDataSetChanged();
                loadRecords(page);
                break;
        }
    }
}
