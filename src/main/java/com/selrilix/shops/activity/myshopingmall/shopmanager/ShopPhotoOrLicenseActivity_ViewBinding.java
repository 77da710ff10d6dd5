/*
 * Connects the activity's boxingLayout field to the grid view found by id in the given source
 * view. unbind nulls the field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.telladex.xm.util.boxing.BoxingImageGridLayout;

public class ShopPhotoOrLicenseActivity_ViewBinding implements Unbinder {
  private ShopPhotoOrLicenseActivity activity;

  @UiThread
  public ShopPhotoOrLicenseActivity_ViewBinding(ShopPhotoOrLicenseActivity target, View source) {
    this.activity = target;

    target.boxingLayout = Utils.findRequiredViewAsType(source, R.id.boxingLayout, "field 'boxingLayout'", BoxingImageGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPhotoOrLicenseActivity target = this.activity;
    // A cleared target marks an earlier unbind, and calling unbind again is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Releasing the view reference lets the activity's views be freed after unbinding.
    target.boxingLayout = null;
  }
}
