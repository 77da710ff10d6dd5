/*
 * Assigns the three views InteractionFragment needs from its inflated layout to the fragment's
 * fields, each looked up by resource id and type, and nulls them again in unbind(). None of these
 * views gets a listener here. unbind() may run only once per instance; after that the target
 * reference is gone and a second call throws.
 */
package com.selrilix.shops.teashops.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.MyGridView;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InteractionFragment_ViewBinding implements Unbinder {
  private InteractionFragment target;

  @UiThread
  public InteractionFragment_ViewBinding(InteractionFragment target, View source) {
    this.target = target;

    target.mRpvViewpager = Utils.findRequiredViewAsType(source, R.id.rpv_viewpager, "field 'mRpvViewpager'", RollPagerView.class);
    target.mGvInteraction = Utils.findRequiredViewAsType(source, R.id.gv_interaction, "field 'mGvInteraction'", MyGridView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractionFragment target = this.target;
    // A cleared target marks an already-unbound instance, so a repeated call fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRpvViewpager = null;
    target.mGvInteraction = null;
    target.mSmartRefreshLayout = null;
  }
}
