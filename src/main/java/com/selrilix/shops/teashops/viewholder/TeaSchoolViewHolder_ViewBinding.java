/*
 * Connects TeaSchoolViewHolder's nine view fields to views found under source and later releases
 * them. Construction resolves every id in turn and stores the result on target, so the holder's
 * fields are usable once this object exists. unbind nulls all nine fields and can run only once
 * per binding.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class TeaSchoolViewHolder_ViewBinding implements Unbinder {
  private TeaSchoolViewHolder target;

  @UiThread
  public TeaSchoolViewHolder_ViewBinding(TeaSchoolViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. A layout
    // missing any one of the nine ids therefore fails here, and the quoted field name identifies
    // it.
    target.mIvTopPic = Utils.findRequiredViewAsType(source, R.id.iv_top_pic, "field 'mIvTopPic'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTeabeanCount = Utils.findRequiredViewAsType(source, R.id.tv_teabean_count, "field 'mTvTeabeanCount'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    // The button view is expected to be a CardView itself, not a view nested inside one.
    target.mCvOnversionBtn = Utils.findRequiredViewAsType(source, R.id.cv_onversion_btn, "field 'mCvOnversionBtn'", CardView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeaSchoolViewHolder target = this.target;
    // A second call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields makes any repeated call detectable.
    this.target = null;

    target.mIvTopPic = null;
    target.mTvTitle = null;
    target.mTvTeabeanCount = null;
    target.mTvOriginalPrice = null;
    target.mCvOnversionBtn = null;
    target.tvContent = null;
    target.tvReadCount = null;
    target.tvCommentCount = null;
    target.tvShareCount = null;
  }
}
