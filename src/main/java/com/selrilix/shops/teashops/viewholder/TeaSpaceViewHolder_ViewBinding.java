/*
 * Connects TeaSpaceViewHolder's seven view fields to the views found under source and later
 * releases them. The constructor resolves each id and stores the result on target, and unbind
 * nulls the same fields. A second unbind throws.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class TeaSpaceViewHolder_ViewBinding implements Unbinder {
  private TeaSpaceViewHolder target;

  @UiThread
  public TeaSpaceViewHolder_ViewBinding(TeaSpaceViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong class, naming the field in
    // the message.
    target.mIvTopPic = Utils.findRequiredViewAsType(source, R.id.iv_top_pic, "field 'mIvTopPic'", ImageView.class);
    target.mTvRedTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_title, "field 'mTvRedTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'mTvReadCount'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeaSpaceViewHolder target = this.target;
    // Fails on a repeated call; target is cleared next so that the repeat can be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTopPic = null;
    target.mTvRedTitle = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvReadCount = null;
    target.mTvComment = null;
    target.mTvStar = null;
  }
}
