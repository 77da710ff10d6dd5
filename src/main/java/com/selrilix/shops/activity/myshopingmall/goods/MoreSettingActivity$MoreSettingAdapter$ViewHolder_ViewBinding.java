/*
 * Binds the title box, content box and date text of one adapter list row to the holder's fields
 * when the holder calls ButterKnife.bind, and nulls them again on unbind. A second unbind finds
 * the target already cleared and throws.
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

public class MoreSettingActivity$MoreSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreSettingActivity.MoreSettingAdapter.ViewHolder target;

  @UiThread
  public MoreSettingActivity$MoreSettingAdapter$ViewHolder_ViewBinding(MoreSettingActivity.MoreSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks that ID or the view is of another class, and the message
    // names the field.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity.MoreSettingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.editContent = null;
    target.mTextView = null;
  }
}
