/*
 * Fills the shop-name text and the nested product list of RepertoryShareViewHolder from its row.
 * Both are required, so a layout missing either id fails at construction. unbind nulls both fields
 * and throws if called a second time.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class RepertoryShareViewHolder_ViewBinding implements Unbinder {
    private RepertoryShareViewHolder target;

    @UiThread
    public RepertoryShareViewHolder_ViewBinding(RepertoryShareViewHolder target, View source) {
        this.target = target;

        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rvProductList'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepertoryShareViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShopName = null;
        target.rvProductList = null;
    }
}
