/*
 * Connects an adapter row holder to its inflated row: the constructor looks up five views by id
 * and stores them in the holder's fields, and unbind later clears those fields and its own
 * reference to the holder.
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

public class NewPdNextActivity$MoreSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewPdNextActivity.MoreSettingAdapter.ViewHolder target;

  @UiThread
  public NewPdNextActivity$MoreSettingAdapter$ViewHolder_ViewBinding(
      NewPdNextActivity.MoreSettingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_allIma, "field 'mImageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvKc = Utils.findRequiredViewAsType(source, R.id.tv_kc, "field 'tvKc'", TextView.class);
    // Both et_kc and et_bz must be EditText here, unlike the activity's own row holder, which
    // reads the same ids as TextView; a view of another type makes the lookup throw.
    target.editContent = Utils.findRequiredViewAsType(source, R.id.et_kc, "field 'editContent'", EditText.class);
    target.etBz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'etBz'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPdNextActivity.MoreSettingAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.tvName = null;
    target.tvKc = null;
    target.editContent = null;
    target.etBz = null;
  }
}
