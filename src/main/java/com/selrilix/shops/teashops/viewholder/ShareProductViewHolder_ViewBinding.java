/*
 * Connects ShareProductViewHolder's eight view fields to the views of an inflated row and sends
 * clicks on the select area to onViewClicked. The constructor looks up each id in source and
 * stores it on target. unbind clears the fields and detaches the click listener it added, and may
 * run only once.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class ShareProductViewHolder_ViewBinding implements Unbinder {
  private ShareProductViewHolder target;

  /**
   * Kept apart from target.llytSelect because unbind nulls that field but still needs the view to
   * remove its click listener.
   */
  private View llytSelectView;

  @UiThread
  public ShareProductViewHolder_ViewBinding(final ShareProductViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // any error message.
    view = Utils.findRequiredView(source, R.id.llyt_select, "field 'llytSelect' and method 'onViewClicked'");
    // Throws if the view found under this id is not a LinearLayout.
    target.llytSelect = Utils.castView(view, R.id.llyt_select, "field 'llytSelect'", LinearLayout.class);
    llytSelectView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first. A quick double tap therefore toggles the selection once instead of flipping it
    // back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTradePrice = Utils.findRequiredViewAsType(source, R.id.tv_trade_price, "field 'tvTradePrice'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareProductViewHolder target = this.target;
    // A second unbind fails here; target is cleared next so that such a call can be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.llytSelect = null;
    target.tvType = null;
    target.tvName = null;
    target.tvCount = null;
    target.tvTradePrice = null;
    target.tvSalePrice = null;
    target.ivIcon = null;

    // Removing the listener drops the anonymous handler's reference to the holder along with the
    // view reference.
    llytSelectView.setOnClickListener(null);
    llytSelectView = null;
  }
}
