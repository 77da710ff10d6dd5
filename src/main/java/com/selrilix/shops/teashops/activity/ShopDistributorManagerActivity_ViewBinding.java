/*
 * Connects ShopDistributorManagerActivity to its layout. It stores the back arrow and the title in
 * the activity's fields and sends debounced clicks on the arrow to onViewClicked, passing the
 * clicked view. unbind may run once; it nulls both fields and removes the listener.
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

public class ShopDistributorManagerActivity_ViewBinding implements Unbinder {
  private ShopDistributorManagerActivity target;

  private View ivTobackView;

  @UiThread
  public ShopDistributorManagerActivity_ViewBinding(final ShopDistributorManagerActivity target,
      View source) {
    this.target = target;

    View view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is nulled before anything is cleared, so a second call fails the check instead of
    // clearing again.
    ShopDistributorManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToback = null;
    target.tvTitle = null;

    ivTobackView.setOnClickListener(null);
    ivTobackView = null;
  }
}
