/*
 * Shows a team screen with header totals and a per-tab achievement list for a user who belongs to
 * a team, or redirects or shows a no-team hint for one who does not. initView2 makes that choice;
 * on the team path, loadTeamStats resets per-tab state and caches the login type, initView builds
 * the tabs and the adapter for that type, and setupListeners wires refresh and selects tab 0,
 * which sends the first list request. That order is required, because later steps read
 * loginUserType, achAdapter and the per-tab maps that the earlier steps set. Every tab change goes
 * through selectTab, then refreshTab, then loadAchievements, and callbacks drop replies for a tab
 * that is no longer selected.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BottomSpacingDecoration;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.constant.StatusChecks;
import com.selrilix.shops.dialog.TeamSameInviteDialog;
import com.selrilix.shops.dialog.TeamSearchSameDialog;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.adapter.TeamAchAdapter;
import com.selrilix.shops.teashops.entity.OrderPage;
import com.selrilix.shops.teashops.entity.PriceInfo;
import com.selrilix.shops.teashops.entity.ShopTextBean;
import com.selrilix.shops.util.NumberFormatUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * userInfo and currentActivity are not declared here and come from BaseBusActivity; every request
 * reads its token, merchant id, user id and type from userInfo at call time.
 */
public class TeamActivity extends BaseBusActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_apply)
    ImageView ivApply;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.tv_total_achievement)
    TextView tvTotalAch;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab1_hint)
    TextView tvTab1Hint;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_tab2_hint)
    TextView tvTab2Hint;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.tv_tab3_hint)
    TextView tvTab3Hint;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.v_tab1_divider)
    View vTab1Divider;
    @BindView(R.id.v_tab2_divider)
    View vTab2Divider;
    @BindView(R.id.tv_new_fans_count)
    TextView tvNewFansCount;
    @BindView(R.id.tv_new_order_count)
    TextView tvNewOrderCount;
    @BindView(R.id.tv_add_staff)
    TextView tvAddStaff;
    @BindView(R.id.tv_add_dist_one)
    TextView tvAddDistOne;
    @BindView(R.id.tv_invite_dist_one)
    TextView tvInviteDistOne;
    @BindView(R.id.tv_invite_same)
    TextView tvInviteSame;
    @BindView(R.id.tv_add_dist_two)
    TextView tvAddDistTwo;
    @BindView(R.id.tv_invite_dist_two)
    TextView tvInviteDistTwo;
    @BindView(R.id.rv_ach_list)
    EasyRecyclerView rvAchList;
    @BindView(R.id.btn_create_team)
    Button btnCreateTeam;
    @BindView(R.id.btn_join_team)
    Button btnJoinTeam;
    @BindView(R.id.rlyt_no_team_hint)
    RelativeLayout rlytNoTeamHint;
    /**
     * Created only in initView, so it stays null on the no-team path; setupListeners and every
     * list callback dereference it and must run only after initView.
     */
    private TeamAchAdapter achAdapter;

    /**
     * Index 0, 1 or 2 of the selected tab; list callbacks compare their captured tab with it to
     * decide whether a reply may still touch the list.
     */
    private int currentTab = 0;

    /**
     * Page number per tab, sent with a fixed page size of 20; loadTeamStats and refreshTab reset
     * it to 1.
     */
    private Map<Integer, Integer> pageNumbers = new HashMap<>();
    /**
     * Per-tab item lists; refreshTab calls get(tab).clear(), which throws a NullPointerException
     * unless loadTeamStats has already put an entry for that tab.
     */
    private Map<Integer, List<OrderPage.OrderItem>> tabLists = new HashMap<>();

    /**
     * Null until loadTeamStats runs; every StatusChecks test in initView, selectTab,
     * loadAchievements and the click handler reads this cached value rather than userInfo.
     */
    private String loginUserType;

    /**
     * Seeds page 1 and an empty list for each of the three tabs, caches the login type, then sends
     * one asynchronous request for the header figures; the seeding and caching finish before the
     * request returns, so initView can rely on them.
     */
    private void loadTeamStats() {
        pageNumbers.put(0, 1);
        pageNumbers.put(1, 1);
        pageNumbers.put(2, 1);
        tabLists.put(0, new LinkedList<OrderPage.OrderItem>());
        tabLists.put(1, new LinkedList<OrderPage.OrderItem>());
        tabLists.put(2, new LinkedList<OrderPage.OrderItem>());
        // Assigned synchronously here, before the network call, so initView and selectTab(0),
        // which run right after this method, already see it.
        loginUserType = userInfo.getLoginUserType();
        ShopApi.getTeamAchievement(this, userInfo.getSysToken(), userInfo.getMerchantId(), userInfo.getId(), userInfo.getType(),
                new ShopApi.ResultCallback<PriceInfo>() {
                    @Override
                    public void onSuccess(PriceInfo data) {
                        // A null result leaves the header views as the layout set them; no error
                        // is shown in that case.
                        if (data != null) {
                            tvTotalNumber.setText(String.valueOf(data.getId()));
                            // Money figures go through NumberFormatUtils.formatMoney, while the
                            // counts in this block are shown as plain String.valueOf text.
                            tvTotalAch.setText(NumberFormatUtils.formatMoney(data.getCostPrice()));
                            tvTab1.setText(NumberFormatUtils.formatMoney(data.getPrice()));
                            tvTab2.setText(NumberFormatUtils.formatMoney(data.getLevelCostPrice()));
                            tvTab3.setText(NumberFormatUtils.formatMoney(data.getFactoryPrice()));
                            tvNewFansCount.setText(String.valueOf(data.getQuantity()));
                            tvNewOrderCount.setText(String.valueOf(data.getMaxNumber()));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A failure only shows a toast; the header keeps its layout values and the
                        // list load still proceeds independently.
                        Toast.makeText(currentActivity, error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Must run after initView, because it calls methods on achAdapter; its last step selects tab
     * 0, which starts the first list request.
     */
    private void setupListeners() {
        rvAchList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads whichever tab is current, starting again from page 1
                // through refreshTab.
                refreshTab(currentTab);
            }
        });

        // Both showing and tapping the error footer call resumeMore, so the adapter goes back to
        // its load-more state whether or not the user taps.
        achAdapter.setError(R.layout.view_error, new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                achAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                achAdapter.resumeMore();
            }
        });
        selectTab(0);
    }

    /**
     * Requests one page of achievements for a tab, choosing a code from the tab and the cached
     * login type. Tab 0 sends code 1 for status-one users and 0 otherwise; tab 1 is only requested
     * for status zero or one and sends 1 or 0 respectively; tab 2 is only requested for status
     * zero and sends 2. For example, a status-one user gets code 1 on tab 0 and code 0 on tab 1.
     * Any other pairing of tab and type sends nothing and leaves the list as it is.
     */
    private void loadAchievements(final int tab) {
        if (tab == 0) {
            // The type is parsed from userInfo at call time, not from loginUserType, and
            // Integer.parseInt throws NumberFormatException when that string is null or not a
            // whole number.
            int type = Integer.parseInt(userInfo.getLoginUserType());
            int code = 0;
            if (StatusChecks.isStatusOne(loginUserType)) {
                code = 1;
            }
            ShopApi.getTeamAchievementList(userInfo.getSysToken(), userInfo.getMerchantId(), userInfo.getId(), type, code,
                    pageNumbers.get(tab), 20,
                    new ShopApi.ResultCallback<ApiResponse<OrderPage>>() {
                        @Override
                        public void onSuccess(ApiResponse<OrderPage> resp) {
                            OrderPage page = resp.getData();
                            // A missing page while this tab is still selected empties the list; a
                            // missing page for a tab the user has left falls through to the check
                            // below and is ignored.
                            if (page == null && currentTab == tab) {
                                achAdapter.clear();
                                achAdapter.notifyDataSetChanged();
                                return;
                            }
                            // Drops a response for a tab that is no longer selected, so a slow
                            // reply cannot overwrite the list of the tab the user switched to. The
                            // null-page branch above also applies only to the selected tab.
                            if (currentTab != tab) {
                                return;
                            }
                            // These two header views are overwritten with the page's size and
                            // index, replacing the values loadTeamStats put there; whichever reply
                            // arrives last decides what they show.
                            tvNewFansCount.setText(String.valueOf(page.getPageSize()));
                            tvNewOrderCount.setText(String.valueOf(page.getPageIndex()));
                            // Clearing before addAll means the list shows only the page just
                            // returned, not an accumulation of pages.
                            achAdapter.clear();
                            if (resp.getData().getItems() != null && resp.getData().getItems().size() > 0) {
                                achAdapter.addAll(resp.getData().getItems());
                            }
                            achAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String error) {
                            // On failure the spinner is stopped and the adapter is told to redraw
                            // its current contents; the list itself is not cleared.
                            Toast.makeText(currentActivity, error, Toast.LENGTH_SHORT).show();
                            achAdapter.notifyDataSetChanged();
                            rvAchList.setRefreshing(false);
                        }
                    });
        } else if (tab == 1) {
            // Status-two and status-four users send no request for tab 1, so the list keeps
            // whatever it showed before.
            if (StatusChecks.isStatusZero(loginUserType) || StatusChecks.isStatusOne(loginUserType)) {
                int type = Integer.parseInt(userInfo.getLoginUserType());
                int code = 1;
                // The codes swap compared with tab 0: here a status-one user sends 0, and a
                // status-zero user sends 1.
                if (StatusChecks.isStatusOne(loginUserType)) {
                    code = 0;
                }
                ShopApi.getTeamAchievementList(userInfo.getSysToken(), userInfo.getMerchantId(), userInfo.getId(), type, code,
                        pageNumbers.get(tab), 20,
                        new ShopApi.ResultCallback<ApiResponse<OrderPage>>() {
                            @Override
                            public void onSuccess(ApiResponse<OrderPage> resp) {
                                OrderPage page = resp.getData();
                                if (page == null && currentTab == tab) {
                                    achAdapter.clear();
                                    achAdapter.notifyDataSetChanged();
                                    return;
                                }
                                if (currentTab != tab) {
                                    return;
                                }
                                tvNewFansCount.setText(String.valueOf(page.getPageSize()));
                                tvNewOrderCount.setText(String.valueOf(page.getPageIndex()));
                                achAdapter.clear();
                                if (resp.getData().getItems() != null && resp.getData().getItems().size() > 0) {
                                    achAdapter.addAll(resp.getData().getItems());
                                }
                                achAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String error) {
                                Toast.makeText(currentActivity, error, Toast.LENGTH_SHORT).show();
                                achAdapter.notifyDataSetChanged();
                                rvAchList.setRefreshing(false);
                            }
                        });
            }

        } else if (tab == 2) {
            // Only status-zero users load tab 2, always with code 2; for every other type this
            // branch sends nothing.
            if (StatusChecks.isStatusZero(loginUserType)) {
                int type = Integer.parseInt(userInfo.getLoginUserType());
                int code = 2;
                ShopApi.getTeamAchievementList(userInfo.getSysToken(), userInfo.getMerchantId(), userInfo.getId(), type, code,
                        pageNumbers.get(tab), 20,
                        new ShopApi.ResultCallback<ApiResponse<OrderPage>>() {
                            @Override
                            public void onSuccess(ApiResponse<OrderPage> resp) {
                                OrderPage page = resp.getData();
                                if (page == null && currentTab == tab) {
                                    achAdapter.clear();
                                    achAdapter.notifyDataSetChanged();
                                    return;
                                }
                                if (currentTab != tab) {
                                    return;
                                }
                                tvNewFansCount.setText(String.valueOf(page.getPageSize()));
                                tvNewOrderCount.setText(String.valueOf(page.getPageIndex()));
                                achAdapter.clear();
                                if (resp.getData().getItems() != null && resp.getData().getItems().size() > 0) {
                                    achAdapter.addAll(resp.getData().getItems());
                                }
                                achAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String error) {
                                Toast.makeText(currentActivity, error, Toast.LENGTH_SHORT).show();
                                achAdapter.notifyDataSetChanged();
                                rvAchList.setRefreshing(false);
                            }
                        });
            }
        }
    }

    /**
     * Restarts a tab from page 1 and empties its stored list before asking for data; relies on
     * loadTeamStats having created the map entries.
     */
    private void refreshTab(int tab) {
        pageNumbers.put(tab, 1);
        tabLists.get(tab).clear();
        loadAchievements(tab);
    }

    /**
     * Updates currentTab first, so any reply still in flight for the previous tab fails the
     * currentTab check in its callback and is dropped. It then highlights the chosen tab and its
     * hint, greys the other two, shows the action links for the login type and finally reloads the
     * tab.
     */
    private void selectTab(int tab) {
        currentTab = tab;
        if (tab == 0) {
            tvTab1Hint.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
            tvTab1.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
            tvTab2Hint.setTextColor(getResources().getColor(R.color.text_color_333333));
            tvTab2.setTextColor(getResources().getColor(R.color.text_color_333333));
            tvTab3Hint.setTextColor(getResources().getColor(R.color.text_color_333333));
            tvTab3.setTextColor(getResources().getColor(R.color.text_color_333333));
            // For status-zero users each tab shows exactly one set of actions: add staff on tab 0,
            // add or invite distributor on tab 1, and invite same-level on tab 2.
            if (StatusChecks.isStatusZero(loginUserType)) {
                tvAddStaff.setVisibility(View.VISIBLE);
                tvAddDistOne.setVisibility(View.GONE);
                tvInviteDistOne.setVisibility(View.GONE);
                tvInviteSame.setVisibility(View.GONE);
            } else if (StatusChecks.isStatusOne(loginUserType)) {
                tvAddDistTwo.setVisibility(View.VISIBLE);
                tvInviteDistTwo.setVisibility(View.VISIBLE);
            }
        } else if (tab == 1) {
            tvTab1Hint.setTextColor(getResources().getColor(R.color.text_color_333333));
            tvTab1.setTextColor(getResources().getColor(R.color.text_color_333333));
            tvTab2Hint.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
            tvTab2.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
            tvTab3Hint.setTextColor(getResources().getColor(R.color.text_color_333333));
            tvTab3.setTextColor(getResources().getColor(R.color.text_color_333333));
            if (StatusChecks.isStatusZero(loginUserType)) {
                tvAddStaff.setVisibility(View.GONE);
                tvAddDistOne.setVisibility(View.VISIBLE);
                tvInviteDistOne.setVisibility(View.VISIBLE);
                tvInviteSame.setVisibility(View.GONE);
            } else if (StatusChecks.isStatusOne(loginUserType)) {
                tvAddDistTwo.setVisibility(View.VISIBLE);
                tvInviteDistTwo.setVisibility(View.VISIBLE);
            }
        } else if (tab == 2) {
            tvTab1Hint.setTextColor(getResources().getColor(R.color.text_color_333333));
            tvTab1.setTextColor(getResources().getColor(R.color.text_color_333333));
            tvTab2Hint.setTextColor(getResources().getColor(R.color.text_color_333333));
            tvTab2.setTextColor(getResources().getColor(R.color.text_color_333333));
            tvTab3Hint.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
            tvTab3.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
            if (StatusChecks.isStatusZero(loginUserType)) {
                tvAddStaff.setVisibility(View.GONE);
                tvAddDistOne.setVisibility(View.GONE);
                tvInviteDistOne.setVisibility(View.GONE);
                tvInviteSame.setVisibility(View.VISIBLE);
            }
        }

        // Runs on every selection, including reselecting the current tab, so each tap reloads from
        // page 1.
        refreshTab(tab);
    }

    /**
     * Labels and shows the tabs for the cached login type. Status zero and status four both get
     * three tabs with the same labels, but only status zero shows the apply icon. Status one gets
     * two tabs and status two gets one, with the dividers hidden to match; any other type keeps
     * the layout's defaults. It then sets up the list and creates the adapter that later methods
     * depend on.
     */
    private void initView() {
        if (StatusChecks.isStatusZero(loginUserType)) {
            ivApply.setVisibility(View.VISIBLE);
            tvTab1Hint.setText(R.string.team_staff_achievement);
            tvTab2Hint.setText(R.string.team_distributor_achievement);
            tvTab3Hint.setText(R.string.team_same_achievement);
            llTab1.setVisibility(View.VISIBLE);
            llTab2.setVisibility(View.VISIBLE);
            llTab3.setVisibility(View.VISIBLE);
            vTab1Divider.setVisibility(View.VISIBLE);
            vTab2Divider.setVisibility(View.VISIBLE);
        } else if (StatusChecks.isStatusOne(loginUserType)) {
            tvTab1Hint.setText(R.string.team_distributor_one_achievement);
            tvTab2Hint.setText(R.string.team_distributor_one_staff_achievement);
            llTab1.setVisibility(View.VISIBLE);
            llTab2.setVisibility(View.VISIBLE);
            llTab3.setVisibility(View.GONE);
            vTab1Divider.setVisibility(View.VISIBLE);
            vTab2Divider.setVisibility(View.GONE);
        } else if (StatusChecks.isStatusTwo(loginUserType)) {
            tvTab1Hint.setText(R.string.team_distributor_two_achievement);
            llTab1.setVisibility(View.VISIBLE);
            llTab2.setVisibility(View.GONE);
            llTab3.setVisibility(View.GONE);
            vTab1Divider.setVisibility(View.GONE);
            vTab2Divider.setVisibility(View.GONE);
        } else if (StatusChecks.isStatusFour(loginUserType)) {
            tvTab1Hint.setText(R.string.team_staff_achievement);
            tvTab2Hint.setText(R.string.team_distributor_achievement);
            tvTab3Hint.setText(R.string.team_same_achievement);
            llTab1.setVisibility(View.VISIBLE);
            llTab2.setVisibility(View.VISIBLE);
            llTab3.setVisibility(View.VISIBLE);
            vTab1Divider.setVisibility(View.VISIBLE);
            vTab2Divider.setVisibility(View.VISIBLE);
        }

        rvAchList.setLayoutManager(new LinearLayoutManager(currentActivity));
        rvAchList.setRefreshingColorResources(R.color.text_color_primary_893E20);
        // Adds 30 units of bottom spacing under each item through BottomSpacingDecoration.
        rvAchList.addItemDecoration(new BottomSpacingDecoration(30));
        achAdapter = new TeamAchAdapter(currentActivity);
        achAdapter.setNoMore(R.layout.view_nomore);
        // setAdapterWithProgress shows the progress view until the adapter first reports data or
        // an empty state.
        rvAchList.setAdapterWithProgress(achAdapter);
    }

    /**
     * Holds the most recently opened same-level search dialog so onDestroy can dismiss it; each
     * tap on the invite link replaces it with a new dialog.
     */
    private TeamSearchSameDialog searchDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team;
    }

    /**
     * A team counts only when merchantId is positive and either the create status or the join
     * status is "1". For example, merchantId 5 with create status "0" gives no team and redirects
     * to CreateSuccessActivity; merchantId 0 with create status "1" also gives no team, matches
     * none of the "0" checks, and shows the no-team hint.
     */
    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        boolean hasTeam = userInfo.getMerchantId() > 0 &&
                (TextUtils.equals("1", userInfo.getCTeamStatus()) || TextUtils.equals("1", userInfo.getJoinStatus()));
        if (!hasTeam) {
            // The redirect branches call finish and return at once, so no view setup or request
            // runs for a closed screen; create status is tested before join status.
            if (TextUtils.equals("0", userInfo.getCTeamStatus())) {
                Intent intent = new Intent(currentActivity, CreateSuccessActivity.class);
                startActivity(intent);
                finish();
                return;
            } else if (TextUtils.equals("0", userInfo.getJoinStatus())) {
                Intent intent = new Intent(currentActivity, SubmitSuccessActivity.class);
                startActivity(intent);
                finish();
                return;
            } else if (TextUtils.equals("2", userInfo.getCTeamStatus()) || TextUtils.equals("2", userInfo.getJoinStatus())) {
                rlytNoTeamHint.setVisibility(View.VISIBLE);
            } else {
                rlytNoTeamHint.setVisibility(View.VISIBLE);
            }
            // On every no-team path that stays open, the list shows its empty view and the adapter
            // is never created, so no tab may be selected or refreshed here.
            rvAchList.showEmpty();
            rvAchList.setRefreshing(false);
        } else {
            // This order is required: loadTeamStats caches the login type and seeds the maps,
            // initView creates the adapter, and setupListeners uses both before triggering the
            // first load.
            loadTeamStats();
            initView();
            setupListeners();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed avoids
        // Android's leaked-window error; clearing the field drops the reference.
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();
        }
        searchDialog = null;
        super.onDestroy();
    }

    /**
     * Closes this screen when an RxBus event tagged "createSuccess" arrives; the string payload is
     * ignored.
     */
    @com.hwangjr.rxbus.annotation.Subscribe(tags = @com.hwangjr.rxbus.annotation.Tag("createSuccess"))
    public void onFileter(String date) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.iv_apply, R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3,
            R.id.btn_create_team, R.id.btn_join_team,
            R.id.tv_add_staff, R.id.tv_add_dist_one, R.id.tv_invite_dist_one, R.id.tv_invite_same, R.id.tv_add_dist_two, R.id.tv_invite_dist_two})
    public void onViewClicked(View view) {
        // Tab links set currentTab and call selectTab, and the other links each open one activity
        // or the search dialog.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_apply:
                Intent intent = new Intent();
                intent.setClass(this, TeamCheckListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_tab1:
                currentTab = 0;
                selectTab(0);
                break;
            case R.id.ll_tab2:
                // Status-four users cannot switch to the second or third tab, even though initView
                // shows both for that type; only tab 0 can be selected.
                if(StatusChecks.isStatusFour(loginUserType)){
                    return;
                }
                currentTab = 1;
                selectTab(1);
                break;
            case R.id.ll_tab3:
                if(StatusChecks.isStatusFour(loginUserType)){
                    return;
                }
                currentTab = 2;
                selectTab(2);
                break;
            case R.id.btn_create_team:
                Intent createTeam = new Intent();
                createTeam.setClass(this, TeamCreate1Activity.class);
                startActivity(createTeam);
                break;
            case R.id.btn_join_team:
                Intent joinTeam = new Intent();
                joinTeam.setClass(this, TeamJoin1Activity.class);
                startActivity(joinTeam);
                break;
            case R.id.tv_add_staff:
                Intent staffIntent = new Intent();
                staffIntent.setClass(this, TeamAddStaffActivity.class);
                startActivity(staffIntent);
                break;
            case R.id.tv_add_dist_one:
                Intent intentOne = new Intent();
                intentOne.setClass(this, TeamAddDistOneActivity.class);
                startActivity(intentOne);
                break;
            case R.id.tv_invite_dist_one:
                break;
            case R.id.tv_invite_same:
                // Starts a chain of dialogs: the search dialog sends the entered phone to
                // checkPhone, a successful check opens an invite dialog filled with the returned
                // texts and phone, and confirming that dialog sends inviteShare.
                TeamSearchSameDialog searchSameDialog = new TeamSearchSameDialog(this);
                searchDialog = searchSameDialog;
                searchSameDialog.setSearchListener(new TeamSearchSameDialog.SearchListener() {
                    @Override
                    public void onSearch(final String phone) {
                        ShopApi.checkPhone(TeamActivity.this, phone, new ShopApi.ResultCallback<ApiResponse<ShopTextBean>>() {
                            @Override
                            public void onSuccess(ApiResponse<ShopTextBean> response) {
                                if (response.isSuccess()) {
                                    TeamSameInviteDialog inviteDialog = new TeamSameInviteDialog(TeamActivity.this);
                                    // getData() is dereferenced without a null check, so a
                                    // successful response is expected to carry a body.
                                    inviteDialog.setFirstText(response.getData().getFirstText());
                                    inviteDialog.setSecondText(response.getData().getSecondText());
                                    inviteDialog.setPhone(phone);
                                    inviteDialog.setInviteListener(new TeamSameInviteDialog.InviteListener() {
                                        @Override
                                        public void onInvite(String content, String phone) {
                                            // The phone sent here is the one the invite dialog
                                            // passes to onInvite, which shadows the searched phone
                                            // captured above.
                                            ShopApi.inviteShare(TeamActivity.this, phone, content, new ShopApi.ResultCallback<ApiResponse<String>>() {
                                                @Override
                                                public void onSuccess(ApiResponse<String> result) {
                                                    if (result.isSuccess()) {
                                                        // A successful invite shows a fixed confirmation
                                                        // text, while a rejected one shows the server's
                                                        // message.
                                                        showToast("邀请信息已发送");
                                                    } else {
                                                        showToast(result.getMessage());
                                                    }
                                                }

                                                @Override
                                                public void onError(String msg) {
                                                    showToast(msg);
                                                }
                                            });
                                            if(TextUtils.equals("0", phone)){

                                            } else if(TextUtils.equals("2", phone)){

                                            }
                                        }
                                    });
                                    inviteDialog.show();
                                } else {
                                    showToast(response.getMessage());
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                showToast(msg);
                            }
                        });
                    }
                });
                searchSameDialog.show();
                break;
            case R.id.tv_add_dist_two:
                Intent intentTwo = new Intent();
                intentTwo.setClass(this, TeamAddDistTwoActivity.class);
                startActivity(intentTwo);
                break;
            case R.id.tv_invite_dist_two:
                break;
        }
    }
}
