/*
 * Fills the six fields of OrderGoodsAdapter$ViewHolder from one row view and empties them again.
 * Each lookup finds its resource id inside source and casts it to the declared class, throwing if
 * the view is missing or of another class, so the row layout needs all six ids. The LinearLayout
 * container is bound the same way as the image and text views.
 */
package com.selrilix.shops.teashops.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class OrderGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared by the first unbind; null here means the bindings are
   * already gone.
   */
  private OrderGoodsAdapter$ViewHolder target;

  @UiThread
  public OrderGoodsAdapter$ViewHolder_ViewBinding(OrderGoodsAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.mIvGoodsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_goods_photo, "field 'mIvGoodsPhoto'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'mTvOnline'", TextView.class);
    target.mTvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'mTvGoodsCount'", TextView.class);
    target.mLlPhotoInfo = Utils.findRequiredViewAsType(source, R.id.ll_photo_info, "field 'mLlPhotoInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGoodsAdapter$ViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise null the same fields again without
    // notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoodsPhoto = null;
    target.mTvGoodsName = null;
    target.mTvGoodsPrice = null;
    target.mTvOnline = null;
    target.mTvGoodsCount = null;
    target.mLlPhotoInfo = null;
  }
}
