/*
 * ButterKnife binding for TeamOneActivity, which finds each view by id in source, casts it and
 * stores it in the activity's fields. The six clickable views each get a DebouncingOnClickListener
 * that forwards to onViewClicked, and those views are also kept here so unbind can detach them.
 * unbind nulls every field and listener, and it may run only once per binding.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class TeamOneActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind fail.
   */
  private TeamOneActivity target;

  /**
   * These six view references exist only so unbind can remove the click listeners it installed.
   */
  private View ivTobackView;
  private View llTabOneView;
  private View llTabTwoView;
  private View llTabThreeView;
  private View btnCreateTeamView;
  private View btnJoinTeamView;

  @UiThread
  public TeamOneActivity_ViewBinding(final TeamOneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source. The
    // description string names the field and method, and it appears in that exception's message.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    // castView throws when the found view is not an ImageView, so a layout whose type does not
    // match fails here at bind time rather than later.
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    ivTobackView = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views use findRequiredViewAsType, which does the lookup and the cast in one
    // call and keeps no local reference.
    target.mTvTotalPerformance = Utils.findRequiredViewAsType(source, R.id.tv_total_performance, "field 'mTvTotalPerformance'", TextView.class);
    target.mTvTabOneName = Utils.findRequiredViewAsType(source, R.id.tv_tab_one_name, "field 'mTvTabOneName'", TextView.class);
    target.mTvTabStaffPerformance = Utils.findRequiredViewAsType(source, R.id.tv_tab_one_num, "field 'mTvTabStaffPerformance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_one, "field 'mLlTabOne' and method 'onViewClicked'");
    target.mLlTabOne = Utils.castView(view, R.id.ll_tab_one, "field 'mLlTabOne'", LinearLayout.class);
    llTabOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTabTwoName = Utils.findRequiredViewAsType(source, R.id.tv_tab_two_name, "field 'mTvTabTwoName'", TextView.class);
    target.mTvTabFriendsPerformance = Utils.findRequiredViewAsType(source, R.id.tv_tab_two_num, "field 'mTvTabFriendsPerformance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_two, "field 'mLlTabTwo' and method 'onViewClicked'");
    target.mLlTabTwo = Utils.castView(view, R.id.ll_tab_two, "field 'mLlTabTwo'", LinearLayout.class);
    llTabTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTabThreeName = Utils.findRequiredViewAsType(source, R.id.tv_tab_three_name, "field 'mTvTabThreeName'", TextView.class);
    target.mTvTabFraternityPerformance = Utils.findRequiredViewAsType(source, R.id.tv_tab_three_num, "field 'mTvTabFraternityPerformance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_three, "field 'mLlTabThree' and method 'onViewClicked'");
    target.mLlTabThree = Utils.castView(view, R.id.ll_tab_three, "field 'mLlTabThree'", LinearLayout.class);
    llTabThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNewAddFansCount = Utils.findRequiredViewAsType(source, R.id.tv_new_add_fans_count, "field 'mTvNewAddFansCount'", TextView.class);
    target.mTvNewAddOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_new_add_order_count, "field 'mTvNewAddOrderCount'", TextView.class);
    // The list is bound as an EasyRecyclerView, the type the activity's refresh and adapter calls
    // expect.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mTvAddBtn = Utils.findRequiredViewAsType(source, R.id.tv_add_btn, "field 'mTvAddBtn'", TextView.class);
    target.mRlytNoTeamHint = Utils.findRequiredViewAsType(source, R.id.rlyt_no_team_hint, "field 'mRlytNoTeamHint'", RelativeLayout.class);
    // The create and join buttons follow the same find, cast, keep and listen pattern as the back
    // icon and the tabs.
    view = Utils.findRequiredView(source, R.id.btn_create_team, "field 'mBtnCreateTeam' and method 'onViewClicked'");
    target.mBtnCreateTeam = Utils.castView(view, R.id.btn_create_team, "field 'mBtnCreateTeam'", Button.class);
    btnCreateTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join_team, "field 'mBtnJoinTeam' and method 'onViewClicked'");
    target.mBtnJoinTeam = Utils.castView(view, R.id.btn_join_team, "field 'mBtnJoinTeam'", Button.class);
    btnJoinTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept because the field is cleared before the activity's views are released.
    TeamOneActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so nothing reached through
    // them stays valid after unbind.
    target.mIvToback = null;
    target.mTvTotalPerformance = null;
    target.mTvTabOneName = null;
    target.mTvTabStaffPerformance = null;
    target.mLlTabOne = null;
    target.mTvTabTwoName = null;
    target.mTvTabFriendsPerformance = null;
    target.mLlTabTwo = null;
    target.mTvTabThreeName = null;
    target.mTvTabFraternityPerformance = null;
    target.mLlTabThree = null;
    target.mTvNewAddFansCount = null;
    target.mTvNewAddOrderCount = null;
    target.mRecyclerView = null;
    target.mTvAddBtn = null;
    target.mRlytNoTeamHint = null;
    target.mBtnCreateTeam = null;
    target.mBtnJoinTeam = null;

    // Each listener captures target, so removing it from the view breaks the path from the view
    // back to the activity.
    ivTobackView.setOnClickListener(null);
    ivTobackView = null;
    llTabOneView.setOnClickListener(null);
    llTabOneView = null;
    llTabTwoView.setOnClickListener(null);
    llTabTwoView = null;
    llTabThreeView.setOnClickListener(null);
    llTabThreeView = null;
    btnCreateTeamView.setOnClickListener(null);
    btnCreateTeamView = null;
    btnJoinTeamView.setOnClickListener(null);
    btnJoinTeamView = null;
  }
}
