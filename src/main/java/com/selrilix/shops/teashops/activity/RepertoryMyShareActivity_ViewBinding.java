/*
 * Connects the activity's annotated fields and click handler to the views of an inflated layout,
 * and undoes that link on unbind. The constructor looks up each view by id and casts it to its
 * field's type. On the five clickable views it installs a debouncing listener that forwards to
 * onViewClicked, and it keeps those views so unbind can detach the listeners. unbind works once; a
 * second call finds target already null and throws.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class RepertoryMyShareActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private RepertoryMyShareActivity target;

  /**
   * The clickable views are held here as well as in the activity, so their listeners can still be
   * removed after the activity's fields are cleared.
   */
  private View ivTobackView;

  private View llytTabNotShareView;

  private View llytTabShareView;

  private View tvSelectAllView;

  private View tvShareView;

  @UiThread
  public RepertoryMyShareActivity_ViewBinding(final RepertoryMyShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'ivToback' and method 'onViewClicked'");
    target.ivToback = Utils.castView(view, R.id.iv_toback, "field 'ivToback'", ImageView.class);
    ivTobackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so
    // rapid repeated taps within that window reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fields typed as plain View need no cast, so findRequiredView is enough for them.
    target.vTabNotShare = Utils.findRequiredView(source, R.id.v_tab_not_share, "field 'vTabNotShare'");
    view = Utils.findRequiredView(source, R.id.llyt_tab_not_share, "field 'llytTabNotShare' and method 'onViewClicked'");
    target.llytTabNotShare = Utils.castView(view, R.id.llyt_tab_not_share, "field 'llytTabNotShare'", LinearLayout.class);
    llytTabNotShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vTabShare = Utils.findRequiredView(source, R.id.v_tab_share, "field 'vTabShare'");
    view = Utils.findRequiredView(source, R.id.llyt_tab_share, "field 'llytTabShare' and method 'onViewClicked'");
    target.llytTabShare = Utils.castView(view, R.id.llyt_tab_share, "field 'llytTabShare'", LinearLayout.class);
    llytTabShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llytTab = Utils.findRequiredViewAsType(source, R.id.llyt_tab, "field 'llytTab'", LinearLayout.class);
    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rvProductList'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llytFunction = Utils.findRequiredViewAsType(source, R.id.llyt_function, "field 'llytFunction'", LinearLayout.class);
    target.tvTabNotShareHint = Utils.findRequiredViewAsType(source, R.id.tv_tab_not_share_hint, "field 'tvTabNotShareHint'", TextView.class);
    target.tvTabShareHint = Utils.findRequiredViewAsType(source, R.id.tv_tab_share_hint, "field 'tvTabShareHint'", TextView.class);
    target.tlytFirstType = Utils.findRequiredViewAsType(source, R.id.tlyt_first_type, "field 'tlytFirstType'", TabLayout.class);
    target.tlytSecondType = Utils.findRequiredViewAsType(source, R.id.tlyt_second_type, "field 'tlytSecondType'", TabLayout.class);
    target.tlytThirdType = Utils.findRequiredViewAsType(source, R.id.tlyt_third_type, "field 'tlytThirdType'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepertoryMyShareActivity target = this.target;
    // A repeated unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so code that touches a view after unbind fails with a
    // NullPointerException rather than using a released view.
    target.ivToback = null;
    target.tvTitle = null;
    target.vTabNotShare = null;
    target.llytTabNotShare = null;
    target.vTabShare = null;
    target.llytTabShare = null;
    target.llytTab = null;
    target.rvProductList = null;
    target.tvSelectAll = null;
    target.tvShare = null;
    target.llytFunction = null;
    target.tvTabNotShareHint = null;
    target.tvTabShareHint = null;
    target.tlytFirstType = null;
    target.tlytSecondType = null;
    target.tlytThirdType = null;

    // Each listener holds the activity through the captured target, so the listeners are removed
    // from the stored views before those references are dropped.
    ivTobackView.setOnClickListener(null);
    ivTobackView = null;
    llytTabNotShareView.setOnClickListener(null);
    llytTabNotShareView = null;
    llytTabShareView.setOnClickListener(null);
    llytTabShareView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
