/*
 * Shows a paged list of job-application messages for the logged-in merchant user and opens one on
 * tap. Pulling down resets the page to 1 and clears both messages and messageIds. Pulling up
 * advances pageIndex before calling loadPage. loadPage posts the session credentials with
 * startIndex and pageSize, and appends only entries whose id is not yet in messageIds; it steps
 * pageIndex back when a page is empty, the server reports failure, the JSON can't be parsed or the
 * request errors. A tap sends the message as JSON to EmployDetailsActivity and calls markRead,
 * which marks it "1" locally and posts the change.
 */
package com.selrilix.shops.activity.store.Recruitment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.selrilix.shops.entity.ToApplyMessage;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.util.http.HttpRequests;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ToApplyMessageActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView titleView;
    private LinearLayout backLayout;
    /**
     * 1-based page number sent as startIndex. Pull-up raises it before the request and the
     * callback lowers it on any outcome that appends nothing, so after page 2 an empty page 3
     * returns it to 2 and the next pull asks for 3 again.
     */
    private int pageIndex=1;
    private int pageSize=10;
    private List<ToApplyMessage> messages = new ArrayList();
    private PullToRefreshListView listView;
    private BaseListAdapter<ToApplyMessage> adapter;
    /**
     * Ids of the entries in messages, kept in step with that list so a page that overlaps earlier
     * results adds no duplicate rows; it must be cleared together with messages.
     */
    private List<Integer> messageIds = new ArrayList<>();

    private void initView() {
        titleView = (TextView) findViewById(R.id.headtitle);
        titleView.setText("应聘消息");
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.pull_toapply_message_list);
        // The (false, true) arguments select only the end (pull-up) loading layout, so these three
        // labels apply to loading more, not to the pull-down header.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        adapter = new BaseListAdapter<ToApplyMessage>(this, messages, R.layout.itme_toapply_message) {
            @Override
            public void bindItem(ViewHolder holder, ToApplyMessage bean) {
                holder.setTextOrEmpty(R.id.tv_item_toapply_employer, bean.getResumeName());
                holder.setTextOrEmpty(R.id.tv_item_toapply_cys, bean.getJobsName());
                holder.setTextOrEmpty(R.id.tv_item_toapply_time, bean.getCreatetime());
                // "1" is the state markRead writes, so the selected image marks a message as read.
                holder.setSelected(R.id.img_item_toapply_type, "1".equals(bean.getState()));
            }

        @Override
        public void bindClick(ViewHolder holder, int position, View.OnClickListener onClickListener) {

        }
    };
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing messageIds along with messages matters: otherwise every entry of the
                // reloaded first page would be skipped as a duplicate and the list would stay
                // empty.
                pageIndex = 1;
                messages.clear();
                messageIds.clear();
                adapter.notifyDataSetChanged();
                loadPage(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pre-increment, so the request asks for the next page; loadPage's callback
                    // undoes this if nothing is appended.
                    loadPage(++pageIndex);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detailsIntent = new Intent(ToApplyMessageActivity.this, EmployDetailsActivity.class);
                Gson gson = new GsonBuilder().serializeNulls().create();
                // The list header takes position 0, hence position - 1. serializeNulls keeps null
                // fields as explicit nulls in the JSON handed to the details screen.
                detailsIntent.putExtra("msg", gson.toJson(messages.get(position - 1)));
                // Marking happens before the details screen opens, so the row already shows as
                // read on return.
                markRead(messages.get(position - 1), position - 1);
                startActivity(detailsIntent);
            }
        });
    }
    /**
     * The parameter shadows the field; the callbacks change the field through
     * ToApplyMessageActivity.this.pageIndex. Without a logged-in user no request is sent.
     */
    private void loadPage(int pageIndex) {
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if(userInfo!=null) {
            HashMap<String,String> data=new HashMap<>();
            data.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            data.put("merchantUserId", String.valueOf(userInfo.getId()));
            data.put("sysToken", userInfo.getSysToken());
            data.put("userType", String.valueOf(userInfo.getIsService()));
            data.put("startIndex", String.valueOf(pageIndex));
            data.put("pageSize", String.valueOf(pageSize));
            String url = "https://store-api.example/qytapi/applyJobRecord/list-applyJobRecord";
            Log.d("+++", "loadData: " + url);
            HttpRequests.postRequestSkipNull(this, url, "listMsg", data, new VolleyCallback() {
                @Override
                public void onSuccess(String respose) {
                    try {
                        JSONObject jsonObject = new JSONObject(respose);
                        Log.d("+++", "onMySuccess: "+respose);
                        boolean success = jsonObject.optBoolean("success");
                        if (success) {
                            String dataJson = jsonObject.optString("data");
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // Items are read as generic maps, then each map is turned back into
                            // JSON and parsed as ToApplyMessage. A response without data.list
                            // throws JSONException, which the catch treats like a failed page.
                            List<Map> msgs = gson.fromJson(jsonObject.getJSONObject("data").getJSONArray("list").toString(), List.class);
                                    if (!msgs.isEmpty()) {
                                        Iterator<Map> iterator = msgs.iterator();
                                        while (iterator.hasNext()) {
                                            Map next = iterator.next();
                                            ToApplyMessage toApplyMessage = gson.fromJson(gson.toJson(next), ToApplyMessage.class);
                                            // Duplicates are detected by id alone, so a later copy
                                            // of an already shown message is dropped even if its
                                            // fields differ.
                                            if (!messageIds.contains(toApplyMessage.getId())) {
                                                messages.add(toApplyMessage);
                                                messageIds.add(toApplyMessage.getId());
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }else {
                                        Toast.makeText(ToApplyMessageActivity.this,"已经是最后一页了",Toast.LENGTH_SHORT).show();
                                        // An empty page means the end was reached; stepping back
                                        // makes the next pull-up request the same page number
                                        // again.
                                        ToApplyMessageActivity.this.pageIndex--;
                                    }
                        }else {
                            String info = jsonObject.optString("info");
                            Toast.makeText(ToApplyMessageActivity.this, info, Toast.LENGTH_SHORT).show();
                            ToApplyMessageActivity.this.pageIndex--;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToApplyMessageActivity.this.pageIndex--;

                    }
                    // Reached after success, empty page, failure response and parse error alike,
                    // so the loading indicator is always stopped on this path.
                    listView.onRefreshComplete();
                }


                @Override
                public void onError(VolleyError error) {
                    ToApplyMessageActivity.this.pageIndex--;
                    listView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Updates the in-memory entry and redraws first, then tells the server; the server reply is
     * parsed, but the local state stays "1" whatever it says.
     */
    private void markRead(ToApplyMessage msg, int position) {
        msg.setState("1");
        messages.set(position,msg);
        adapter.notifyDataSetChanged();
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if(userInfo!=null) {
            HashMap<String, String> data = new HashMap<>();
            data.put("merchantId",String.valueOf(userInfo.getMerchantId()));
            data.put("merchantUserId", String.valueOf(userInfo.getId()));
            data.put("sysToken", userInfo.getSysToken());
            data.put("userType", String.valueOf(userInfo.getIsService()));
            data.put("applyJobRecordId", String.valueOf(msg.getId()));
            // The message id is sent as applyJobRecordId, the record whose state the server
            // updates.
            HttpRequests.postRequestSkipNull(getApplicationContext(), "https://store-api.example/qytapi/applyJobRecord/updateState", "message", data, new VolleyCallback() {
                @Override
                public void onSuccess(String respose) {
                    try {
                        JSONObject jsonObject = new JSONObject(respose);
                        boolean success = jsonObject.optBoolean("success");
                        if (success) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; it closes the screen.
        switch (v.getId()){
            case R.id.line_backe_image:{
                finish();
            }
            break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_apply_message);
        // The first page is requested with pageIndex 1 right after the layout is set, before
        // initView wires the list and adapter that the response callback uses.
        loadPage(pageIndex );
        initView();
    }
}
