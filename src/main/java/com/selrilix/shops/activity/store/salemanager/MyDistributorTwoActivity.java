/*
 * Shows a pageable, searchable list of second-level distributors from the staff list endpoint, and
 * opens the performance or edit screen for a chosen row. onCreate requests roles and page 1, then
 * builds the views and listeners. Every resume, keyword edit, search click and pull-down clears
 * salesList and requests page 1 again, while pull-up requests pageNo + 1. Volley callbacks append
 * rows to salesList, which the StaffListAdapter displays, and step pageNo back when a later page
 * fails or comes back empty. roleList is filled once at creation and handed as JSON to
 * SalesEditActivity.
 */
package com.selrilix.shops.activity.store.salemanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.StaffListAdapter;
import com.selrilix.shops.entity.Role;
import com.selrilix.shops.entity.Staff;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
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

public class MyDistributorTwoActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView listView;
    private ImageView addButton;
    private ImageView searchButton;
    private EditText searchEdit;
    private TextView titleView;
    private LinearLayout backLayout;

    /**
     * Page number of the latest request; pull-up raises it before loading, and loadSales lowers it
     * again when that page fails or returns nothing.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private StaffListAdapter adapter = null;
    /**
     * Rows behind the adapter; they are cleared and refilled in place, and each change is followed
     * by notifyDataSetChanged.
     */
    private List<Staff> salesList = new ArrayList<>();
    private String keyword = "";
    /**
     * Roles for the logged-in merchant user, filled asynchronously by loadRoles and sent as JSON
     * to the edit screen.
     */
    private List<Role> roleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局文件
        setContentView(R.layout.activity_my_distributor_two);
        // The role and page-1 requests go out before setupViews creates the adapter; their results
        // are handled later in the network callbacks.
        loadRoles();
        initView();

        loadSales(pageNo);

        setupViews();
        bindListeners();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        salesList.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        loadSales(1);
    }

    private void bindListeners() {
        //给输入框添加内容变化监听器
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = searchEdit.getText().toString().trim();
                pageNo = 1;
                salesList.clear();
                adapter.notifyDataSetChanged();
                loadSales(1);
            }
        });

        //给返回键绑定监听器
        backLayout.setOnClickListener(this);
        //给添加按钮绑定监听器
        addButton.setOnClickListener(this);
        //给搜索按钮绑定监听器
        searchButton.setOnClickListener(this);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one higher than the salesList index, so position 1 opens
                // the first staff row; the row's id is sent as a string extra.
                Intent intent = new Intent(MyDistributorTwoActivity.this, SalerPerformanceDetailActivity.class);
                intent.putExtra("id", String.valueOf(salesList.get(position - 1).getId()));
                intent.putExtra("name", salesList.get(position - 1).getName());
                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyDistributorTwoActivity.this, SalesEditActivity.class);
                Bundle bundle = new Bundle();
                // serializeNulls writes null role fields as explicit JSON nulls in the string that
                // is passed on.
                Gson gson = new GsonBuilder().serializeNulls().create();
                String data = gson.toJson(salesList.get(position - 1));
                // The role list is sent only after at least one role has arrived; the staff row
                // itself goes as a Parcelable.
                if (roleList != null && roleList.size() > 0) {
                    bundle.putString("roleList", gson.toJson(roleList));
                }
                bundle.putParcelable("salesInfo", salesList.get(position - 1));
                bundle.putString("type", "editSale");
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                salesList.clear();
                adapter.notifyDataSetChanged();
                loadSales(pageNo);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increments pageNo, so from page 2 the request asks for page 3; loadSales
                // undoes the step if that page fails or is empty.
                loadSales(++pageNo);
            }
        });


    }

    private void setupViews() {
        titleView.setText("二级分销商管理");
        searchEdit.setHint("输入二级分销商姓名、电话");
        adapter = new StaffListAdapter(salesList, this);
        listView.setAdapter(adapter);
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.headtitle);

        listView = (PullToRefreshListView) findViewById(R.id.bulletin_list);
        // The arguments select only the pull-up (end) loading layout, so these labels apply to
        // loading more rows.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在刷新数据中...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开立即刷新");

        //添加按钮
        addButton = (ImageView) findViewById(R.id.add_action);
        addButton.setImageResource(R.mipmap.ic_plus_grey);
        addButton.setVisibility(View.VISIBLE);
        //输入框
        searchEdit = (EditText) findViewById(R.id.searchcontent);
        //搜索按钮
        searchButton = (ImageView) findViewById(R.id.search_button);
        //上部分的搜索栏
        LinearLayout searchBar = (LinearLayout) findViewById(R.id.search_bar_liner);
        //返回键
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
    }

    /**
     * Requests the role list only while roleList is empty, sending the user's id, token, merchant
     * id, service flag and type 3. Roles are appended in the Volley callback, so the returned list
     * is the same object and is still empty when a first call returns. Parse errors and network
     * failures leave roleList unchanged.
     */
    private List<Role> loadRoles() {
        if (roleList == null || roleList.isEmpty()) {
            Map<String, String> params = new HashMap<>();
            UserInfo userInfo = UserSession.getInstance(getApplication()).getLoginUser();
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("type", "3");
            HttpRequests.postRequestSkipNull(getApplication(), "https://shop.example/qytapi/authuser/lowrole/list", "role_list", params,
                    new VolleyCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Log.d("tag", "onResponse: " + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.optBoolean("success")) {
                                    Gson gson = new Gson();
                                    List<Map> roleMaps;
                                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                                    //拿到JSONArray里的内容
                                    roleMaps = gson.fromJson(jsonArray.toString(), List.class);//Android中，通过Gson将Json类型的数据解析为Java对象。
                                    if (!roleMaps.isEmpty()) {
                                        for (Map roleMap : roleMaps) {
                                            // Gson first yields generic maps; each one is turned
                                            // back into JSON and parsed as Role to get typed
                                            // objects, and roles already present according to
                                            // Role.equals are skipped.
                                            Role role = gson.fromJson(gson.toJson(roleMap), Role.class);
                                            if (roleList.contains(role)) {
                                                continue;
                                            }
                                            roleList.add(role);
                                        }
                                    }
                                }
                            } catch (Exception jsonException) {
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {

                        }
                    });
        }
        return roleList;
    }

    /**
     * As a side effect this stores the trimmed box text in keyword, which the next loadSales uses;
     * text made only of whitespace counts as empty.
     */
    private boolean hasSearchText() {
        keyword = searchEdit.getText().toString().trim();

        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        return true;
    }

    /**
     * Requests one page of pageSize (20) rows and appends new rows to salesList. Rows already
     * present, judged by their id, are skipped.
     */
    public void loadSales(final int page) {
        Map<String, String> paramsMap = new HashMap<>();
        UserSession userSession = UserSession.getInstance(getApplicationContext());
        UserInfo userInfo = userSession.getLoginUser();
        // Every request carries the login user's id, token, merchant id and service flag; keyword
        // is sent as name only when it is non-empty.
        paramsMap.put("merchantUserId", String.valueOf(userInfo.getId()));
        paramsMap.put("sysToken", userInfo.getSysToken());
        paramsMap.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        paramsMap.put("userType", String.valueOf(userInfo.getIsService()));

        paramsMap.put("pageNo", String.valueOf(page));
        paramsMap.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(keyword)) {
            paramsMap.put("name", keyword);
        }
        HttpRequests.postRequestSkipNull(this, "https://shop.example/qytapi/staff/list/data", "mysalesmanlist", paramsMap, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("tag", "onResponse: " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success")) {
                        String data = jsonObject.optString("data");
                        JSONObject jsonData = new JSONObject(data);
                        int total = jsonData.optInt("total");
                        Log.d("MySalesListActivity", "data: " + data);
                        Gson gson = new Gson();
                        List<Map> staffMaps;
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                        //拿到JSONArray里的内容
                        staffMaps = gson.fromJson(jsonArray.toString(), List.class);//Android中，通过Gson将Json类型的数据解析为Java对象。

                        // An empty page after the first means the end was reached: pageNo steps
                        // back, e.g. from 3 to 2, so the next pull-up asks for page 3 again.
                        if (staffMaps.isEmpty()) {
                            if (page > 1) {
                                pageNo--;
                            }
                        } else {
                            for (Map staffMap : staffMaps) {
                                Staff staff = gson.fromJson(gson.toJson(staffMap), Staff.class);
                                boolean listed = false;
                                // Scans the current rows by id; a staff row whose id is already
                                // shown, such as one from the repeated page-1 request after
                                // creation, is dropped.
                                for (Staff shown : salesList) {
                                    listed |= shown.getId().equals(staff.getId());
                                }
                                if (listed) {
                                    continue;
                                }
                                salesList.add(staff);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A response whose success flag is false, or a JSON parse failure, also
                        // steps pageNo back by one, whatever the page.
                        pageNo--;
                    }

                } catch (JSONException jsonException) {
                    pageNo--;
                    jsonException.printStackTrace();
                }
                // Ends the pull animation on every success path, including parse failures.
                listView.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                // On a network failure pageNo steps back only when this is still the newest later
                // page, e.g. a failed page 3 while pageNo is 3 returns it to 2; a failure on page
                // 1 or on an older page leaves it alone.
                if (page > 1 && page == pageNo) {
                    pageNo--;
                }
                listView.onRefreshComplete();
                showToast("网络错误");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                //返回键
                finish();
                break;
            case R.id.search_button:
                //搜索
                if (!hasSearchText()) {
                    return;
                }
                pageNo = 1;
                salesList.clear();
                adapter.notifyDataSetChanged();
                loadSales(1);
                break;
            case R.id.add_action:
                //添加销售
                Intent addIntent = new Intent(this, SalesEditActivity.class);
                Bundle bundle = new Bundle();
                Gson gson = new GsonBuilder().serializeNulls().create();
                // With no loaded roles, one placeholder role is added to roleList itself, so it
                // stays there and is also sent by later long-press edits.
                if (roleList == null || roleList.isEmpty()) {
                    if (roleList == null) {
                        roleList = new ArrayList<>();
                    }
                    Role role = new Role();
                    role.setName("默认角色");
                    roleList.add(role);
                }
                String roleListJson = gson.toJson(roleList);
                bundle.putString("roleList", roleListJson);
                bundle.putString("type", "addSale");
                addIntent.putExtras(bundle);
                startActivity(addIntent);
                break;
        }
    }


}
