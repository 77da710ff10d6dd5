/*
 * Fills all eight fields of TeaBookBottomAdapter$ViewHolder from one row view by resource id and
 * clears them on unbind. Each lookup casts the found view to ImageView or TextView and throws if
 * the id is absent or the class differs, so the row layout must hold every id listed. After unbind
 * the holder keeps no reference to the row's views.
 */
package com.selrilix.shops.teashops.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class TeaBookBottomAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields; it is nulled there, so one binding instance serves
   * one unbind.
   */
  private TeaBookBottomAdapter$ViewHolder target;

  @UiThread
  public TeaBookBottomAdapter$ViewHolder_ViewBinding(TeaBookBottomAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.mIvGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'mTvPress'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'mTvReadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeaBookBottomAdapter$ViewHolder target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoodsPic = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvPress = null;
    target.mTvDesc = null;
    target.mTvComment = null;
    target.mTvStar = null;
    target.mTvReadCount = null;
  }
}
