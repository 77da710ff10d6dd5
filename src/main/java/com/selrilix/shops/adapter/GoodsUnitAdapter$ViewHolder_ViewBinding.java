/*
 * Connects a GoodsUnitAdapter row holder to a goods row layout. The constructor finds the picture,
 * name, current price, edit icon, original price and count views by id in the source view, and
 * unbind clears all six.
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

public class GoodsUnitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsUnitAdapter.ViewHolder target;

  @UiThread
  public GoodsUnitAdapter$ViewHolder_ViewBinding(GoodsUnitAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or has a different view type, and the
    // quoted field name goes into that error.
    target.mIvGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvRealityPrice = Utils.findRequiredViewAsType(source, R.id.tv_reality_price, "field 'mTvRealityPrice'", TextView.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsUnitAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoodsPic = null;
    target.mTvGoodsName = null;
    target.mTvRealityPrice = null;
    target.mIvEdit = null;
    target.mTvOriginalPrice = null;
    target.mTvCount = null;
  }
}
