/*
 * Sets the holder's single text field from the tv_holdkey child of the row view, throwing if that
 * child is missing or not a TextView, and unbind nulls it again. unbind clears target before
 * touching the field, so only the first call works and any later one throws IllegalStateException.
 */
package com.selrilix.shops.teashops.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class HoldSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HoldSearchAdapter.ViewHolder target;

  @UiThread
  public HoldSearchAdapter$ViewHolder_ViewBinding(HoldSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvHoldkey = Utils.findRequiredViewAsType(source, R.id.tv_holdkey, "field 'mTvHoldkey'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoldSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHoldkey = null;
  }
}
