/*
 * Binds a TeamSameManagerActivity's views from a layout and later undoes the binding. The
 * constructor looks up four required views, assigns them to the activity's fields and routes
 * back-button clicks to onViewClicked. unbind clears those fields and that listener. Only the back
 * view is kept in this class, because it alone carries a listener that unbind must remove.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class TeamSameManagerActivity_ViewBinding implements Unbinder {
  private TeamSameManagerActivity target;

  private View backView;

  @UiThread
  public TeamSameManagerActivity_ViewBinding(final TeamSameManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'ivToback' and method 'onViewClicked'");
    target.ivToback = Utils.castView(view, R.id.iv_toback, "field 'ivToback'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvUserList = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'rvUserList'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamSameManagerActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToback = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.rvUserList = null;

    // Removing the listener stops the view from calling back into an activity whose fields are now
    // null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
