/*
 * Binds the back icon and the title of CreateSuccessActivity to its fields and forwards back-icon
 * clicks to the activity's no-argument onViewClicked(). unbind clears both fields and detaches the
 * listener, and throws if it is called a second time.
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

public class CreateSuccessActivity_ViewBinding implements Unbinder {
  private CreateSuccessActivity target;

  private View viewIvToback;

  @UiThread
  public CreateSuccessActivity_ViewBinding(final CreateSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_toback is missing from the layout or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    viewIvToback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the handler without the view, matching the activity's parameterless signature.
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateSuccessActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on an
    // already-nulled reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;

    // Only the back icon had a listener, so it is the only view that needs detaching.
    viewIvToback.setOnClickListener(null);
    viewIvToback = null;
  }
}
