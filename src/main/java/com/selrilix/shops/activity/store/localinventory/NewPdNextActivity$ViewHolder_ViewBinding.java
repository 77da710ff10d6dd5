/*
 * Binds the five views of the activity's summary row holder from an inflated row and clears them
 * again on unbind; each lookup throws if its id is absent from the row.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class NewPdNextActivity$ViewHolder_ViewBinding implements Unbinder {
  private NewPdNextActivity.ViewHolder target;

  @UiThread
  public NewPdNextActivity$ViewHolder_ViewBinding(NewPdNextActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_allIma, "field 'mImageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvKc = Utils.findRequiredViewAsType(source, R.id.tv_kc, "field 'tvKc'", TextView.class);
    // et_kc and et_bz are typed as plain TextView here, so the row layout may supply any TextView
    // subclass at these ids.
    target.etKc = Utils.findRequiredViewAsType(source, R.id.et_kc, "field 'etKc'", TextView.class);
    target.etBz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'etBz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPdNextActivity.ViewHolder target = this.target;
    // Copying target into a local before nulling the field lets the row fields still be cleared
    // after the binding has let go of the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.tvName = null;
    target.tvKc = null;
    target.etKc = null;
    target.etBz = null;
  }
}
