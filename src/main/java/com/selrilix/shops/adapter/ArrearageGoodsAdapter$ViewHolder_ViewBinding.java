/*
 * Connects an ArrearageGoodsAdapter row holder to a goods row layout. The constructor finds the
 * picture, name, price and count views by id in the source view, and unbind nulls them so the
 * holder no longer refers to those views.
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

public class ArrearageGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArrearageGoodsAdapter.ViewHolder target;

  @UiThread
  public ArrearageGoodsAdapter$ViewHolder_ViewBinding(ArrearageGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in the message.
    target.mIvGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvRealityPrice = Utils.findRequiredViewAsType(source, R.id.tv_reality_price, "field 'mTvRealityPrice'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrearageGoodsAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoodsPic = null;
    target.mTvGoodsName = null;
    target.mTvRealityPrice = null;
    target.mTvCount = null;
  }
}
