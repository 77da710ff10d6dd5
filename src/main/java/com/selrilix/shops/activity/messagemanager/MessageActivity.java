/*
 * Shows the merchant's messages as a paged pull-to-refresh list. loadMessages posts the login
 * user's ids, token and page number, then appends the parsed rows to the shared messages list that
 * the adapter displays. messageIds runs in step with that list so repeated rows are skipped.
 * Pull-down clears both lists and reloads page 1, and pull-up asks for the next page. Tapping a
 * row marks it read, both locally and on the server, and opens MessageDetailActivity with the row
 * as JSON.
 */
package com.selrilix.shops.activity.messagemanager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.ShopInfoBean;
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

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView headTitle;
    private PullToRefreshListView messageList;
    /**
     * Holds the page last requested. It starts at 1, is reset to 1 on pull-down and raised by one
     * on pull-up. It is lowered by one whenever a request brings no new page, so the next pull-up
     * asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private BaseListAdapter<ShopInfoBean> adapter;
    /**
     * Backing list shared with the adapter. loadMessages appends to it and markMessageRead
     * replaces entries in place, and each change is followed by notifyDataSetChanged.
     */
    private List<ShopInfoBean> messages = new ArrayList<>();
    /**
     * Holds the getType value of each entry in messages, in the same order. It keeps a row already
     * shown from being added twice, and the same value is sent as messageId when a row is marked
     * read.
     */
    private List<Integer> messageIds = new ArrayList<>();

    private void initView() {
        headTitle = findViewById(R.id.headtitle);
        headTitle.setText("消息");

        backLayout = findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);

        messageList = findViewById(R.id.message_list);
        // getLoadingLayoutProxy(false, true) targets only the bottom (pull-up) loading layout, so
        // these labels do not change the pull-down header.
        messageList.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");// 开始上拉时显示的提示
        messageList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        messageList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");// 上拉达到一定距离时显示的提示

        adapter = new BaseListAdapter<ShopInfoBean>(this, messages, R.layout.message_list_item) {
            @Override
            public void bindItem(ViewHolder holder, ShopInfoBean item) {
                // The title, content and time views are filled from the bean's logo, intro and
                // phone fields.
                holder.setTextOrEmpty(R.id.tv_message_title, item.getLogo());
                holder.setTextOrEmpty(R.id.tv_message_content, item.getIntro());
                holder.setTextOrEmpty(R.id.tv_msg_create_time,item.getPhone());
                // Status 1 means read. Read items have their views selected and the others
                // cleared, since rows are reused.
                boolean read = item.getStatus() == 1;
                holder.setSelected(R.id.tv_message_content, read);
                holder.setSelected(R.id.tv_msg_create_time, read);
                holder.setSelected(R.id.image_msg, read);
            }

            // Left empty because taps are handled by the list's item click listener.
            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener itemListener) {

            }
        };

        messageList.setAdapter(adapter);

        messageList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over. Both lists are cleared and the adapter is notified before
                // the request, so the old rows vanish at once and page 1's rows are not rejected
                // as duplicates of the old messageIds.
                pageIndex = 1;
                messages.clear();
                messageIds.clear();
                adapter.notifyDataSetChanged();
                loadMessages(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment sends the next page number. For example, with pageIndex 2 the
                // request asks for page 3, and an empty or failed reply sets it back to 2.
                loadMessages(++pageIndex);
            }
        });

        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's positions count the pull-to-refresh header row, so position - 1 is
                // the index into messages: tapping position 1 opens messages.get(0).
                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                // The whole bean goes to the detail screen as a JSON string in the "msg" extra,
                // and serializeNulls keeps its null fields in that JSON.
                Gson gson = new GsonBuilder().serializeNulls().create();
                intent.putExtra("msg", gson.toJson(messages.get(position - 1)));
                // The row is marked read locally before the detail screen opens, so it already
                // shows as read when the user comes back.
                markMessageRead(messages.get(position - 1), position - 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests one page for the logged-in user and merges it into messages. Every path that
     * reaches a reply ends the refresh indicator. With no login user no request is made, and the
     * indicator is stopped only if the list view exists, which covers onCreate calling this before
     * initView.
     */
    private void loadMessages(int index) {
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (userInfo != null) {
            //商户Id	integer
            //商户员工Id	Integer
            //系统登录Token	String
            //用户类型	Integer
            //起始页	Integer
            //分页数据条数	Integer
            String url = "http://shop-api.example/api/merchant/list-message";
            Map<String, String> param = new HashMap<>();
            param.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            param.put("merchantUserId", String.valueOf(userInfo.getId()));
            param.put("sysToken", userInfo.getSysToken());
            param.put("userType", String.valueOf(userInfo.getIsService()));
            param.put("startIndex", String.valueOf(index));
            param.put("pageSize", String.valueOf(pageSize));
            Log.d("+++", "loadData: "+url+param);
            HttpRequests.postRequestSkipNull(this, url, "listMsg", param, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        Log.d("+++", "onMySuccess: "+result);
                        // There are three outcomes. A true success flag with rows appends them. A
                        // true flag with an empty list means there is no further page. A false
                        // flag shows the server's info text. The last two outcomes and a JSON
                        // error undo the page increment.
                        if (object.optBoolean("success")) {
                            String info = object.optString("data");
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            JSONObject jsonObject = object.getJSONObject("data");
                            String strList = jsonObject.getJSONArray("list").toString();
                            // The list is first parsed into generic maps, and each map is then
                            // re-serialized and parsed again as a ShopInfoBean.
                            List<Map<String, Object>> list = gson.fromJson(strList, new TypeToken<List<Map<String, Object>>>() {
                            }.getType());
                            if (!list.isEmpty()) {
                                for (Map<String, Object> map : list) {
                                    ShopInfoBean message = gson.fromJson(gson.toJson(map), new TypeToken<ShopInfoBean>() {
                                    }.getType());
                                    // A row whose getType value is already in messageIds is
                                    // skipped, so an overlapping or repeated page adds nothing.
                                    if (!messageIds.contains(message.getType())) {
                                        messages.add(message);
                                        messageIds.add(message.getType());
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(MessageActivity.this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
                                --pageIndex;
                            }
                        } else {
                            String info = object.optString("info");
                            Toast.makeText(MessageActivity.this, info, Toast.LENGTH_SHORT).show();
                            --pageIndex;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        --pageIndex;
                    }
                    // Runs after every outcome of the success callback, including a JSON error, so
                    // the pull indicator stops in each case.
                    messageList.onRefreshComplete();
                }

                @Override
                public void onError(VolleyError e) {
                    Toast.makeText(MessageActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    --pageIndex;
                    messageList.onRefreshComplete();
                }
            });
        } else if (messageList != null) {
            messageList.onRefreshComplete();
        }
    }

    /**
     * Sets status 1 on the tapped bean and refreshes the list, then reports the read state to the
     * server with the bean's getType value as messageId. The callbacks do not act on the reply or
     * on an error, so the local read mark stays either way.
     */
    private void markMessageRead(ShopInfoBean message, int position) {
        message.setStatus(1);
        messages.set(position, message);
        adapter.notifyDataSetChanged();

        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (userInfo != null) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            param.put("merchantUserId", String.valueOf(userInfo.getId()));
            param.put("sysToken", userInfo.getSysToken());
            param.put("userType", String.valueOf(userInfo.getIsService()));
            param.put("messageId", String.valueOf(message.getType()));

            HttpRequests.postRequestSkipNull(getApplicationContext(), "http://shop-api.example/api/merchantMessageItem/update-state", "message", param, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        boolean success = object.optBoolean("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError e) {

                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // The first page is requested before initView runs. loadMessages only touches messageList
        // when it is not null, which covers this order.
        loadMessages(pageIndex);
        initView();
    }
}
