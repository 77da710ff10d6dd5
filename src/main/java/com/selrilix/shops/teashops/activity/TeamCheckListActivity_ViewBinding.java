/*
 * Binds the list screen's back icon, title and recycler view into the activity's fields and sends
 * back-icon clicks to onViewClicked. unbind reverses this once, nulling those fields and detaching
 * the listener.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class TeamCheckListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a repeated unbind be detected.
   */
  private TeamCheckListActivity target;

  /**
   * Kept only so unbind can remove the click listener after the activity's field is cleared.
   */
  private View ivTobackView;

  @UiThread
  public TeamCheckListActivity_ViewBinding(final TeamCheckListActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'ivToback' and method 'onViewClicked'");
    target.ivToback = Utils.castView(view, R.id.iv_toback, "field 'ivToback'", ImageView.class);
    ivTobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvAchList = Utils.findRequiredViewAsType(source, R.id.rv_ach_list, "field 'rvAchList'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamCheckListActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToback = null;
    target.tvTitle = null;
    target.rvAchList = null;

    // The listener is detached through the saved reference because target.ivToback was nulled
    // above.
    ivTobackView.setOnClickListener(null);
    ivTobackView = null;
  }
}
