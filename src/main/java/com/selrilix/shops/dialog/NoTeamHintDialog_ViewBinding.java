/*
 * Binds NoTeamHintDialog's two buttons and its container layout, and sends both button taps to
 * onViewClicked. The binding runs on the UI thread during ButterKnife.bind. unbind clears the
 * three view fields and both listeners and may run only once.
 */
package com.selrilix.shops.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class NoTeamHintDialog_ViewBinding implements Unbinder {
  private NoTeamHintDialog target;

  /**
   * Kept so unbind can remove the click listener from the create button.
   */
  private View createTeamView;
  private View joinTeamView;

  @UiThread
  public NoTeamHintDialog_ViewBinding(NoTeamHintDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming the field and method in the error.
    view = Utils.findRequiredView(source, R.id.btn_create_team, "field 'btnCreateTeam' and method 'onViewClicked'");
    target.btnCreateTeam = Utils.castView(view, R.id.btn_create_team, "field 'btnCreateTeam'", Button.class);
    createTeamView = view;
    // Debounced, so a quick double tap does not open two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join_team, "field 'btnJoinTeam' and method 'onViewClicked'");
    target.btnJoinTeam = Utils.castView(view, R.id.btn_join_team, "field 'btnJoinTeam'", Button.class);
    joinTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container is only looked up and cast, with no click wiring.
    target.llytNoTeamHint = Utils.findRequiredViewAsType(source, R.id.llyt_no_team_hint, "field 'llytNoTeamHint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoTeamHintDialog target = this.target;
    // A second call throws, because the first unbind has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCreateTeam = null;
    target.btnJoinTeam = null;
    target.llytNoTeamHint = null;

    // Detaching the listeners drops their references to the dialog.
    createTeamView.setOnClickListener(null);
    createTeamView = null;
    joinTeamView.setOnClickListener(null);
    joinTeamView = null;
  }
}
