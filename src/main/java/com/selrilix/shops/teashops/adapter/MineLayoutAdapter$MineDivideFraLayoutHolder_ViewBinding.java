/*
 * Binds the divider-style holder's icon and name views from the row it inflated, by resource id,
 * throwing if either view is absent or of the wrong type. The ids are the same two the plain
 * holder uses, so both row layouts must define them. unbind clears target before nulling the
 * fields, so it works once and throws IllegalStateException on any later call.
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

public class MineLayoutAdapter$MineDivideFraLayoutHolder_ViewBinding implements Unbinder {
  private MineLayoutAdapter.MineDivideFraLayoutHolder target;

  @UiThread
  public MineLayoutAdapter$MineDivideFraLayoutHolder_ViewBinding(
      MineLayoutAdapter.MineDivideFraLayoutHolder target, View source) {
    this.target = target;

    target.mIvIconMine = Utils.findRequiredViewAsType(source, R.id.iv_icon_mine, "field 'mIvIconMine'", ImageView.class);
    target.mTvItemnameMine = Utils.findRequiredViewAsType(source, R.id.tv_itemname_mine, "field 'mTvItemnameMine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineLayoutAdapter.MineDivideFraLayoutHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIconMine = null;
    target.mTvItemnameMine = null;
  }
}
