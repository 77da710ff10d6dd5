/*
 * Binds StoreManagerFragment's mRecyclerView by id, throwing with a message naming the field if
 * the view is missing or of another type, and clears it on unbind. A second unbind throws
 * IllegalStateException because the first one drops the target reference.
 */
package com.selrilix.shops.teashops.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class StoreManagerFragment_ViewBinding implements Unbinder {
  private StoreManagerFragment target;

  @UiThread
  public StoreManagerFragment_ViewBinding(StoreManagerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
