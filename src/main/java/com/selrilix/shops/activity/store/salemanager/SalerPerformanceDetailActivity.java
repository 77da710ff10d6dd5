/*
 * Shows one salesman's orders for a date range as a pull-to-refresh list that loads page by page.
 * onCreate reads the salesman id and name from the intent, binds the views, sets today as the end
 * date, builds the row adapter over dataList and requests the first page. After that, the search
 * icon, pull-down and pull-up drive loadPage. pageIndex and dataList are shared by these handlers
 * and the network callback. A reset clears the list and starts at page 1, a pull-up advances the
 * page, and a failed or empty response steps pageIndex back.
 */
package com.selrilix.shops.activity.store.salemanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.SalesOrder;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.DateUtils;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalerPerformanceDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    private LinearLayout backLayout;
    private EditText startDateEdit;
    private EditText endDateEdit;
    private ImageView searchImage;
    /**
     * Number of the page last requested. It is decremented whenever a load fails or returns
     * nothing, so the next pull-up asks for the same page again.
     */
    private int pageIndex = 1; //需要分页
    private int pageSize = 10; // 每页加载的条数
    private LinearLayout timeSetLayout;
    private TextView divideLineView;

    private PullToRefreshListView pullListView;
    private BaseListAdapter<SalesOrder> adapter = null;
    private List<SalesOrder> dataList = new ArrayList<>();
    private String salesmanId = "";
    private String salesmanName = "";

    private void initView() {
        titleView = (TextView)findViewById(R.id.headtitle);
        startDateEdit = (EditText)findViewById(R.id.selectDate1);
        endDateEdit = (EditText)findViewById(R.id.selectDate2);
        searchImage = (ImageView)findViewById(R.id.image_search);
        pullListView = (PullToRefreshListView) findViewById(R.id.bulletin_list);
        // These labels apply only to the pull-up (end) loading layout, which is the one used to
        // fetch further pages.
        pullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");// 刚上拉时，显示的提示
        pullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");// 松开的时候显示
        timeSetLayout = (LinearLayout)findViewById(R.id.timeset);
        timeSetLayout.setVisibility(View.VISIBLE);
        divideLineView = (TextView)findViewById(R.id.tv_devide_line);
        divideLineView.setVisibility(View.VISIBLE);
        backLayout = (LinearLayout)findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
    }

    private void readIntentExtras() {
        // salesmanId is sent with every page request; a missing or empty id shows a toast and
        // finishes the activity.
        salesmanId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(salesmanId)) {
            Toast.makeText(this, "业务员ID空，不能访问", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        salesmanName = getIntent().getStringExtra("name");
    }

    private void setupAdapter() {
        if(salesmanName != null && !salesmanName.equals("")){
            titleView.setText(salesmanName + "的业绩明细");
        }
        //默认限制当前日期
        endDateEdit.setText(DateUtils.formatNow("yyyy-MM-dd"));

        DateUtils.bindDatePickerToEditText(this, startDateEdit, false, null);
        DateUtils.bindDatePickerToEditText(this, endDateEdit, false, null);

        //初始化adapter
        adapter = new BaseListAdapter<SalesOrder>(this, dataList, R.layout.performance_item) {
            @Override
            public void bindItem(ViewHolder viewHolder, SalesOrder data) {
                // Entries pair by index with viewIdArray below, so both arrays must keep the same
                // order and length (six). The shop-state text reads "received" only for state 1;
                // any other value shows the not-received text.
                String[] strs = new String[]{"交易成功时间：" + data.getTransactionTime(), "客户昵称:" + data.getNickName(),
                        "订单编号：" + data.getOrderCode(), "订单金额：" + data.getOrderAmount(), (data.getShopState() == 1?"店铺已收款":"店铺未收款"), "" + data.getMargin()};
                int[] viewIdArray = new int[]{R.id.transactionTime,R.id.memberId,R.id.ordercode,R.id.orderAmount,R.id.shopstate,R.id.tv_margin};
                for(int i = 0; i <strs.length; i++) {
                    viewHolder.setTextOrEmpty(viewIdArray[i], strs[i]);
                }
                TextView shopstate = (TextView)viewHolder.findView(R.id.shopstate);
                // Background color follows the shop state: 0 and 1 get distinct orange tints, and
                // any other value leaves the background as it was.
                switch (data.getShopState()){
                    case 0:
                        shopstate.setBackgroundColor(getResources().getColor(R.color.tintOrange));
                        break;
                    case 1:
                        shopstate.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                        break;
                    default:
                }

            }

            @Override
            public void bindClick(ViewHolder viewHolder, int position, View.OnClickListener listener) {
            }
        };
        pullListView.setAdapter(adapter);
    }

    private void setupListeners() {

        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new search starts over at page 1 with an emptied list, so rows from the old
                // date range are not kept; loadPage reads the date fields at call time.
                pageIndex = 1;
                dataList.clear();
                adapter.notifyDataSetChanged();
                loadPage(1);
            }
        });

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                //下拉刷新
                pageIndex = 1;
                dataList.clear();
                adapter.notifyDataSetChanged();
                loadPage(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // The page advances before the request, and loadPage's failure and empty-result
                // paths undo it. For example, pageIndex 3 becomes 4, an empty reply sets it back
                // to 3, and the next pull-up asks for page 4 again.
                pageIndex++;
                loadPage(pageIndex);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin);

        // Order matters here. initView must bind titleView and the date fields before setupAdapter
        // uses them, and the adapter must exist before loadPage's callback calls
        // notifyDataSetChanged.
        readIntentExtras();
        initView();
        setupAdapter();
        loadPage(pageIndex);
        setupListeners();
    }

    /**
     * Builds the request from the logged-in user's session fields plus the paging and date
     * filters, posts it, and appends the returned orders to dataList on success.
     */
    public void loadPage(int page) {
        Map<String, String> params = new HashMap<>();
        UserInfo tempUser = UserSession.getInstance(getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(tempUser.getId()));
        params.put("sysToken", tempUser.getSysToken());
        params.put("merchantId", String.valueOf(tempUser.getMerchantId()));
        params.put("userType", String.valueOf(tempUser.getIsService()));

        // startIndex carries the page number itself, not a row offset: page 2 with pageSize 10
        // sends startIndex 2 and pageSize 10.
        params.put("startIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("salesmanId", salesmanId);
        params.put("beginTime", startDateEdit.getText().toString());
        params.put("endTime", endDateEdit.getText().toString());

        String url = "https://api.shop.example/qytapi/salesman/list-salesman-order";
        String tag = "mysalesmanlist";
        HttpRequests.postRequestSkipNull(this, url, tag, params, new VolleyCallback(){

            @Override
            public void onError(VolleyError volleyError) {
                Toast.makeText(SalerPerformanceDetailActivity.this, "NetWorkError", Toast.LENGTH_SHORT).show();
                // Undoes the page advance made before this request, so the same page is requested
                // next time.
                pageIndex--;
                pullListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(String response) {
                Log.d("tag", "onResponse: " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean b = jsonObject.optBoolean("success");
                    if (b) {
                        //解析
                        Gson gson = new Gson();

                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = dataObject.getJSONArray("list");
                        //解析json对象
                        List<Map> maps = gson.fromJson(jsonArray.toString(), List.class);
                        if(!maps.isEmpty()){
                            for (Map map : maps) {
                                String s = gson.toJson(map);
                                SalesOrder salesOrder = gson.fromJson(s, SalesOrder.class);
                                // Skips orders that dataList already contains, as judged by
                                // SalesOrder's equals, so an overlapping page adds no duplicates.
                                if(!dataList.contains(salesOrder)){
                                    dataList.add(salesOrder);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            // An empty page means there is no more data, and pageIndex is stepped
                            // back as it is on error.
                            Toast.makeText(SalerPerformanceDetailActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                            pageIndex--;
                        }
                    } else {
                        // When success is false, the server's info text is shown and the page
                        // advance is undone.
                        pageIndex--;
                        Toast.makeText(SalerPerformanceDetailActivity.this, jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    pageIndex--;
                    e.printStackTrace();
                }
                // Runs on every success path, including JSON failures, to stop the refresh
                // indicator; onError does the same.
                pullListView.onRefreshComplete();
            }
        });

    }
}
