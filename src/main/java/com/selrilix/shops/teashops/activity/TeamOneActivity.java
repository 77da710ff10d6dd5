/*
 * Shows the signed-in merchant's team performance screen, unless the stored team status sends the
 * user elsewhere. If the create or join status is set and is not 1, the screen opens
 * CreateSuccessActivity or SubmitSuccessActivity and closes itself. Otherwise initView2 builds the
 * list and marks tab one as selected, then starts two independent requests. The ShopApi call fills
 * the total and per-tab figures, and the HttpRequests call fills the team list area and the
 * new-fans count. Tab clicks recolour the tabs, relabel the add button and reset pageIndex to 1;
 * two buttons open the create and join flows, and a "createSuccess" bus event closes the screen.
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.adapter.TeamAdapter;
import com.selrilix.shops.teashops.entity.GoodsResult;
import com.selrilix.shops.teashops.entity.PriceInfo;
import com.selrilix.shops.ui.jointeam.JoinTeamActivity;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamOneActivity extends BaseBusActivity {

    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_total_performance)
    TextView mTvTotalPerformance;
    @BindView(R.id.tv_tab_one_name)
    TextView mTvTabOneName;
    @BindView(R.id.tv_tab_one_num)
    TextView mTvTabStaffPerformance;
    @BindView(R.id.ll_tab_one)
    LinearLayout mLlTabOne;
    @BindView(R.id.tv_tab_two_name)
    TextView mTvTabTwoName;
    @BindView(R.id.tv_tab_two_num)
    TextView mTvTabFriendsPerformance;
    @BindView(R.id.ll_tab_two)
    LinearLayout mLlTabTwo;
    @BindView(R.id.tv_tab_three_name)
    TextView mTvTabThreeName;
    @BindView(R.id.tv_tab_three_num)
    TextView mTvTabFraternityPerformance;
    @BindView(R.id.ll_tab_three)
    LinearLayout mLlTabThree;
    @BindView(R.id.tv_new_add_fans_count)
    TextView mTvNewAddFansCount;
    @BindView(R.id.tv_new_add_order_count)
    TextView mTvNewAddOrderCount;
    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;
    /**
     * One-based page number sent as startIndex. It starts at 1, tab clicks reset it to 1, and
     * loadTeamList only lowers it while it is above 1, so it never drops below 1.
     */
    private int pageIndex = 1;
    /**
     * Created in initRecyclerView; loadTeamList and the refresh and error callbacks all use it, so
     * initRecyclerView has to run before any list request.
     */
    private TeamAdapter memberAdapter;
    @BindView(R.id.tv_add_btn)
    TextView mTvAddBtn;
    @BindView(R.id.rlyt_no_team_hint)
    RelativeLayout mRlytNoTeamHint;
    @BindView(R.id.btn_create_team)
    Button mBtnCreateTeam;
    @BindView(R.id.btn_join_team)
    Button mBtnJoinTeam;
    private Map<String, Object> mMap1=new HashMap<>();
    private Map<String, Object> mMap2=new HashMap<>();
    public TeamOneActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind uses TeamOneActivity_ViewBinding to fill every @BindView field and
        // route the @OnClick ids to onViewClicked; until it runs those fields are null.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team2;
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        // An empty create status, or one equal to 1, lets the screen load; any other number such
        // as "2" redirects. The return skips all list and network setup for a screen that is
        // already finishing. A non-empty status must be numeric text, because Integer.parseInt
        // throws on anything else.
        if (!TextUtils.isEmpty(userInfo.getCTeamStatus())&&Integer.parseInt(userInfo.getCTeamStatus()) != 1) {
            Intent i = new Intent(currentActivity, CreateSuccessActivity.class);
            startActivity(i);
            finish();
            return;
        }
        // Checked only after the create status, so when both statuses redirect,
        // CreateSuccessActivity wins. The same numeric-text rule applies here.
        if (!TextUtils.isEmpty(userInfo.getJoinStatus())&&Integer.parseInt(userInfo.getJoinStatus()) != 1) {
            Intent i = new Intent(currentActivity, SubmitSuccessActivity.class);
            startActivity(i);
            finish();
            return;
        }
        // The order matters: the adapter must exist before either load starts, because the list
        // callbacks dereference memberAdapter.
        initRecyclerView();
        initView();
        loadPerformance();
        loadTeamList();
    }

    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        mRecyclerView.setRefreshingColorResources(R.color.text_color_primary_893E20);

        // The assignment inside the call stores the adapter in memberAdapter at the same moment it
        // is attached to the recycler view.
        mRecyclerView.setAdapterWithProgress(memberAdapter = new TeamAdapter(currentActivity));
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the team request with the current pageIndex; at page 1
                // the success callback clears the adapter first.
                loadTeamList();

            }
        });
        memberAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {

            }

            @Override
            public void onMoreClick() {

            }
        });
        memberAdapter.setNoMore(R.layout.view_nomore);
        memberAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // Both handlers of the error view call resumeMore, which restarts load-more after
                // the pauseMore issued by a failed team request.
                memberAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                memberAdapter.resumeMore();
            }
        });
    }

    private void initView() {
        // Starts with tab one highlighted, using the same colour onViewClicked applies to a
        // selected tab.
        mTvTabOneName.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
        mTvTabStaffPerformance.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
    }



    private void loadPerformance() {
        // The request identifies the user by token, merchant id, user id and type. A null result
        // leaves the four figures unchanged, and an error message is shown as a short toast.
        ShopApi.getTeamAchievement(this, userInfo.getSysToken(), userInfo.getMerchantId(), userInfo.getId(), userInfo.getType(), new ShopApi.ResultCallback<PriceInfo>() {
            @Override
            public void onSuccess(PriceInfo priceInfo) {
                if (priceInfo != null) {
                    // Field-to-view mapping: costPrice is the total, price is tab one,
                    // levelCostPrice is tab two, and factoryPrice is tab three.
                    mTvTotalPerformance.setText(String.valueOf(priceInfo.getCostPrice()));
                    mTvTabStaffPerformance.setText(String.valueOf(priceInfo.getPrice()));
                    mTvTabFriendsPerformance.setText(String.valueOf(priceInfo.getLevelCostPrice()));
                    mTvTabFraternityPerformance.setText(String.valueOf(priceInfo.getFactoryPrice()));
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(currentActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void loadTeamList() {

        // Every value is sent as a string: startIndex carries pageIndex and pageSize is fixed at
        // 1. For example, page 1 for user 42 sends merchantUserId "42" and startIndex "1".
        Map<String, String> map = new HashMap<>();
        map.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        map.put("merchantUserId", String.valueOf(userInfo.getId()));//merchantUserId登录用户 id
        map.put("sysToken", userInfo.getSysToken());
        map.put("userType", String.valueOf(userInfo.getIsService()));
        map.put("startIndex", String.valueOf(pageIndex));//当前页
        map.put("pageSize", String.valueOf(1));//每页多少行数据展示
        // the request parameters carry the session token, so they are not logged
        CommonUtils.logError("teamlist::url::" + "https://shop-api.example" + "/qytapi/merchant/list-merchantTerm-memberInfo");
        HttpRequests.postRequestSkipNull(currentActivity, "https://shop-api.example" + "/qytapi/merchant/list-merchantTerm-memberInfo", "teamlist", map, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw response goes to CommonUtils.showCreateTeamDialog before any parsing,
                // whether the call succeeded or not.
                CommonUtils.showCreateTeamDialog(currentActivity, response);
                //清空所有
                if (pageIndex == 1) {
                    // Only a page-1 load empties the list, so a refresh replaces the rows; a later
                    // page would be kept alongside the earlier ones.
                    memberAdapter.clear();
                }

                try {
                    JSONObject object = new JSONObject(response);
                    // optBoolean returns false when "success" is missing or not a boolean, so such
                    // a reply takes the failure branch and shows the "info" text.
                    if (object.optBoolean("success")) {
                        CommonUtils.logError("teamlist::" + response);

                        Gson gson = new GsonBuilder().serializeNulls().create();
                        GoodsResult result = gson.fromJson(response, GoodsResult.class);

                        // Only the payload's count is used here; it becomes the new-fans figure.
                        GoodsResult.Payload data = result.getPayload();
                        //最新加入会员数量
                        mTvNewAddFansCount.setText(String.valueOf(data.count()));
                    } else {
                        // On a failure the index steps back so the next load asks for the same
                        // page again. Page 1 stays at 1.
                        CommonUtils.showToast(object.optString("info"));
                        //返回上一页
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                } catch (JSONException e) {
                    // Unparseable JSON steps the page back exactly as a server-reported failure
                    // does, without showing a toast.
                    e.printStackTrace();
                    //返回上一页
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                // Runs after every successful HTTP reply, including failures and parse errors, so
                // the page-1 clear above is always redrawn.
                memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure pauses load-more; the error view's handlers resume it.
                memberAdapter.pauseMore();
            }
        });
    }

    /**
     * Any String posted under the "createSuccess" tag closes this screen, whatever its content.
     */
    @Subscribe(tags = {@Tag("createSuccess")})
    public void onFileter(String s) {
        finish();
    }


    @OnClick({R.id.iv_toback, R.id.ll_tab_one, R.id.ll_tab_two, R.id.ll_tab_three,R.id.btn_create_team
            ,R.id.btn_join_team})
    public void onViewClicked(View view) {
        // The three tab cases change only colours, the add-button label and pageIndex; no request
        // is sent from this method.
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
            case R.id.ll_tab_one://员工
                // Clearing all six tab colours first guarantees that only the tapped tab ends up
                // highlighted.
                resetTabColors();
                mTvTabOneName.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                mTvTabStaffPerformance.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                mTvAddBtn.setText("增加员工");
                resetPageIndex();
                break;
            case R.id.ll_tab_two://好友
                resetTabColors();
                mTvTabTwoName.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                mTvTabFriendsPerformance.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                mTvAddBtn.setText("邀请好友");
                resetPageIndex();
                break;
            case R.id.ll_tab_three://同行
                resetTabColors();
                mTvTabThreeName.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                mTvTabFraternityPerformance.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                mTvAddBtn.setText("邀请同行");
                resetPageIndex();
                break;
            case R.id.btn_create_team://创建团队
                // Team creation opens on top of this screen, which stays open until the back icon
                // or a "createSuccess" event finishes it.
                Intent i= new Intent();
                i.setClass(this,TeamCreate1Activity.class);
                startActivity(i);
                break;
            case R.id.btn_join_team://加入团队
                Intent joinIntent= new Intent();
                joinIntent.setClass(this,JoinTeamActivity.class);
                startActivity(joinIntent);
                break;
        }
    }

    /**
     * Sets the name and figure of all three tabs to the neutral colour; callers then highlight one
     * tab.
     */
    private void resetTabColors() {
        mTvTabOneName.setTextColor(getResources().getColor(R.color.text_color_333333));
        mTvTabStaffPerformance.setTextColor(getResources().getColor(R.color.text_color_333333));
        mTvTabTwoName.setTextColor(getResources().getColor(R.color.text_color_333333));
        mTvTabFriendsPerformance.setTextColor(getResources().getColor(R.color.text_color_333333));
        mTvTabThreeName.setTextColor(getResources().getColor(R.color.text_color_333333));
        mTvTabFraternityPerformance.setTextColor(getResources().getColor(R.color.text_color_333333));
    }

    /**
     * Makes the next team load start from the first page, which also lets its success callback
     * clear the list.
     */
    public void resetPageIndex() {
        pageIndex = 1;
    }
}
