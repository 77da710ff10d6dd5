/*
 * Connects MarketingFragment's annotated fields to views in an inflated layout and later clears
 * them. The constructor is reached through ButterKnife.bind in the fragment's onCreateView; it
 * looks up each id in the source view and assigns the result. unbind, called from onDestroyView,
 * drops the target and nulls the same six fields.
 */
package com.selrilix.shops.teashops.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.MyGridView;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarketingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; a null value here is how a repeated
   * unbind is detected.
   */
  private MarketingFragment target;

  @UiThread
  public MarketingFragment_ViewBinding(MarketingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view is not of the given class.
    target.mRpvViewpager = Utils.findRequiredViewAsType(source, R.id.rpv_viewpager, "field 'mRpvViewpager'", RollPagerView.class);
    target.mGridvMarket = Utils.findRequiredViewAsType(source, R.id.gridv_market, "field 'mGridvMarket'", MyGridView.class);
    target.mGridvTeacity = Utils.findRequiredViewAsType(source, R.id.gridv_teacity, "field 'mGridvTeacity'", MyGridView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvMarketingTitle = Utils.findRequiredViewAsType(source, R.id.tv_marketing_title, "field 'tvMarketingTitle'", TextView.class);
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference here makes any later unbind call throw at the check above.
    this.target = null;

    target.mRpvViewpager = null;
    target.mGridvMarket = null;
    target.mGridvTeacity = null;
    target.mSmartRefreshLayout = null;
    target.tvMarketingTitle = null;
    target.tvShopTitle = null;
  }
}
