/*
 * Connects TeamActivity to its inflated layout in the same way as the TeamActivity2 binding, but
 * for a larger layout. It fills 27 activity fields from ids under source. Thirteen of those views
 * get a debouncing listener that forwards every click to TeamActivity.onViewClicked, which must
 * tell them apart by view id. Most lookups also cast to a widget type, while the two tab dividers
 * are bound as plain View. unbind clears all 27 fields and the 13 listeners once; a second call
 * throws IllegalStateException.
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

public class TeamActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private TeamActivity target;

  /**
   * One stored reference per clickable view, 13 in all, kept only so unbind can detach their
   * listeners; display-only views need no such field.
   */
  private View ivBackView;

  private View ivApplyView;

  private View llTab1View;

  private View llTab2View;

  private View llTab3View;

  /**
   * The six add and invite text views below the tabs are clickable too, so onViewClicked receives
   * their ids alongside the tab and button ids.
   */
  private View tvAddStaffView;

  private View tvAddDistOneView;

  private View tvInviteDistOneView;

  private View tvInviteSameView;

  private View tvAddDistTwoView;

  private View tvInviteDistTwoView;

  private View btnCreateTeamView;

  private View btnJoinTeamView;

  @UiThread
  public TeamActivity_ViewBinding(final TeamActivity target, View source) {
    this.target = target;

    View view;
    // Clickable entries use the two-step form, find then castView, because the raw view is needed
    // both to attach the listener and to store it for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores repeated taps until its posted re-enable runs on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apply, "field 'ivApply' and method 'onViewClicked'");
    target.ivApply = Utils.castView(view, R.id.iv_apply, "field 'ivApply'", ImageView.class);
    ivApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Total number and total achievement are display-only, bound with the typed one-step lookup
    // and never given a listener.
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
    target.tvTotalAch = Utils.findRequiredViewAsType(source, R.id.tv_total_achievement, "field 'tvTotalAch'", TextView.class);
    // Each tab has a hint label, a value label and a clickable LinearLayout. The first two tabs
    // also have a divider view, and no divider is bound for the third.
    target.tvTab1Hint = Utils.findRequiredViewAsType(source, R.id.tv_tab1_hint, "field 'tvTab1Hint'", TextView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'llTab1' and method 'onViewClicked'");
    target.llTab1 = Utils.castView(view, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
    llTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is bound without a type check, so any View class in the layout satisfies it.
    target.vTab1Divider = Utils.findRequiredView(source, R.id.v_tab1_divider, "field 'vTab1Divider'");
    target.tvTab2Hint = Utils.findRequiredViewAsType(source, R.id.tv_tab2_hint, "field 'tvTab2Hint'", TextView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab2, "field 'llTab2' and method 'onViewClicked'");
    target.llTab2 = Utils.castView(view, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
    llTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vTab2Divider = Utils.findRequiredView(source, R.id.v_tab2_divider, "field 'vTab2Divider'");
    target.tvTab3Hint = Utils.findRequiredViewAsType(source, R.id.tv_tab3_hint, "field 'tvTab3Hint'", TextView.class);
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab3, "field 'llTab3' and method 'onViewClicked'");
    target.llTab3 = Utils.castView(view, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
    llTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // New fan and order counts are display-only, like the totals above.
    target.tvNewFansCount = Utils.findRequiredViewAsType(source, R.id.tv_new_fans_count, "field 'tvNewFansCount'", TextView.class);
    target.tvNewOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_new_order_count, "field 'tvNewOrderCount'", TextView.class);
    // From here through tvInviteDistTwo, six text views act as action links. Each is stored both
    // in the activity and in a local field for later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_add_staff, "field 'tvAddStaff' and method 'onViewClicked'");
    target.tvAddStaff = Utils.castView(view, R.id.tv_add_staff, "field 'tvAddStaff'", TextView.class);
    tvAddStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_dist_one, "field 'tvAddDistOne' and method 'onViewClicked'");
    target.tvAddDistOne = Utils.castView(view, R.id.tv_add_dist_one, "field 'tvAddDistOne'", TextView.class);
    tvAddDistOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_dist_one, "field 'tvInviteDistOne' and method 'onViewClicked'");
    target.tvInviteDistOne = Utils.castView(view, R.id.tv_invite_dist_one, "field 'tvInviteDistOne'", TextView.class);
    tvInviteDistOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_same, "field 'tvInviteSame' and method 'onViewClicked'");
    target.tvInviteSame = Utils.castView(view, R.id.tv_invite_same, "field 'tvInviteSame'", TextView.class);
    tvInviteSameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_dist_two, "field 'tvAddDistTwo' and method 'onViewClicked'");
    target.tvAddDistTwo = Utils.castView(view, R.id.tv_add_dist_two, "field 'tvAddDistTwo'", TextView.class);
    tvAddDistTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_dist_two, "field 'tvInviteDistTwo' and method 'onViewClicked'");
    target.tvInviteDistTwo = Utils.castView(view, R.id.tv_invite_dist_two, "field 'tvInviteDistTwo'", TextView.class);
    tvInviteDistTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvAchList must be an EasyRecyclerView or a subclass in the layout, otherwise the typed
    // lookup raises IllegalStateException.
    target.rvAchList = Utils.findRequiredViewAsType(source, R.id.rv_ach_list, "field 'rvAchList'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_create_team, "field 'btnCreateTeam' and method 'onViewClicked'");
    target.btnCreateTeam = Utils.castView(view, R.id.btn_create_team, "field 'btnCreateTeam'", Button.class);
    btnCreateTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join_team, "field 'btnJoinTeam' and method 'onViewClicked'");
    target.btnJoinTeam = Utils.castView(view, R.id.btn_join_team, "field 'btnJoinTeam'", Button.class);
    btnJoinTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The no-team hint layout is bound last, after the buttons, and gets no listener of its own.
    target.rlytNoTeamHint = Utils.findRequiredViewAsType(source, R.id.rlyt_no_team_hint, "field 'rlytNoTeamHint'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamActivity target = this.target;
    // Fails fast on a repeated call, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so the views are no longer reachable through it. Nulling
    // the fields does not remove the views from the window.
    target.ivBack = null;
    target.ivApply = null;
    target.tvTotalNumber = null;
    target.tvTotalAch = null;
    target.tvTab1Hint = null;
    target.tvTab1 = null;
    target.llTab1 = null;
    target.vTab1Divider = null;
    target.tvTab2Hint = null;
    target.tvTab2 = null;
    target.llTab2 = null;
    target.vTab2Divider = null;
    target.tvTab3Hint = null;
    target.tvTab3 = null;
    target.llTab3 = null;
    target.tvNewFansCount = null;
    target.tvNewOrderCount = null;
    target.tvAddStaff = null;
    target.tvAddDistOne = null;
    target.tvInviteDistOne = null;
    target.tvInviteSame = null;
    target.tvAddDistTwo = null;
    target.tvInviteDistTwo = null;
    target.rvAchList = null;
    target.btnCreateTeam = null;
    target.btnJoinTeam = null;
    target.rlytNoTeamHint = null;

    // Each listener is removed before its stored reference is dropped; otherwise the view would
    // keep the listener and, through it, the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivApplyView.setOnClickListener(null);
    ivApplyView = null;
    llTab1View.setOnClickListener(null);
    llTab1View = null;
    llTab2View.setOnClickListener(null);
    llTab2View = null;
    llTab3View.setOnClickListener(null);
    llTab3View = null;
    tvAddStaffView.setOnClickListener(null);
    tvAddStaffView = null;
    tvAddDistOneView.setOnClickListener(null);
    tvAddDistOneView = null;
    tvInviteDistOneView.setOnClickListener(null);
    tvInviteDistOneView = null;
    tvInviteSameView.setOnClickListener(null);
    tvInviteSameView = null;
    tvAddDistTwoView.setOnClickListener(null);
    tvAddDistTwoView = null;
    tvInviteDistTwoView.setOnClickListener(null);
    tvInviteDistTwoView = null;
    btnCreateTeamView.setOnClickListener(null);
    btnCreateTeamView = null;
    btnJoinTeamView.setOnClickListener(null);
    btnJoinTeamView = null;
  }
}
