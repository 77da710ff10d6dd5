/*
 * Connects CommonHintDialog's annotated fields to the views in its layout and sends taps on the
 * close icon and positive button to onViewClicked. The constructor runs on the UI thread when
 * ButterKnife.bind is called on the dialog. unbind undoes this by clearing the dialog's view
 * fields and both click listeners, and it may be called only once.
 */
package com.selrilix.shops.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class CommonHintDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog whose fields are filled. It is nulled by unbind, and that nulling is what
   * marks the binding as spent.
   */
  private CommonHintDialog target;

  /**
   * Kept only so unbind can detach the click listener again.
   */
  private View ivCloseView;
  private View tvPositiveView;

  @UiThread
  public CommonHintDialog_ViewBinding(CommonHintDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap cannot trigger
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views only receive text and get no click handling.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onViewClicked'");
    target.tvPositive = Utils.castView(view, R.id.tv_positive, "field 'tvPositive'", TextView.class);
    tvPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonHintDialog target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a later unbind hits the check above.
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvPositive = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvPositiveView.setOnClickListener(null);
    tvPositiveView = null;
  }
}
