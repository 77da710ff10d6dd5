/*
 * Connects CommonTypeFragment's recycler field to its view and releases it again. The constructor
 * looks up the view by id in the source view and assigns it, failing if the view is missing or of
 * the wrong type. unbind clears both the target and the field.
 */
package com.selrilix.shops.teashops.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class CommonTypeFragment_ViewBinding implements Unbinder {
  private CommonTypeFragment target;

  @UiThread
  public CommonTypeFragment_ViewBinding(CommonTypeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTypeFragment target = this.target;
    // Unbinding is one-shot: the target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
