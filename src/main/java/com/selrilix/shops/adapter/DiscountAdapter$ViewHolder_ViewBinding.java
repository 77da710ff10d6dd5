/*
 * Connects a DiscountAdapter row holder to a coupon row layout. The constructor finds nine text
 * views and the share icon by id in the source view and stores them in the holder, and unbind
 * releases all ten again.
 */
package com.selrilix.shops.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class DiscountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscountAdapter.ViewHolder target;

  @UiThread
  public DiscountAdapter$ViewHolder_ViewBinding(DiscountAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup requires the id to exist in source and to be of the stated type, and otherwise
    // throws with the quoted field name in the message. A layout that drops one of these ids
    // therefore fails as soon as a row is bound.
    target.mTvDiscountType = Utils.findRequiredViewAsType(source, R.id.tv_discount_type, "field 'mTvDiscountType'", TextView.class);
    target.mTvMoneyIcon = Utils.findRequiredViewAsType(source, R.id.tv_money_icon, "field 'mTvMoneyIcon'", TextView.class);
    target.mTvMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_money_value, "field 'mTvMoneyValue'", TextView.class);
    target.mTvLimitType = Utils.findRequiredViewAsType(source, R.id.tv_limit_type, "field 'mTvLimitType'", TextView.class);
    target.mTvLimitMoney = Utils.findRequiredViewAsType(source, R.id.tv_limit_money, "field 'mTvLimitMoney'", TextView.class);
    target.mTvTakeAway = Utils.findRequiredViewAsType(source, R.id.tv_take_away, "field 'mTvTakeAway'", TextView.class);
    target.mTvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'mTvRemain'", TextView.class);
    target.mTvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'mTvValidity'", TextView.class);
    target.mTvTopType = Utils.findRequiredViewAsType(source, R.id.tv_top_type, "field 'mTvTopType'", TextView.class);
    target.mIvDiscountShared = Utils.findRequiredViewAsType(source, R.id.iv_discount_shared, "field 'mIvDiscountShared'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already set target to null. The check
    // comes before any field is cleared, so a failing second call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDiscountType = null;
    target.mTvMoneyIcon = null;
    target.mTvMoneyValue = null;
    target.mTvLimitType = null;
    target.mTvLimitMoney = null;
    target.mTvTakeAway = null;
    target.mTvRemain = null;
    target.mTvValidity = null;
    target.mTvTopType = null;
    target.mIvDiscountShared = null;
  }
}
