/*
 * Connects the activity's three view fields to views in the given source and routes clicks on the
 * back area to onViewClicked through a debouncing listener; unbind clears them all.
 */
package com.selrilix.shops.activity;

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

public class PutawyaGroupDetailActivity_ViewBinding implements Unbinder {
  private PutawyaGroupDetailActivity target;

  private View backFinishView;

  @UiThread
  public PutawyaGroupDetailActivity_ViewBinding(PutawyaGroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails with the quoted description if the layout lacks this id; the view is kept so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_backe_finish, "field 'mLlBackeFinish' and method 'onViewClicked'");
    target.mLlBackeFinish = Utils.castView(view, R.id.ll_backe_finish, "field 'mLlBackeFinish'", LinearLayout.class);
    backFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PutawyaGroupDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBackeFinish = null;
    target.mTvHeadTitle = null;
    target.mWebView = null;

    // Removing the listener drops its reference to the activity.
    backFinishView.setOnClickListener(null);
    backFinishView = null;
  }
}
