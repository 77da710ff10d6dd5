/*
 * Connects SameCheckActivity to its layout by looking up each required view, casting it to the
 * field's type and assigning it. The back icon and save button get debounced click listeners that
 * call onViewClicked. These two views are kept so unbind can detach their listeners; unbind also
 * nulls every bound field and rejects a second call.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class SameCheckActivity_ViewBinding implements Unbinder {
  private SameCheckActivity target;

  private View ivTobackListener;

  private View btnSaveListener;

  @UiThread
  public SameCheckActivity_ViewBinding(SameCheckActivity target, View view) {
    this.target = target;

    // Holds each clickable view between lookup and listener setup, so the same instance is cast
    // into the field and also stored for unbind.
    View view2;
    target.ivToback = Utils.castView(view2 = Utils.findRequiredView(view, R.id.iv_toback, "field 'ivToback' and method 'onViewClicked'"), R.id.iv_toback, "field 'ivToback'", ImageView.class);

    ivTobackListener = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view3) {
          target.onViewClicked(view3);
        }
      });
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.spinnerCheck = Utils.findRequiredViewAsType(view, R.id.spinner_check, "field 'spinnerCheck'", Spinner.class);
    target.btnSave = Utils.castView(view2 = Utils.findRequiredView(view, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'"), R.id.btn_save, "field 'btnSave'", Button.class);

    btnSaveListener = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view3) {
          target.onViewClicked(view3);
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    SameCheckActivity target = this.target;
    // target is cleared on the first unbind, so calling it again throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivToback = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvRemark = null;
    target.spinnerCheck = null;
    target.btnSave = null;

    // Detaching the listeners removes their hold on the activity before the view references are
    // dropped.
    ivTobackListener.setOnClickListener(null);
    ivTobackListener = null;
    btnSaveListener.setOnClickListener(null);
    btnSaveListener = null;
  }
}
