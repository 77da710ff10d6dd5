/*
 * Fills the activity's nine bound view fields from the given source. Clicks on the back icon go to
 * onViewClicked and clicks on the shared icon go to onSharedClicked, each through a debouncing
 * listener. The two clickable views are kept so unbind can detach their listeners after nulling
 * every field.
 */
package com.selrilix.shops.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class SuperWebViewActivity_ViewBinding implements Unbinder {
  private SuperWebViewActivity target;

  private View tobackView;

  private View sharedDtView;

  @UiThread
  public SuperWebViewActivity_ViewBinding(final SuperWebViewActivity target, View source) {
    // target is final so the anonymous listeners below can call back into it.
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description when the layout lacks the id, so the
    // activity's layout must contain all nine ids.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    tobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // This is the view that initWebView configures and destroyWebView releases.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_shared_dt, "field 'mIvSharedDt' and method 'onSharedClicked'");
    target.mIvSharedDt = Utils.castView(view, R.id.iv_shared_dt, "field 'mIvSharedDt'", ImageView.class);
    sharedDtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedClicked();
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvShareHint = Utils.findRequiredViewAsType(source, R.id.tv_share_hint, "field 'tvShareHint'", TextView.class);
    target.ivShareHint = Utils.findRequiredViewAsType(source, R.id.iv_share_hint, "field 'ivShareHint'", ImageView.class);
    target.tvIKnow = Utils.findRequiredViewAsType(source, R.id.tv_i_know, "field 'tvIKnow'", TextView.class);
    target.rlytHint = Utils.findRequiredViewAsType(source, R.id.rlyt_hint, "field 'rlytHint'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperWebViewActivity target = this.target;
    // Nulling target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;
    target.mWebView = null;
    target.mIvSharedDt = null;
    target.ivShare = null;
    target.tvShareHint = null;
    target.ivShareHint = null;
    target.tvIKnow = null;
    target.rlytHint = null;

    // Removing the listeners drops their references to the activity.
    tobackView.setOnClickListener(null);
    tobackView = null;
    sharedDtView.setOnClickListener(null);
    sharedDtView = null;
  }
}
