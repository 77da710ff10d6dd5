/*
 * Binds ArrearageOrderActivity's four views by id onto its fields. Clicks on the back view go to
 * onViewClicked and clicks on the pay view go to onPayClicked, both through debouncing listeners.
 * unbind reverses this: it clears the target's fields, detaches both listeners and drops every
 * reference it held, so calling it a second time throws.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ArrearageOrderActivity_ViewBinding implements Unbinder {
  private ArrearageOrderActivity target;

  /**
   * The back and pay views are kept so unbind can detach their click listeners.
   */
  private View backView;

  private View payView;

  @UiThread
  public ArrearageOrderActivity_ViewBinding(final ArrearageOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.ll_backe, "field 'mLlBacke' and method 'onViewClicked'");
    target.mLlBacke = Utils.castView(view, R.id.ll_backe, "field 'mLlBacke'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_title, "field 'mTvTotalTitle'", TextView.class);
    target.mPlvCommon = Utils.findRequiredViewAsType(source, R.id.plv_common, "field 'mPlvCommon'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_pay_btn, "field 'mTvGotoPayBtn' and method 'onPayClicked'");
    target.mTvGotoPayBtn = Utils.castView(view, R.id.tv_goto_pay_btn, "field 'mTvGotoPayBtn'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrearageOrderActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBacke = null;
    target.mTvTotalTitle = null;
    target.mPlvCommon = null;
    target.mTvGotoPayBtn = null;

    backView.setOnClickListener(null);
    backView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
