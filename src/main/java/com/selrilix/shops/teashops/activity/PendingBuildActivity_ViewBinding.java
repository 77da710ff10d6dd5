/*
 * Connects a PendingBuildActivity to its back arrow and title view: the constructor looks up both
 * by id in the source view, stores them in the activity, and routes debounced back-arrow clicks to
 * onViewClicked. unbind, allowed once per instance, nulls both fields and removes the click
 * listener from the stored back-arrow view.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class PendingBuildActivity_ViewBinding implements Unbinder {
  private PendingBuildActivity target;

  private View backView;

  @UiThread
  public PendingBuildActivity_ViewBinding(final PendingBuildActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingBuildActivity target = this.target;
    // Reading and nulling target before anything else makes a repeat call throw instead of
    // touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
