/*
 * Binds the plain holder's icon and name views from its item_mine_layout row by resource id; a
 * missing view or one of the wrong class makes the lookup throw. unbind first takes and clears
 * target, so a second call finds null and throws IllegalStateException instead of nulling fields
 * again.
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

public class MineLayoutAdapter$MineFraLayoutHolder_ViewBinding implements Unbinder {
  private MineLayoutAdapter.MineFraLayoutHolder target;

  @UiThread
  public MineLayoutAdapter$MineFraLayoutHolder_ViewBinding(MineLayoutAdapter.MineFraLayoutHolder target,
      View source) {
    this.target = target;

    target.mIvIconMine = Utils.findRequiredViewAsType(source, R.id.iv_icon_mine, "field 'mIvIconMine'", ImageView.class);
    target.mTvItemnameMine = Utils.findRequiredViewAsType(source, R.id.tv_itemname_mine, "field 'mTvItemnameMine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineLayoutAdapter.MineFraLayoutHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIconMine = null;
    target.mTvItemnameMine = null;
  }
}
