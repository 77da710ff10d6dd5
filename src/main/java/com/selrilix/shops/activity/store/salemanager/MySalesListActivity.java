/*
 * Shows the merchant's staff in a pull-to-refresh list backed by an injected ShopApi, with
 * long-press delete or edit and an add button. onCreate injects the APIs, then builds the views,
 * which starts an automatic refresh. It then sets the title, hint and adapter from the intent
 * extras and attaches the listeners. Every load goes through loadStaff, whose RxJava call runs on
 * the io scheduler, delivers on the main thread and registers its subscription with addDisposable.
 * Refresh, search clicks and keyword edits clear staffList and load page 1, and a successful
 * delete triggers another automatic refresh.
 */
package com.selrilix.shops.activity.store.salemanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.StaffListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.entity.Staff;
import com.selrilix.shops.picker.SingleChoicePopup;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telladex.xm.net.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 销售管理
 */
public class MySalesListActivity extends BaseBusActivity implements View.OnClickListener {


    LoginUser currentUser;
    @Inject
    ShopApi staffApi;
    @Inject
    UploadApi accountApi;

    private ListView listView;
    private TextView titleView;
    private ImageView addButton;
    private ImageView searchButton;
    private LinearLayout searchBar;
    private LinearLayout backLayout;

    private String title;
    private String hint;
    private SmartRefreshLayout refreshLayout;
    /**
     * Reset to 1 on refresh and lowered by loadStaff on error; the refresh and search paths always
     * request page 1.
     */
    private int pageNo = 1;
    private StaffListAdapter adapter = null;
    private List<Staff> staffList = new ArrayList<>();
    private String keyword = "";
    private EditText searchEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tuandui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        // The component injection above fills staffApi and accountApi before any view code runs;
        // the automatic refresh started in initView ends in loadStaff, which uses staffApi.
        super.onCreate(savedInstanceState);

        initView();
        readIntentExtras();
        bindListeners();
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
                staffList.clear();
                adapter.notifyDataSetChanged();
                loadStaff(1);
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

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The pressed row view anchors the menu, and the position is used directly as the
                // staffList index.
                showItemMenu(view, position);
                return true;
            }
        });
    }

    private void readIntentExtras() {
        Intent it = getIntent();

        // A missing or empty title extra falls back to the default staff-management title; the
        // hint is chosen the same way.
        title = !TextUtils.isEmpty(it.getStringExtra("title")) ?
                it.getStringExtra("title") :
                "员工管理";
        titleView.setText(title);
        hint = !TextUtils.isEmpty(it.getStringExtra("hint")) ? it.getStringExtra("hint") :
                "输入员工姓名/电话查询";
        searchEdit.setHint(hint);

        // The adapter wraps staffList, which is later cleared and refilled in place.
        adapter = new StaffListAdapter(staffList, this);
        listView.setAdapter(adapter);
    }

    private void showItemMenu(View v, final int position) {
        // Index 0 deletes and index 1 opens the editor, so this order must match the cases of the
        // switch below.
        String[] menus = {"删除", "编辑"};
        new SingleChoicePopup(this, new SingleChoicePopup.OnItemChosenListener() {
            @Override
            public void onItemChosen(int chosenIndex) {
                switch (chosenIndex) {
                    case 0:
                        deleteStaff(staffList.get(position).getId());
                        break;
                    case 1:
                        Intent intent = new Intent(MySalesListActivity.this, SalesEditActivity.class);
                        intent.putExtra("salesInfo", (Parcelable) staffList.get(position));
                        intent.putExtra("type", "editSale");
                        startActivity(intent);
                        break;
                }
            }
        }, v, menus);
    }

    /**
     * Shows progress, posts the id to deleteStaff and, on success, hides the progress and triggers
     * autoRefresh so the list reloads from page 1; on an HTTP error it shows the server's message.
     */
    private void deleteStaff(String id) {
        showProgress("正在提交信息...");

        Map<String, String> param = new HashMap<>();
        param.put("id", id);

        staffApi.deleteStaff(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        dismissProgress();
                        showToast("删除成功...");
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        dismissProgress();
                    }
                });

    }

    private void initView() {
        titleView = findViewById(R.id.headtitle);
        listView = findViewById(R.id.bulletin_list);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more has an empty handler and is disabled below, so the list holds only the page-1
        // response.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // Both a pull-down and autoRefresh end here, resetting to page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                staffList.clear();
                adapter.notifyDataSetChanged();
                loadStaff(pageNo);
            }
        });

        refreshLayout.setEnableLoadMore(false);
        // Starts a refresh as soon as the views are built, which is how the screen gets its first
        // data.
        refreshLayout.autoRefresh();

        //添加按钮
        addButton = findViewById(R.id.add_action);
        addButton.setImageResource(R.mipmap.ic_plus_grey);
        addButton.setVisibility(View.VISIBLE);
        //输入框
        searchEdit = findViewById(R.id.edit_search_bull);
        //搜索按钮
        searchButton = findViewById(R.id.search_button);
        //上部分的搜索栏
        searchBar = findViewById(R.id.search_bar_liner);
        searchBar.setVisibility(View.GONE);
        //返回键
        backLayout = findViewById(R.id.line_backe_image);

    }


    /**
     * Sends only the keyword, and only when it is non-empty, so every call asks for the same list
     * whatever page is. page only decides whether the refresh or the load-more indicator is
     * finished, and page 1 replaces staffList instead of appending. The empty view shows whenever
     * the returned aaData is empty. On an HTTP error the message is toasted, the matching
     * indicator is finished and pageNo goes down by one.
     */
    public void loadStaff(final int page) {
        HashMap<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }

        staffApi.listStaffData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Staff.Result>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(Staff.Result staffs) {
                        dismissProgress();
                        if (page == 1) {
                            staffList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        staffList.addAll(staffs.aaData);
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.emptyView).setVisibility(staffs.aaData.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        dismissProgress();
                        showToast(e.content);
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        pageNo--;
                        dismissProgress();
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
                staffList.clear();
                adapter.notifyDataSetChanged();
                // Search just reloads page 1 with the current keyword, which the text watcher
                // keeps in step with the box.
                loadStaff(1);
                break;
            case R.id.add_action:
                // The add screen gets only the type extra and no role list.
                Intent intent = new Intent(MySalesListActivity.this, SalesEditActivity.class);
                intent.putExtra("type", "addSale");
                startActivity(intent);
                break;
        }
    }


}
