/*
 * Lists the team requests awaiting review and opens the detail screen for the row tapped. The
 * login user type, read before anything else, picks the list endpoint: status zero queries by
 * merchant id, and status one, two or three query by user id. Each successful load replaces both
 * the local checkList and the adapter contents. Click positions can therefore index checkList
 * directly. Pull-to-refresh reruns the same query.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BottomSpacingDecoration;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.constant.StatusChecks;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.adapter.TeamCheckAdapter;
import com.selrilix.shops.teashops.entity.TeamCheckListBean;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 团队审核列表
 */

public class TeamCheckListActivity extends BaseBusActivity {
    @BindView(R.id.iv_toback)
    ImageView ivToback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_ach_list)
    EasyRecyclerView rvAchList;

    /**
     * Mirrors the adapter's items so a click position can be turned back into a bean. It is
     * replaced wholesale on each successful load.
     */
    private List<TeamCheckListBean.ListBean> checkList = new LinkedList<>();
    private TeamCheckAdapter adapter;
    /**
     * Set by initUserType, which must run before the first load because loadCheckList branches on
     * it. User types other than zero through three load nothing.
     */
    private String loginUserType;

    private void loadCheckList() {
        // 按登录用户类型加载待审核列表
        if (StatusChecks.isStatusZero(loginUserType)) {
            ShopApi.getJoinTeamList(this, userInfo.getMerchantId(), new ShopApi.ResultCallback<ApiResponse<TeamCheckListBean>>() {
                @Override
                public void onSuccess(ApiResponse<TeamCheckListBean> result) {
                    // A null response, data or list leaves the current rows in place and only
                    // stops the refresh indicator.
                    if (result == null || result.getData() == null || result.getData().getList() == null) {
                        rvAchList.setRefreshing(false);
                        return;
                    }
                    // Clearing before adding makes a reload replace the rows rather than append to
                    // them. The adapter receives the same items in the same order, so its
                    // positions stay aligned with checkList.
                    checkList.clear();
                    checkList.addAll(result.getData().getList());

                    adapter.clear();
                    adapter.addAll(checkList);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String msg) {
                    rvAchList.setRefreshing(false);
                    showToast(msg);
                }
            });
        }
        else if (StatusChecks.isStatusOne(loginUserType) || StatusChecks.isStatusThree(loginUserType) || StatusChecks.isStatusTwo(loginUserType)) {
            // This branch queries by the user's own id, while the status-zero branch queries by
            // merchant id.
            ShopApi.getInvestJoinTeamList(this, userInfo.getId(), new ShopApi.ResultCallback<ApiResponse<TeamCheckListBean>>() {
                @Override
                public void onSuccess(ApiResponse<TeamCheckListBean> result) {
                    if (result == null || result.getData() == null || result.getData().getList() == null) {
                        rvAchList.setRefreshing(false);
                        return;
                    }
                    checkList.clear();
                    checkList.addAll(result.getData().getList());

                    adapter.clear();
                    adapter.addAll(checkList);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String msg) {
                    rvAchList.setRefreshing(false);
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Both the first load and pull-to-refresh go through this method.
     */
    private void reloadCheckList() {
        loadCheckList();
    }

    private void initView() {
        rvAchList.setLayoutManager(new LinearLayoutManager(currentActivity));
        rvAchList.setRefreshingColorResources(R.color.text_color_primary_893E20);
        rvAchList.addItemDecoration(new BottomSpacingDecoration(1));
        // The adapter is created here, before initListeners, because the load callbacks and the
        // item click listener both use it.
        adapter = new TeamCheckAdapter(currentActivity);
        adapter.setNoMore(R.layout.view_nomore);
        // The error view resumes loading through resumeMore both when it is shown and when it is
        // tapped.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        rvAchList.setAdapterWithProgress(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_check_list;
    }

    private void initUserType() {
        loginUserType = userInfo.getLoginUserType();
    }

    private void initListeners() {
        reloadCheckList();

        rvAchList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadCheckList();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions outside checkList, such as a position that went stale after a
                // reload shrank the list.
                if (position < 0 || position >= checkList.size()) {
                    return;
                }
                TeamCheckListBean.ListBean checkBean = checkList.get(position);
                Intent intent = new Intent();
                intent.setClass(TeamCheckListActivity.this, TeamCheckDetailActivity.class);
                // The bean travels as a Serializable extra under the key "CheckBean", which the
                // detail screen reads back.
                intent.putExtra("CheckBean", checkBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        // 初始化
        initUserType();
        initView();
        initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("待审核");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_toback)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
        }
    }
}
