/*
 * Fills the activity-level row holder's five view fields from one inflated stock-count row and
 * clears them again on unbind. The fields mirror the adapter holder's, except that the et_kc input
 * lands in etKc here.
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

public class NewPdActivity$ViewHolder_ViewBinding implements Unbinder {
  private NewPdActivity.ViewHolder target;

  @UiThread
  public NewPdActivity$ViewHolder_ViewBinding(NewPdActivity.ViewHolder target, View source) {
    this.target = target;

    // All five ids must exist in the row passed in. A missing one makes Butter Knife throw with
    // the quoted field name rather than leave a null.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_allIma, "field 'mImageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvKc = Utils.findRequiredViewAsType(source, R.id.tv_kc, "field 'tvKc'", TextView.class);
    target.etKc = Utils.findRequiredViewAsType(source, R.id.et_kc, "field 'etKc'", EditText.class);
    target.etBz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'etBz'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPdActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind hits the null check above and throws.
    this.target = null;

    target.mImageView = null;
    target.tvName = null;
    target.tvKc = null;
    target.etKc = null;
    target.etBz = null;
  }
}
