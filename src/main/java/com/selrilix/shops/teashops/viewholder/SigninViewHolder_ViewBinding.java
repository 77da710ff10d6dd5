/*
 * Connects SigninViewHolder's five view fields to the views of an inflated row and later releases
 * them. The constructor looks up each id in source and stores it on target, and unbind nulls the
 * same fields. A second unbind throws.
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

public class SigninViewHolder_ViewBinding implements Unbinder {
  private SigninViewHolder target;

  @UiThread
  public SigninViewHolder_ViewBinding(SigninViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, naming the field in
    // the message.
    target.mIdTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mIdTitle'", TextView.class);
    target.mTvTaskBeanCount = Utils.findRequiredViewAsType(source, R.id.tv_task_bean_count, "field 'mTvTaskBeanCount'", TextView.class);
    target.mIvCheckSuccess = Utils.findRequiredViewAsType(source, R.id.iv_check_success, "field 'mIvCheckSuccess'", ImageView.class);
    target.mTvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'mTvCheckName'", TextView.class);
    target.mTvTosharedBtn = Utils.findRequiredViewAsType(source, R.id.tv_toshared_btn, "field 'mTvTosharedBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninViewHolder target = this.target;
    // Fails on a repeated call; clearing target next is what makes that repeat detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTitle = null;
    target.mTvTaskBeanCount = null;
    target.mIvCheckSuccess = null;
    target.mTvCheckName = null;
    target.mTvTosharedBtn = null;
  }
}
