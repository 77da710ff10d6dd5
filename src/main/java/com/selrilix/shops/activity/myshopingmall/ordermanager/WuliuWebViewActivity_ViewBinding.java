/*
 * Binds the views of WuliuWebViewActivity into its fields and routes their clicks. The constructor
 * looks up each required view in source, casts it into the target field and attaches debounced
 * listeners that call onViewClicked or onSharedClicked. The clickable views are also kept in
 * fields so that unbind can remove their listeners. unbind clears the target's view fields and the
 * listeners, and may run only once.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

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

public class WuliuWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private WuliuWebViewActivity target;

  private View backView;

  private View sharedDtView;

  private View shareView;

  private View shareHintView;

  private View iKnowView;

  private View shareCircleHintView;

  @UiThread
  public WuliuWebViewActivity_ViewBinding(final WuliuWebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first one, so rapid taps reach the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
        // This view calls onSharedClicked rather than onViewClicked and does not pass the clicked
        // view.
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
    iKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlytHint = Utils.findRequiredViewAsType(source, R.id.rlyt_hint, "field 'rlytHint'", RelativeLayout.class);
    // This view has no matching field in the activity, so it is only looked up and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_share_circle_hint, "method 'onViewClicked'");
    shareCircleHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads target into a local first so the field can be cleared before the views are released.
    WuliuWebViewActivity target = this.target;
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

    // Removing the listeners drops the references to the activity held by the anonymous listener
    // classes.
    backView.setOnClickListener(null);
    backView = null;
    sharedDtView.setOnClickListener(null);
    sharedDtView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareHintView.setOnClickListener(null);
    shareHintView = null;
    iKnowView.setOnClickListener(null);
    iKnowView = null;
    shareCircleHintView.setOnClickListener(null);
    shareCircleHintView = null;
  }
}
