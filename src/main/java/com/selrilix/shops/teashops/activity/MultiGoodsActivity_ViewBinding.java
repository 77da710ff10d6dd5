/*
 * Binds the batch-goods screen's back layout and header title onto the activity's fields and sets
 * them back to null in unbind. No listeners are registered here, since the activity installs its
 * own back click handler.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class MultiGoodsActivity_ViewBinding implements Unbinder {
  private MultiGoodsActivity target;

  @UiThread
  public MultiGoodsActivity_ViewBinding(MultiGoodsActivity target, View source) {
    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.line_backe_image, "field 'mLinearLayout'", LinearLayout.class);
    target.headtitle = Utils.findRequiredViewAsType(source, R.id.headtitle, "field 'headtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiGoodsActivity target = this.target;
    // unbind may run only once; after that target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.headtitle = null;
  }
}
