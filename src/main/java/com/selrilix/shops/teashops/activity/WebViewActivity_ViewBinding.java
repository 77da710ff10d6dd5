/*
 * Wires a WebViewActivity to its layout and later releases it. The constructor resolves each
 * required view by id, casts it into the matching activity field and, for six clickable views,
 * installs a debouncing listener. Five of those forward the clicked view to onViewClicked, while
 * iv_shared_dt calls onSharedClicked instead. Each clickable view is also held here so that unbind
 * can detach its listener. unbind then nulls the activity's nine view fields, and it may run only
 * once.
 */
package com.selrilix.shops.teashops.activity;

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

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View backView;
  private View sharedDtView;
  private View shareView;
  private View shareHintView;
  private View knowView;
  private View shareCircleHintView;

  /**
   * Must run on the UI thread, as the annotation marks, because it reads views and sets listeners
   * on them.
   */
  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked tell the five views that share it apart by getId().
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_shared_dt, "field 'mIvSharedDt' and method 'onSharedClicked'");
    target.mIvSharedDt = Utils.castView(view, R.id.iv_shared_dt, "field 'mIvSharedDt'", ImageView.class);
    sharedDtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener ignores the clicked view and calls the no-argument onSharedClicked.
        target.onSharedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShareHint = Utils.findRequiredViewAsType(source, R.id.tv_share_hint, "field 'tvShareHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share_hint, "field 'ivShareHint' and method 'onViewClicked'");
    target.ivShareHint = Utils.castView(view, R.id.iv_share_hint, "field 'ivShareHint'", ImageView.class);
    shareHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_i_know, "field 'tvIKnow' and method 'onViewClicked'");
    target.tvIKnow = Utils.castView(view, R.id.tv_i_know, "field 'tvIKnow'", TextView.class);
    knowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlytHint = Utils.findRequiredViewAsType(source, R.id.rlyt_hint, "field 'rlytHint'", RelativeLayout.class);
    // iv_share_circle_hint has no matching field in the activity, so only a listener is attached,
    // and the view is kept solely so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.iv_share_circle_hint, "method 'onViewClicked'");
    shareCircleHintView = view;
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
    WebViewActivity target = this.target;
    // Nulling target first makes any later unbind throw instead of clearing the fields a second
    // time.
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

    // Each of the six listeners is removed so the views no longer call back into the released
    // activity, and the held references are dropped.
    backView.setOnClickListener(null);
    backView = null;
    sharedDtView.setOnClickListener(null);
    sharedDtView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareHintView.setOnClickListener(null);
    shareHintView = null;
    knowView.setOnClickListener(null);
    knowView = null;
    shareCircleHintView.setOnClickListener(null);
    shareCircleHintView = null;
  }
}
