/*
 * Binds PosterTsActivity's back button, title and recycler view by id and routes back-button
 * clicks through a debouncing listener to onViewClicked. unbind is meant to run once: it nulls the
 * three fields and removes the click listener, and a second call throws.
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
import com.jude.easyrecyclerview.EasyRecyclerView;

public class PosterTsActivity_ViewBinding implements Unbinder {
  private PosterTsActivity target;

  /**
   * Kept only so unbind can remove the listener from the back button.
   */
  private View viewIvToback;

  @UiThread
  public PosterTsActivity_ViewBinding(final PosterTsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such id; the text names the field and method the view is for.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    viewIvToback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterTsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;
    target.recyclerView = null;

    viewIvToback.setOnClickListener(null);
    viewIvToback = null;
  }
}
