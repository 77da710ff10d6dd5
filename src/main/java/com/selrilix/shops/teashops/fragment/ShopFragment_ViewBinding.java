/*
 * Binds ShopFragment's six view fields by id from the inflated layout and clears them again on
 * unbind. Each lookup uses Utils.findRequiredViewAsType, which throws with a message naming the
 * field when the id is missing or the view has a different type. unbind works once: it drops its
 * target reference first, and a second call throws IllegalStateException.
 */
package com.selrilix.shops.teashops.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.MyGridView;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  @UiThread
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    this.target = target;

    target.mRpvViewpager = Utils.findRequiredViewAsType(source, R.id.rpv_viewpager, "field 'mRpvViewpager'", RollPagerView.class);
    target.mGridvCashier = Utils.findRequiredViewAsType(source, R.id.gridv_cashier, "field 'mGridvCashier'", MyGridView.class);
    target.mGvShop = Utils.findRequiredViewAsType(source, R.id.gv_shop, "field 'mGvShop'", MyGridView.class);
    target.mGvFans = Utils.findRequiredViewAsType(source, R.id.gv_fans, "field 'mGvFans'", MyGridView.class);
    target.mGvStatistics = Utils.findRequiredViewAsType(source, R.id.gv_statistics, "field 'mGvStatistics'", MyGridView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind throw, and nulling the
    // fields lets the views be collected while the fragment object lives on.
    this.target = null;

    target.mRpvViewpager = null;
    target.mGridvCashier = null;
    target.mGvShop = null;
    target.mGvFans = null;
    target.mGvStatistics = null;
    target.mSmartRefreshLayout = null;
  }
}
