/*
 * Member management screen with a letter-sorted member list, a side bar for jumping to a letter, a
 * search box, and a drawer of member grades that filters the list and lets grades be added or
 * deleted. onCreate injects the API client and builds the views. It then starts a refresh, whose
 * listener calls loadVips, and calls loadGroups. Every change of keyword, grade or refresh goes
 * through loadVips, which clears vipList, refills it from one large page and keeps only the newest
 * response. The type extra decides what tapping a member does: return it to the caller, open its
 * detail, or open recharging.
 */
package com.selrilix.shops.activity.fans.vipmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.cashier.cashierchange.StatementActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipStored.RechargeCardActivity;
import com.selrilix.shops.adapter.VipGroupAdapter;
import com.selrilix.shops.adapter.VipListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.entity.VipGroupInfo;
import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.picker.GroupAddPopup;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.VipInfoComparator;
import com.selrilix.shops.views.SideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telladex.xm.net.HttpError;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipManagerActivity extends BaseBusActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView addText;
    private SideBar sideBar;
    private TextView dialogText;
    private EditText searchEdit;
    private ImageView searchImageBtn;
    private TextView memberCountText;
    private ListView memberListView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout backLayout;
    private ImageView leftMenuImage;
    private DrawerLayout drawerLayout;
    private ListView groupListView;
    private LinearLayout addGroupButton;
    private LinearLayout deleteGroupButton;
    private ImageView nonGroupImage;


    /**
     * Every write sets this to 1, so together with pageSize each load asks only for the first
     * page.
     */
    private int pageIndex = 1;
    /**
     * Sent as the pageSize parameter, so the single requested first page can span the whole member
     * list.
     */
    private int pageSize = 100000;
    /**
     * Same list object the member adapter was built with, so clearing or filling it and then
     * calling notifyDataSetChanged updates the list view; it is re-sorted after each load.
     */
    private List<VipInfo> vipList = new ArrayList<>();
    /**
     * Member ids in the order the server returned them, cleared and refilled alongside vipList.
     */
    private List<String> vipIds = new ArrayList<>();
    /**
     * Incremented by each loadVips call; only the response of the latest call is shown.
     */
    private int vipRequestSeq = 0;
    private VipListAdapter memberAdapter;
    private VipGroupAdapter groupAdapter;

    /**
     * Orders vipList after each successful load, once filledData has normalized the letters.
     */
    private VipInfoComparator sortComparator;

    /**
     * Trimmed search text; when it is empty, loadVips sends no keyword parameter.
     */
    private String keyword = "";

    /**
     * Package-visible so VipManagerInjector can assign it; every member and grade request on this
     * screen goes through it.
     */
    ShopApi vipApi;
    LoginUser loginUser;
    UploadApi shopApi;

    /**
     * Put into the returned bundle for type 1 only when it is non-empty.
     */
    private String basicInfo = "";

    /**
     * Entry 0 is the synthetic 所有客户 group with id "0", added by loadGroups, and server grades
     * follow it. Declared as an ArrayList because it is passed through putParcelableArrayList to
     * the next screens.
     */
    private ArrayList<VipGroupInfo> groups = new ArrayList<>();

    private List<String> groupIds = new ArrayList<>();

    /**
     * Grade filter for loadVips; "0" means all members and sends no gradeId parameter.
     */
    private String gradeId = "0";

    /**
     * Holds -1 until known. The first successful load that finds groups non-empty stores its list
     * size here and in groups[0]; for example, 37 members give 所有客户 a count of 37. Later loads do
     * not change it, and loadGroups reuses it for the rebuilt entry.
     */
    private int allMemberCount = -1;

    /**
     * Read from the "type" extra, default 0: 1 returns a tapped member to the caller, 0 opens its
     * detail, and any other value opens recharging; 2 also retitles the screen.
     */
    private int type = 0;

    /**
     * Result code passed to setResult together with the chosen member in type 1.
     */
    private int resultCode = 10002;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Read before initView, which picks the title from it.
        type = getIntent().getIntExtra("type",0);
        initView();
        // Needs the views found by initView, and starts the first member load through autoRefresh.
        setupList();
        // Fills groups with the 所有客户 entry at once and appends the server grades when they arrive.
        loadGroups();
        bindListeners();
    }

    private void initView() {
        titleText = findViewById(R.id.headtitle);
        titleText.setText("客户管理");

        if (type == 2) {
            titleText.setText("客户储值");
        }

        addText = findViewById(R.id.tv_edit);
        addText.setText("新增");
        addText.setOnClickListener(this);
        addText.setVisibility(View.VISIBLE);
        addText.setTextColor(getResources().getColor(R.color.colorOrange));

        dialogText = findViewById(R.id.dialog);

        sortComparator = new VipInfoComparator();
        sideBar = findViewById(R.id.sidrbar);
        sideBar.setTextView(dialogText);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 means no matching section, and the list position is then left
                // where it is.
                int position = memberAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    memberListView.setSelection(position);
                }
            }
        });

        searchEdit = findViewById(R.id.search_edit);
        searchImageBtn = findViewById(R.id.search_image_btn);
        memberCountText = findViewById(R.id.member_count_text);
        memberCountText.setVisibility(View.GONE);
        memberListView = findViewById(R.id.member_list);
        refreshLayout = findViewById(R.id.refreshLayout);
        backLayout = findViewById(R.id.line_backe_image);
        leftMenuImage = findViewById(R.id.image_left_menu);
        drawerLayout = findViewById(R.id.drawerLayout);
        groupListView = findViewById(R.id.left_listview);
        addGroupButton = findViewById(R.id.line_add_group);
        deleteGroupButton = findViewById(R.id.line_delete_group);
        nonGroupImage = findViewById(R.id.image_non_group);

        // groups is still empty here because loadGroups runs after initView, so the placeholder
        // shows until showGroupList hides it.
        if (groups == null || groups.size() == 0)
        {
            nonGroupImage.setVisibility(View.VISIBLE);
        }
    }

    private void setupList() {
        memberAdapter = new VipListAdapter(this, vipList);
        memberListView.setAdapter(memberAdapter);

        // Pull-to-refresh restarts from page 1 with empty lists, keeping the current keyword and
        // grade.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                vipList.clear();
                vipIds.clear();
                memberAdapter.notifyDataSetChanged();
                loadVips(pageIndex);
            }
        });
        // Triggers the listener above, which makes the first member load.
        refreshLayout.autoRefresh();

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped group as selected, which the delete button later relies
                // on, then filters by that group's id; tapping entry 0 sets gradeId to "0" and
                // removes the filter.
                if (ListView.INVALID_POSITION != position) {
                    for (int i = 0; i < groups.size(); i++) {
                        if (i == position) {
                            groups.get(position).setSelected(true);
                        } else {
                            groups.get(i).setSelected(false);
                        }
                    }
                    gradeId = groups.get(position).getId();
                    pageIndex = 1;
                    loadVips(pageIndex);
                    groupAdapter.notifyDataSetChanged();
                    drawerLayout.closeDrawers();
                }

            }
        });
    }

    private void bindListeners() {

        //搜索监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change reloads at once; fast typing starts several requests, and
                // vipRequestSeq lets only the last one fill the list.
                keyword = s.toString().trim();
                vipList.clear();
                vipIds.clear();
                memberAdapter.notifyDataSetChanged();
                pageIndex = 1;
                loadVips(pageIndex);

            }
        });

        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The casts below require VipInfo to implement Serializable for types 0 and 1 and
                // Parcelable for other types; otherwise the tap throws ClassCastException.
                if (type == 1) {
                    Intent intent = new Intent(VipManagerActivity.this, StatementActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("vipInfo", (Serializable) vipList.get(position));
                    if (basicInfo.length() > 0) {
                        bundle.putString("basicInfo", basicInfo);
                    }
                    intent.putExtras(bundle);
                    // The member goes back to the caller in the result intent, and the screen
                    // closes.
                    setResult(resultCode, intent);
                    finish();
                } else if (type == 0){
                    Intent intent = new Intent(VipManagerActivity.this, VipDetailMsgActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("vipInfo", (Serializable) vipList.get(position));
                    bundle.putParcelableArrayList("groupList", groups);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VipManagerActivity.this, RechargeCardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("vipInfo", (Parcelable) vipList.get(position));
                    bundle.putParcelableArrayList("groupList", groups);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        leftMenuImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        addGroupButton.setOnClickListener(this);
        deleteGroupButton.setOnClickListener(this);
    }

    /**
     * 取首字母（大写）作为分组字母，不是 A-Z 的归为 "#"
     */
    private List<VipInfo> filledData(List<VipInfo> arrays) {

        for (int i = 0; i < arrays.size(); i++) {
            String pinyin = arrays.get(i).getLetter();
            // Entries with a null or empty letter are left as they are. The rest are rewritten in
            // place, so "zhang" becomes "Z" and "3abc" becomes "#". The returned list is the
            // argument itself.
            if (!TextUtils.isEmpty(pinyin)) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    arrays.get(i).setLetter(sortString.toUpperCase());
                } else {
                    arrays.get(i).setLetter("#");
                }
            }
        }
        return arrays;
    }

    /**
     * Replaces the member list with one page for the current keyword and grade; the parameter
     * shadows the field and is sent as pageIndex.
     */
    public void loadVips(int pageIndex) {
        // Clearing first empties the view while the request is pending, so a failed request leaves
        // an empty list.
        vipList.clear();
        vipIds.clear();
        memberAdapter.notifyDataSetChanged();
        // This call's token: its response is applied only if no later loadVips call has raised
        // vipRequestSeq in the meantime.
        final int requestSeq = ++vipRequestSeq;

        Map<String, String> map = new HashMap<String, String>();
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        // Optional filters are added only when set, so an unfiltered load sends neither keyword
        // nor gradeId.
        if (keyword != null && !keyword.equals("")) {
            map.put("keyword", keyword);
        }
        if (gradeId != null && !gradeId.equals("0")) {
            map.put("gradeId", gradeId);
        }
        // The request runs on an IO thread, and results come back on the main thread, where the
        // list and adapter are changed.
        vipApi.listMemberPayOrders(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VipInfo.Result>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError httpError) {
                        // On error only the spinner stops; the lists stay empty from the clearing
                        // above.
                        showToast(httpError.content);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(VipInfo.Result vipInfos) {
                        // Drops a stale reply. For example, after typing "ab", the reply for "a"
                        // carries token 1 while vipRequestSeq is 2.
                        if (requestSeq != vipRequestSeq) {
                            return;
                        }

                        for (VipInfo vipInfo : vipInfos.list) {
                            vipList.add(vipInfo);
                            vipIds.add(vipInfo.getId());
                        }

                        // Checked only while the count is unknown; it stays -1 if groups is still
                        // empty when the reply lands.
                        if (allMemberCount == -1) {
                            if (groups != null && groups.size() > 0) {
                                groups.get(0).setMemberCount(vipInfos.list.size());
                                allMemberCount = vipInfos.list.size();
                                if (groupAdapter != null) {
                                    groupAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Letters are normalized before the sort and before the adapter is
                        // notified.
                        filledData(vipList);
                        Collections.sort(vipList, sortComparator);

                        refreshLayout.finishRefresh();
                        memberAdapter.notifyDataSetChanged();

                        // Passes whether the result is empty to the base activity's status view.
                        setStatusViewVisible(vipList.isEmpty());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Rebuilds the grade list from scratch: the selected 所有客户 entry first, then the server's
     * grades, after which showGroupList attaches a new adapter.
     */
    private void loadGroups() {
        groups.clear();
        groupIds.clear();

        // Carries allMemberCount, which is still -1 if no member load has counted yet.
        groups.add(new VipGroupInfo("0", "所有客户", allMemberCount, true));
        groupIds.add("0");

        Map<String, String> map = new HashMap<String, String>();
        // Sent with no parameters; the grades arrive on the main thread and are appended after
        // entry 0.
        vipApi.listMemberGrades(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<VipGroupInfo>>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError httpError) {
                        showToast(httpError.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(List<VipGroupInfo> vipGroupInfos) {
                        for (VipGroupInfo vipInfo : vipGroupInfos) {
                            groups.add(vipInfo);
                            groupIds.add(vipInfo.getId());
                        }

                        showGroupList();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Deletes the grade with groupId on the server, then reloads both members and grades.
     */
    private void deleteGroup(String groupId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", groupId);

        showProgress("正在提交...");
        vipApi.deleteMemberGrade(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError httpError) {
                        showToast(httpError.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject result) {

                        dismissProgress();

                        // The deleted grade can no longer filter, so the filter returns to all
                        // members before the reloads.
                        gradeId = "0";
                        pageIndex = 1;
                        loadVips(pageIndex);
                        loadGroups();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Sends groupName as the name of a new grade; on success only the grade list is reloaded, and
     * the members and gradeId stay as they were.
     */
    private void createMember(String groupName) {
        Map<String, String> map = new HashMap<>();

        map.put("name", groupName);

        showProgress("正在提交...");
        vipApi.insertMemberGrade(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError httpError) {
                        showToast(httpError.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject result) {

                        dismissProgress();

                        loadGroups();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    private void showGroupList() {
        // A new adapter is made on every call, over the same groups list.
        groupAdapter = new VipGroupAdapter(groups, getApplicationContext());
        groupListView.setAdapter(groupAdapter);

        // After loadGroups, groups holds at least the 所有客户 entry, so this hides the placeholder.
        if (groups != null && groups.size() > 0) {
            nonGroupImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                Intent intent = new Intent(VipManagerActivity.this, VipCreateMsgActivity.class);
                Bundle bundle = new Bundle();
                // The create screen receives the current grade list.
                bundle.putParcelableArrayList("groupList", groups);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.image_left_menu:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.line_add_group:
                // The popup hands the entered name to onGroupAdded, which creates the grade on the
                // server.
                GroupAddPopup groupAddPopup = new GroupAddPopup(this, v);
                groupAddPopup.setOnGroupAddListener(new GroupAddPopup.OnGroupAddListener() {
                    @Override
                    public void onGroupAdded(String groupName) {

                        VipGroupInfo vipGroupInfo = new VipGroupInfo(groupName);

                        createMember(groupName);

                    }

                });
                break;
            case R.id.line_delete_group:
                // Deletes the first selected grade; if that is the 所有客户 entry with id "0", nothing
                // is deleted, since it exists only on this screen.
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i).isSelected()) {
                        if (groups.get(i).getId().equals("0")) {
                            return;
                        }
                        deleteGroup(groups.get(i).getId());
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
