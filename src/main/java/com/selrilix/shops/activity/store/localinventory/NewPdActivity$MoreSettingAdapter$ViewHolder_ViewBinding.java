/*
 * Connects the adapter row holder's five view fields to the matching children of one row view,
 * then releases them on unbind. The constructor looks up each field by id in the source view.
 * unbind nulls the same fields and drops the holder reference, so a second unbind fails fast.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class NewPdActivity$MoreSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewPdActivity.MoreSettingAdapter.ViewHolder target;

  @UiThread
  public NewPdActivity$MoreSettingAdapter$ViewHolder_ViewBinding(
      NewPdActivity.MoreSettingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. If the row lacks one of these ids, or the view has another type,
    // Butter Knife throws and names the field from the string passed here, so the holder is never
    // left half-filled.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_allIma, "field 'mImageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvKc = Utils.findRequiredViewAsType(source, R.id.tv_kc, "field 'tvKc'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.et_kc, "field 'editContent'", EditText.class);
    target.etBz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'etBz'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPdActivity.MoreSettingAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran once, so a repeated unbind is an error rather than a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.tvName = null;
    target.tvKc = null;
    target.editContent = null;
    target.etBz = null;
  }
}
