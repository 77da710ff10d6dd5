/*
 * Connects SameViewHolder's six view fields to the views of an inflated row and later releases
 * them. The constructor looks up each id in source and stores the result on target. unbind clears
 * those same six fields and may run only once per instance.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class SameViewHolder_ViewBinding implements Unbinder {
  private SameViewHolder target;

  @UiThread
  public SameViewHolder_ViewBinding(SameViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.llytContent = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'llytContent'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'tvJoinTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameViewHolder target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference before clearing the fields is what lets a repeated call be
    // detected above.
    this.target = null;

    target.llytContent = null;
    target.ivAvatar = null;
    target.tvType = null;
    target.tvName = null;
    target.tvJoinTime = null;
    target.tvState = null;
  }
}
