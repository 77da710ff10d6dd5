/*
 * Shows a team screen with three selectable tabs, a totals area, a list and buttons to create or
 * join a team. Before any of that, it sends users whose team-creation or join status is set to
 * anything other than 1 to a result screen. ButterKnife fills the @BindView fields and routes the
 * six @OnClick views to onViewClicked. That handler highlights one tab at a time by resetting all
 * six tab labels and then recoloring the chosen pair. An RxBus event tagged createSuccess finishes
 * the screen whatever its payload.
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.ui.jointeam.JoinTeamActivity;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class TeamActivity2 extends BaseBusActivity {

    @BindView(R.id.iv_toback)
    ImageView mIvToback;

    @BindView(R.id.tv_total_performance)
    TextView mTvTotalPerformance;

    /**
     * Each tab is a name label and a number label inside a clickable LinearLayout. The ids use
     * one/two/three while the number fields are named staff, friends and fraternity, and the two
     * labels of a tab are always recolored together.
     */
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
    @BindView(R.id.rcv)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.tv_add_btn)
    TextView mTvAddBtn;
    @BindView(R.id.rlyt_no_team_hint)
    RelativeLayout mRlytNoTeamHint;
    @BindView(R.id.btn_create_team)
    Button mBtnCreateTeam;
    @BindView(R.id.btn_join_team)
    Button mBtnJoinTeam;

    private Map<String, String> leaveLevelNames = new HashMap<>();

    private Map<String, Integer> leaveLevelColors = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the 18 @BindView fields and wires the click handler through
        // TeamActivity2_ViewBinding; those fields stay null until this runs.
        ButterKnife.bind(this);
    }

    @Subscribe(tags = {
            @Tag("createSuccess")
    })
    public void onFileter(String action) {
        // The String payload is not read; any post on the createSuccess tag closes this screen.
        finish();
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        // Creation status is checked before join status, so when both are set to something other
        // than 1 only CreateSuccessActivity opens. A status that is null, empty or exactly 1 falls
        // through. A non-empty status must parse as an int, or parseInt throws
        // NumberFormatException. Example: CTeamStatus "0" opens CreateSuccessActivity, while "1"
        // moves on to the join check.
        if (!TextUtils.isEmpty(userInfo.getCTeamStatus()) && Integer.parseInt(userInfo.getCTeamStatus()) != 1) {
            startActivity(new Intent(currentActivity, CreateSuccessActivity.class));
            finish();
            // Returning right after finish keeps the team setup below from running on a screen
            // that is already closing.
            return;
        }
        if (!TextUtils.isEmpty(userInfo.getJoinStatus()) && Integer.parseInt(userInfo.getJoinStatus()) != 1) {
            startActivity(new Intent(currentActivity, SubmitSuccessActivity.class));
            finish();
            return;
        }
        loadTeamInfo();

        initView();
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team2;
    }

    private void initView() {
    }

    private void initRecyclerView() {
    }

    private void loadTeamInfo() {

    }

    public void refreshList() {
    }

    private void resetTabColors() {
        // Puts all six tab labels back to the neutral color so the click handler can then
        // highlight exactly one tab.
        mTvTabOneName.setTextColor(getResources().getColor(R.color.text_color_333333));
        mTvTabStaffPerformance.setTextColor(getResources().getColor(R.color.text_color_333333));
        mTvTabTwoName.setTextColor(getResources().getColor(R.color.text_color_333333));
        mTvTabFriendsPerformance.setTextColor(getResources().getColor(R.color.text_color_333333));
        mTvTabThreeName.setTextColor(getResources().getColor(R.color.text_color_333333));
        mTvTabFraternityPerformance.setTextColor(getResources().getColor(R.color.text_color_333333));
    }

    @OnClick({R.id.iv_toback, R.id.ll_tab_one, R.id.ll_tab_two, R.id.ll_tab_three, R.id.btn_create_team, R.id.btn_join_team})
    public void onViewClicked(View view) {
        int id_rtn = view.getId();
        // A tab click resets the colors, highlights the chosen tab and relabels the shared add
        // button for it (add staff, invite friends, invite peers), then calls refreshList.
        if (id_rtn == R.id.iv_toback) {
            finish();
        } else if (id_rtn == R.id.ll_tab_one) {
            resetTabColors();
            mTvTabOneName.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
            mTvTabStaffPerformance.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
            mTvAddBtn.setText("增加员工");
            refreshList();
        } else if (id_rtn == R.id.ll_tab_two) {
            resetTabColors();
            mTvTabTwoName.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
            mTvTabFriendsPerformance.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
            mTvAddBtn.setText("邀请好友");
            refreshList();
        } else if (id_rtn == R.id.ll_tab_three) {
            resetTabColors();
            mTvTabThreeName.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
            mTvTabFraternityPerformance.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
            mTvAddBtn.setText("邀请同行");
            refreshList();
        } else if (id_rtn == R.id.btn_create_team) {
            // Create and join open a new screen without finishing this one, so back navigation
            // returns here.
            Intent intent = new Intent();
            intent.setClass(this, TeamCreate1Activity.class);
            startActivity(intent);
        } else if (id_rtn == R.id.btn_join_team) {
            Intent intent = new Intent();
            intent.setClass(this, JoinTeamActivity.class);
            startActivity(intent);
        }
    }
}
