/*
 * Fills the three fields of the activity's own row holder from one inflated row, as used by
 * addSettingItemView, and clears them on unbind, which throws if called twice.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class MoreSettingActivity$ViewHolder_ViewBinding implements Unbinder {
  private MoreSettingActivity.ViewHolder target;

  @UiThread
  public MoreSettingActivity$ViewHolder_ViewBinding(MoreSettingActivity.ViewHolder target, View source) {
    this.target = target;

    // Lookups search this row only, so each container row gets its own widgets; a missing view or
    // one of the wrong type throws.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.editContent = null;
    target.mTextView = null;
  }
}
