/*
 * Lists fan activities page by page, with an optional keyword search, and opens each one in
 * LuckDrawWebActivity. loadDraws posts the page number, page size and keyword, and appends the
 * parsed LuckDraw rows to draws, which the adapter shows. It also keeps addUrl from each answer
 * for the plus button. Typing in the search box or pulling down clears the list and reloads page
 * 1, while pulling up requests the next page. Failed or empty answers step pageIndex back, so a
 * later pull-up asks for the same page again.
 */
package com.selrilix.shops.activity.fans.luckydraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.selrilix.shops.entity.LuckDraw;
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
 * 活动列表
 */
public class LuckyDrawActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView titleText;
    private EditText searchEdit;
    //ListView
    private PullToRefreshListView listView;
    //适配器
    private BaseListAdapter<LuckDraw> adapter;
    //数据集合
    private List<LuckDraw> draws = new ArrayList<LuckDraw>();
    private List<Integer> drawIds = new ArrayList<Integer>();

    /**
     * Page address for creating a new activity, taken from each answer's data object. It stays
     * null until the first answer, and LuckDrawWebActivity then loads nothing.
     */
    private String addUrl;
    //默认从第一页开始读取
    private int pageIndex = 1;
    //每页条数
    private int pageSize = 10;

    //控件初始化，
    private void initView() {
        backLayout = findViewById(R.id.line_backe_image);
        // The plus button in the header opens the add page through onClick.
        ImageView menuRight = findViewById(R.id.add_action);
        menuRight.setImageResource(R.mipmap.ic_plus_grey);
        menuRight.setVisibility(View.VISIBLE);
        menuRight.setOnClickListener(this);

        titleText = findViewById(R.id.headtitle);
        titleText.setText("活动列表");
        EditText searchTop = findViewById(R.id.searchcontent);
        listView = findViewById(R.id.pull_luckdraw);
        backLayout.setOnClickListener(this);

        searchEdit = findViewById(R.id.edit_search_luckdraw);
        // The watcher uses adapter, which setupList creates; onCreate runs setupList right after
        // initView, before any typing can happen.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //判断对EditText里面的内容是否进行了改变。如果发生改变就会触发这个事件。
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change restarts from page 1 and drops the loaded rows, which the list
                // stops showing at once.
                pageIndex = 1;
                draws.clear();
                drawIds.clear();
                adapter.notifyDataSetChanged();
                // The current text becomes the keyword; an empty box sends no keyword field at
                // all.
                loadDraws(pageIndex,s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * index is the page number, starting at 1. keyword must not be null, since isEmpty is called
     * on it.
     */
    private void loadDraws(int index,String keyword) {
        Map<String, String> data = new HashMap<String, String>();
        // The logged-in user supplies the identity and token fields of the request.
        UserInfo userInfo = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        data.put("merchantUserId",String.valueOf(userInfo.getId()));
        data.put("sysToken",userInfo.getSysToken());
        data.put("merchantId",String.valueOf(userInfo.getMerchantId()));
        data.put("userType",String.valueOf(userInfo.getIsService()));
        data.put("startIndex", String.valueOf(index));
        data.put("pageSize", String.valueOf(pageSize));
        if (!keyword.isEmpty()) {
            data.put("keyword", keyword);
        }
        String luckydrawUrl = "https://shop.example/qytapi/activity/list-activity";

        HttpRequests.postRequestSkipNull(getApplicationContext(), luckydrawUrl, "luckdraw",data, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.optBoolean("success");
                    // addUrl is read before success is checked, so a refused answer also refreshes
                    // it. An answer without a data object throws and lands in the catch, which
                    // steps pageIndex back.
                    addUrl = jsonObject.getJSONObject("data").optString("addUrl");
                    if (success) {
                        Gson gson= new GsonBuilder()
                                .serializeNulls()
                                .create();
                        // The list is first turned into generic maps; each map is then
                        // re-serialized and parsed as a LuckDraw.
                        List map = gson.fromJson(jsonObject.getJSONObject("data").getJSONArray("list").toString(), List.class);
                        if (!map.isEmpty()) {
                            for (Object amap:map
                                 ) {
                                LuckDraw draw = gson.fromJson(gson.toJson((Map<String, Object>) amap), LuckDraw.class);
                                // Rows are appended with no duplicate check, so correct paging
                                // depends on pageIndex being stepped back after every failed or
                                // empty answer.
                                draws.add(draw);
                            }
                            // Every answer, with rows or without, stops the refresh indicator.
                            listView.onRefreshComplete();
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                            listView.onRefreshComplete();
                            // Undoes the pull-up increment. Example: a pull to page 3 that returns
                            // nothing leaves pageIndex at 2, so the next pull asks for 3 again.
                            pageIndex--;
                        }
                    } else {
                        String msg = jsonObject.optString("info");
                        if (msg != null) {
                            Toast.makeText(getApplicationContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                        listView.onRefreshComplete();
                        pageIndex--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listView.onRefreshComplete();
                    pageIndex--;
                }
            }
            @Override
            public void onError(VolleyError error) {
                listView.onRefreshComplete();
                pageIndex--;
                Toast.makeText(getApplicationContext().getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //listview对绑定，使活动列表展示
    private void setupList() {
        adapter = new BaseListAdapter<LuckDraw>(getApplicationContext(), draws, R.layout.list_luckydraw_item) {
            @Override
            public void bindItem(ViewHolder holder, LuckDraw item) {
                // state is a string code: "0" shows 未发起 and "1" shows 已发起. Any other value sets no
                // text.
                String state = item.getState();
                switch (state) {
                    case "0": {
                        //未发起
                        holder.setTextOrEmpty(R.id.tv_list_luckydraw_item, "未发起");
                    }
                    break;
                    case "1": {
                        holder.setTextOrEmpty(R.id.tv_list_luckydraw_item, "已发起");
                    }
                    break;
                }

            }

            @Override
            public void bindClick(final ViewHolder holder, int position, View.OnClickListener clickListener) {
            }
        };
        listView.setAdapter(adapter);
        //顶部下拉，底部上拉的操作
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down always restarts from page 1 with an empty list, which the list
                // stops showing at once.
                pageIndex = 1;
                draws.clear();
                drawIds.clear();
                adapter.notifyDataSetChanged();
                // Passing the current text keeps the active search when the list is refreshed.
                if (searchEdit.getText().toString().isEmpty()) {
                    loadDraws(pageIndex,"");
                }else {
                    loadDraws(pageIndex,searchEdit.getText().toString()+ "");
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (searchEdit.getText().toString().isEmpty()) {
                    // The page number is advanced before the call, and loadDraws' failure and
                    // empty paths undo it.
                    loadDraws(++pageIndex,"");
                }else {
                    loadDraws(++pageIndex,searchEdit.getText().toString());
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LuckyDrawActivity.this, LuckDrawWebActivity.class);
                Bundle bundle = new Bundle();
                // Subtracting one maps list position 1 to draws index 0, because the
                // pull-to-refresh list counts one row ahead of the data.
                bundle.putSerializable("luck",draws.get(position - 1));
                intent.putExtras(bundle);
                // urlType 1 makes LuckDrawWebActivity load the row's detailsUrl; the LuckDraw
                // itself travels under "luck".
                intent.putExtra("urlType",1);
                intent.putExtra("detailsUrl",draws.get(position - 1).getDetailsUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.line_backe_image: {
                finish();
            } break;
            case R.id.add_action: {
                //来自LuckyDrawActivity添加按钮
                Intent intent = new Intent(LuckyDrawActivity.this, LuckDrawWebActivity.class);

                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                // urlType 2 with addUrl from the most recent answer.
                intent.putExtra("urlType",2);
                intent.putExtra("detailsUrl",addUrl);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw);
        initView();
        setupList();
        // The first load runs after setupList, so the adapter and refresh listener exist before
        // the answer is handled.
        loadDraws(pageIndex,"");
    }
}
