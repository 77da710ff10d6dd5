/*
 * Binds CommonDetailActivity's back row, title and WebView by resource id and sends back-row taps
 * to onViewClicked. unbind clears the fields and the listener, and it may be called only once.
 */
package com.selrilix.shops.activity.myshopingmall.combomanager;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class CommonDetailActivity_ViewBinding implements Unbinder {
  private CommonDetailActivity target;

  /**
   * Kept so unbind can remove the listener, because the listener holds the activity.
   */
  private View backeFinishView;

  @UiThread
  public CommonDetailActivity_ViewBinding(CommonDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the layout lacks this id or the view is not
    // a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_backe_finish, "field 'mLlBackeFinish' and method 'onViewClicked'");
    target.mLlBackeFinish = Utils.castView(view, R.id.ll_backe_finish, "field 'mLlBackeFinish'", LinearLayout.class);
    backeFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDetailActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBackeFinish = null;
    target.mTvHeadTitle = null;
    target.mWebView = null;

    backeFinishView.setOnClickListener(null);
    backeFinishView = null;
  }
}
