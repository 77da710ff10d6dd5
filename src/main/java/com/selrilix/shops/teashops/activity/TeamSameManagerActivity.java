/*
 * Lists the peer merchants shared with the signed-in merchant and lets the user search, delete or
 * open them. On entry the screen finishes if there is no userInfo; otherwise it builds the list,
 * attaches listeners and loads. A text change, a pull-to-refresh or a successful delete each
 * reload with the current keyword, pageIndex and a page size of 200, and a successful reload
 * replaces the adapter's contents. Selecting an item opens RepertoryMyShareActivity for a normal
 * status or SameCheckActivity for a pending one.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.selrilix.shops.constant.SameStatus;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.adapter.SameTeamAdapter;
import com.selrilix.shops.teashops.entity.TeamSameBean;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class TeamSameManagerActivity extends BaseBusActivity {

    @BindView(R.id.iv_toback)
    ImageView ivToback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_user_list)
    EasyRecyclerView rvUserList;
    SameTeamAdapter sameAdapter;
    /**
     * Nothing in this class changes it, so every request asks for page 1.
     */
    private int pageIndex = 1;
    /**
     * Null until the first edit to the search field, so the first load sends a null keyword.
     */
    private String searchKeyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_same_manager;
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        // finish only marks the activity as finishing and does not leave this method, so the null
        // check below is what stops the calls that would dereference userInfo.
        finishIfNoAccount();
        if (userInfo == null) {
            return;
        }
        // initView creates sameAdapter and initListeners calls setListener on it, so swapping
        // these two calls throws a NullPointerException.
        initView();
        initListeners();
        loadSameList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initListeners() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed and sent on every edit, so typing " tea " sends "tea", with
                // one request per keystroke.
                searchKeyword = s.toString().trim();
                loadSameList();
            }
        });

        rvUserList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSameList();
            }
        });

        sameAdapter.setListener(new SameTeamAdapter.OnSameItemListener() {
            @Override
            public void onItemClick(int merchantId) {
                // Deletes by merchantId. On success it shows a confirmation and reloads the list;
                // a server refusal or a request error shows only the message.
                ShopApi.deleteShareMerchant(TeamSameManagerActivity.this, merchantId, new ShopApi.ResultCallback<ApiResponse<String>>() {
                    @Override
                    public void onSuccess(ApiResponse<String> data) {
                        if (data.isSuccess()) {
                            showToast(getString(R.string.team_delete_same_success));
                            loadSameList();
                        } else {
                            showToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        showToast(error);
                    }
                });
            }

            @Override
            public void onItemSelected(TeamSameBean.SameBean sameBean) {
                // Status is compared with the integer codes of SameStatus. NORMAL opens the shared
                // repertory and CHECK_PENDING opens the review screen, while any other status does
                // nothing.
                if (sameBean.getStatus() == SameStatus.getCode(SameStatus.NORMAL).intValue()) {
                    Intent intent = new Intent();
                    intent.setClass(TeamSameManagerActivity.this, RepertoryMyShareActivity.class);
                    // The receiving screen reads the id under the key "MerchantId".
                    intent.putExtra("MerchantId", sameBean.getMerchantId());
                    startActivity(intent);
                } else if (sameBean.getStatus() == SameStatus.getCode(SameStatus.CHECK_PENDING).intValue()) {
                    Intent intent = new Intent();
                    intent.setClass(TeamSameManagerActivity.this, SameCheckActivity.class);
                    intent.putExtra("SameBean", sameBean);
                    startActivity(intent);
                }
            }
        });

    }

    private void loadSameList(){
        // Sends the token, ids, service flag, keyword (possibly null), pageIndex and a page size
        // of 200.
        ShopApi.getMerchantShareList(this, userInfo.getSysToken(), userInfo.getMerchantId(), userInfo.getId(), userInfo.getIsService(),
            searchKeyword, pageIndex, 200, new ShopApi.ResultCallback<ApiResponse<TeamSameBean>>() {
            @Override
            public void onSuccess(ApiResponse<TeamSameBean> data) {
                if (data.isSuccess()){
                    // Clearing before addAll makes each successful load replace the list rather
                    // than extend it.
                    sameAdapter.clear();
                    sameAdapter.addAll(data.getData().getList());
                    sameAdapter.notifyDataSetChanged();
                } else {
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                showToast(error);
                // On a request error the spinner is stopped here, so a failed pull-to-refresh does
                // not leave it spinning.
                rvUserList.setRefreshing(false);
            }
        });
    }

    private void initView(){
        tvTitle.setText(R.string.team_same_manager);
        rvUserList.setLayoutManager(new LinearLayoutManager(currentActivity));
        rvUserList.setRefreshingColorResources(R.color.text_color_primary_893E20);
        rvUserList.addItemDecoration(new BottomSpacingDecoration(2));
        sameAdapter = new SameTeamAdapter(currentActivity);
        // Uses the no-more footer as its end-of-list view.
        sameAdapter.setNoMore(R.layout.view_nomore);
        rvUserList.setAdapterWithProgress(sameAdapter);
    }



    /**
     * Only finishes the activity; callers still have to return themselves when userInfo is null.
     */
    private void finishIfNoAccount() {
        if (userInfo == null) {
            finish();
        }
    }

    @OnClick(R.id.iv_toback)
    public void onViewClicked(View mView) {
        // The back icon is the only id routed here.
        switch (mView.getId()) {
            case R.id.iv_toback:
                finish();
                break;
        }
    }
}
