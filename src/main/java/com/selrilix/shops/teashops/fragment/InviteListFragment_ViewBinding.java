/*
 * Assigns the friend list view from InviteListFragment's inflated layout to its rvFriendList
 * field, found by resource id and checked against EasyRecyclerView, and nulls it in unbind().
 * unbind() may run only once; a second call throws IllegalStateException.
 */
package com.selrilix.shops.teashops.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class InviteListFragment_ViewBinding implements Unbinder {
  private InviteListFragment target;

  @UiThread
  public InviteListFragment_ViewBinding(InviteListFragment target, View source) {
    this.target = target;

    target.rvFriendList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvFriendList'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteListFragment target = this.target;
    // Dropping the target first makes any later call fail the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFriendList = null;
  }
}
