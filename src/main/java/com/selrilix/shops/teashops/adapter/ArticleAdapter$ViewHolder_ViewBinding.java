/*
 * Wires the seven view fields of ArticleAdapter.ViewHolder to the children of one inflated row and
 * releases them again. The constructor looks up each resource id in the source view and casts the
 * result, throwing if a view is absent or of another type, so the row layout must contain all
 * seven ids. unbind hands the fields back to null so the holder no longer keeps those views.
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

public class ArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of the first unbind; that null is how a second unbind call is detected.
   */
  private ArticleAdapter.ViewHolder target;

  @UiThread
  public ArticleAdapter$ViewHolder_ViewBinding(ArticleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'", ImageView.class);
    target.mTvRedTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_title, "field 'mTvRedTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'mTvReadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoodsPic = null;
    target.mTvRedTitle = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvComment = null;
    target.mTvStar = null;
    target.mTvReadCount = null;
  }
}
