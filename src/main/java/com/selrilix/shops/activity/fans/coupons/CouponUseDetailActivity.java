/*
 * Shows, for one coupon passed in the intent, a paged list of its records in two modes: receiving
 * (state 0) and using (state 1). It also shows the totals the server returns with each page.
 * onCreate reads the coupon, binds the views, starts the first page request and only then builds
 * the adapter over the shared records list. Handling that first answer therefore depends on
 * setupList having run by the time it arrives. Pull-down and both tab layouts clear records, reset
 * pageIndex to 1 and call loadRecords again, while pull-up advances pageIndex. Failed or empty
 * answers step pageIndex back by one, so the next pull-up asks for the same page again.
 */
package com.selrilix.shops.activity.fans.coupons;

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

/**
 * 粉丝-优惠券-使用详情。
 */
public class CouponUseDetailActivity extends AppCompatActivity implements View.OnClickListener {
    //页面的容器对象-返回，加号，
    private LinearLayout llBack;
    private ImageView addButton;
    //优惠券总量
    private TextView couponTotalText;
    /**
     * receiveDetailText and receiveDevText, with useDetailText and useDevText, are the two tab
     * captions and their indicator views. onClick colours one caption red and shows its indicator
     * while greying and hiding the other.
     */
    private TextView receiveDetailText;
    private TextView receiveDevText;
    private LinearLayout receiveDetailLayout;
    private TextView useDetailText;
    private TextView useDevText;
    private LinearLayout useDetailLayout;
    /**
     * Filled from the outCount and total values of each successful answer; every page overwrites
     * them rather than adding to them.
     */
    private TextView outCountText;
    private TextView totalText;
    private PullToRefreshListView listView;
    //优惠卷对象
    private CouponInfo couponInfo;
    private BaseListAdapter<CouponRecord> adapter;
    //展示优惠券领取详情的，页面上部分的标题
    private TextView titleText;
    /**
     * Column headings of the list; totalUsesText and totalMembersText label the totals. onClick
     * rewrites all five when the tab changes.
     */
    private TextView timeText;
    private TextView usesText;
    private TextView membersText;
    private TextView totalUsesText;
    private TextView totalMembersText;
    //0,优惠券领取详情，1优惠券使用详情
    private int state = 0;
    /**
     * Page number sent as startIndex, starting at 1. The decrements in loadRecords pull it back
     * whenever a requested page brings no rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Backing list of the adapter. Only loadRecords fills it; pull-down and the tab switches empty
     * it, each followed by notifyDataSetChanged.
     */
    private List<CouponRecord> records = new ArrayList<CouponRecord>();
    private void initView() {
        llBack = findViewById(R.id.line_backe_image);
        addButton = findViewById(R.id.add_action);
        addButton.setVisibility(View.INVISIBLE);
        couponTotalText = findViewById(R.id.tv_coupon_total);
        receiveDetailText = findViewById(R.id.tv_receive_detail);
        receiveDevText = findViewById(R.id.tv_receive_devid);
        receiveDetailLayout = findViewById(R.id.line_receive_detail);
        useDetailText = findViewById(R.id.tv_use_detail);
        useDevText = findViewById(R.id.tv_use_devid);
        useDetailLayout = findViewById(R.id.line_use_detail);
        outCountText = findViewById(R.id.tv_out_count);
        totalText = findViewById(R.id.tv_total);
        listView = findViewById(R.id.list_coupon);
        titleText = findViewById(R.id.headtitle);
        titleText.setText("优惠券--使用详情");
        timeText = findViewById(R.id.tv_time);
        usesText = findViewById(R.id.tv_uses);
        membersText = findViewById(R.id.tv_members);
        totalUsesText = findViewById(R.id.tv_total_uses);
        totalMembersText = findViewById(R.id.tv_total_members);
    }
    private void readIntent() {
        // The starting intent must carry extras: getExtras() returns null without them, and this
        // line then throws.
        couponInfo = (CouponInfo) getIntent().getExtras().getSerializable("coupon");
    }
    /**
     * Requests one page of records for the current state and appends new ones to records. Nothing
     * is sent while couponInfo is null. The logged-in user supplies the id, token, merchant and
     * user type fields.
     */
    private void loadRecords(int index) {
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (couponInfo != null) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("merchantUserId", String.valueOf(userInfo.getId()));
            data.put("sysToken", userInfo.getSysToken());
            data.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            data.put("userType", String.valueOf(userInfo.getIsService()));
            data.put("couponId", String.valueOf(couponInfo.getId()));
            // index is the page counter (1, 2, ...), sent together with the fixed pageSize of 10.
            data.put("startIndex", String.valueOf(index));
            data.put("pageSize", String.valueOf(pageSize));
            // 0 asks for receive records and 1 for use records, matching the tab last chosen in
            // onClick.
            data.put("state", String.valueOf(state));
            // For this request, network errors go to onError, which steps pageIndex back and
            // stops the refresh indicator.
            String couponRecordUrl = "https://shop.example/qytapi/coupon/list-couponRecord-coupon";
            HttpRequests.postRequestSkipNull(CouponUseDetailActivity.this, couponRecordUrl, "couponRecord", data, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean success = jsonObject.optBoolean("success");
                        if (success) {
                            String dataStr = jsonObject.optString("data");
                            JSONObject dataObject = new JSONObject(dataStr);
                            final int total = dataObject.optInt("total");
                            // Unlike total, outCount is read with getInt. An answer without it
                            // throws JSONException and lands in the catch, which steps pageIndex
                            // back and shows a toast.
                            final int outCount = dataObject.getInt("outCount");
                            if (outCountText != null && totalText != null) {
                                outCountText.setText(String.valueOf(outCount));
                                totalText.setText(String.valueOf(total));
                            }
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .create();
                            // Gson first turns the list into generic maps; each map is then
                            // re-serialized and parsed as a CouponRecord in the loop below.
                            List list = gson.fromJson(jsonObject.getJSONObject("data").getJSONArray("list").toString(), List.class);
                            if (list.isEmpty() || list == null) {
                                // An empty page undoes the pull-up increment. Example: a pull-up
                                // to page 3 that returns nothing leaves pageIndex at 2, so the
                                // next pull-up asks for 3 again.
                                pageIndex--;
                            } else {
                                for (Object amap : list) {
                                    CouponRecord couponRecord = gson.fromJson(gson.toJson((Map<String, Object>) amap), CouponRecord.class);
                                    // A record is added only if records holds no equal one, as
                                    // decided by CouponRecord.equals.
                                    if (!records.contains(couponRecord)) {
                                        records.add(couponRecord);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            pageIndex--;
                            Toast.makeText(CouponUseDetailActivity.this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pageIndex--;
                        Toast.makeText(CouponUseDetailActivity.this, "网络问题",
                                Toast.LENGTH_SHORT).show();
                    }
                    // Reached after the success, refusal and JSON-error branches alike, so each of
                    // them stops the pull indicator.
                    listView.onRefreshComplete();
                }

                @Override
                public void onError(VolleyError error) {
                    pageIndex--;
                    Toast.makeText(CouponUseDetailActivity.this, "网络问题",
                            Toast.LENGTH_SHORT).show();
                    listView.onRefreshComplete();
                }
            });
        }
    }
    //注意这里的数据集合是查询回来的。
    private void setupList() {
        // The header total comes from the coupon passed in, not from the server answer.
        if (couponInfo != null) {
            couponTotalText.setText(couponInfo.getTotalCirculation() + "");
        }
        // Each row shows count, date and user name. The adapter reads records directly, so list
        // changes appear after notifyDataSetChanged.
        adapter = new BaseListAdapter<CouponRecord>(this, records, R.layout.coupon_use_list_item) {
            @Override
            public void bindItem(ViewHolder holder, CouponRecord item) {
                holder.setTextOrEmpty(R.id.tv_count, item.getCount());
                holder.setTextOrEmpty(R.id.tv_date, String.valueOf(item.getDate()));
                holder.setTextOrEmpty(R.id.tv_user_name, item.getUserName());
            }
            //定制点击事件
            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener clickListener) {
            }
        };
        listView.setAdapter(adapter);
        //顶部下拉，底部上拉的操作
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //每次下拉重置为1，以刷新第一页
                pageIndex = 1;
                // Clearing and notifying before the reload empties the view at once; the first
                // page then refills it.
                records.clear();
                adapter.notifyDataSetChanged();
                loadRecords(pageIndex);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances first and relies on the failure and empty paths in loadRecords to undo
                // the step.
                pageIndex++;
                loadRecords(pageIndex);
            }
        });
    }
    private void bindClicks() {
        llBack.setOnClickListener(this);
        addButton.setOnClickListener(this);
        receiveDetailLayout.setOnClickListener(this);
        useDetailLayout.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the add screen in add mode through the "add" title extra; initView sets this
            // button invisible.
            case R.id.add_action:{
                Intent intent = new Intent();
                intent.setClass(CouponUseDetailActivity.this, CouponDetailAndAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title","add");
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.line_backe_image: {
                finish();
            }
            break;
            case R.id.line_receive_detail:{
                // Receive tab: highlights this caption, relabels the headings for receiving and
                // switches state to 0. It then reloads from page 1 into an emptied list.
                receiveDetailText.setTextColor(getResources().getColor(R.color.colorRed));
                receiveDevText.setVisibility(View.VISIBLE);
                useDetailText.setTextColor(getResources().getColor(R.color.text_color_666666));
                useDevText.setVisibility(View.GONE);
                totalUsesText.setText("总领取张数");
                totalMembersText.setText("总领取人数");
                timeText.setText("领取时间");
                usesText.setText("领取张数");
                membersText.setText("领取客户");
                state = 0;
                records.clear();
                pageIndex = 1;//重置为1，必须，是从1开始查询
                adapter.notifyDataSetChanged();
                loadRecords(pageIndex);
            }
            break;
            // Use tab: mirrors the receive branch, with state 1 and the labels for using.
            case R.id.line_use_detail:{
                receiveDetailText.setTextColor(getResources().getColor(R.color.text_color_666666));
                receiveDevText.setVisibility(View.GONE);
                useDetailText.setTextColor(getResources().getColor(R.color.colorRed));
                useDevText.setVisibility(View.VISIBLE);
                totalUsesText.setText("总使用张数");
                totalMembersText.setText("总使用人数");
                timeText.setText("使用时间");
                usesText.setText("使用张数");
                membersText.setText("使用客户");
                state = 1;
                records.clear();
                pageIndex = 1;//重置为1，必须，是从1开始查询
                adapter.notifyDataSetChanged();
                loadRecords(pageIndex);
            }
            break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_use_detail);
        readIntent();
        //初始化界面
        initView();
        // The request starts before setupList creates the adapter that onSuccess notifies, so this
        // order needs the answer to arrive after onCreate returns.
        loadRecords(pageIndex);
        setupList();
        bindClicks();
    }
}
