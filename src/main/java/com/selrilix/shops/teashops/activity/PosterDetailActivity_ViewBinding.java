/*
 * Binds the poster detail screen's views to fields of a PosterDetailActivity and wires its back
 * and share buttons to the activity's click methods. The constructor looks up each view by id in
 * the given root and keeps the two clickable views so unbind can detach their listeners later.
 * unbind then nulls every bound field, and a second call throws.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class PosterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private PosterDetailActivity target;

  private View viewIvToback;

  private View viewIvSharedDt;

  @UiThread
  public PosterDetailActivity_ViewBinding(final PosterDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks this id the call throws, and the description string
    // names the field and method the view was meant for.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    viewIvToback = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'mIvPoster'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddres = Utils.findRequiredViewAsType(source, R.id.tv_shop_addres, "field 'tvShopAddres'", TextView.class);
    target.rvCut = Utils.findRequiredViewAsType(source, R.id.rv_cut, "field 'rvCut'", RelativeLayout.class);
    // The share view gets only a click handler and no field, so keeping this reference is what
    // lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_shared_dt, "method 'onShareClicked'");
    viewIvSharedDt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;
    target.mIvPoster = null;
    target.ivQrCode = null;
    target.tvShopName = null;
    target.tvShopAddres = null;
    target.rvCut = null;

    // Clearing the listeners drops the anonymous listeners' reference to the activity.
    viewIvToback.setOnClickListener(null);
    viewIvToback = null;
    viewIvSharedDt.setOnClickListener(null);
    viewIvSharedDt = null;
  }
}
