/*
 * Connects RecommendProductViewHolder to its inflated row. The constructor looks up each required
 * view by id, casts it and stores it in the holder's field, then routes clicks on the select area
 * to onViewClicked. unbind reverses all of that. The constructor is marked for the UI thread, and
 * unbind can succeed only once per binding.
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

public class RecommendProductViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, which uses null here as the sign that the bindings are already cleared.
     */
    private RecommendProductViewHolder target;

    /**
     * Stored apart from target.llytSelect so unbind can still detach the click listener after the
     * holder's fields have been nulled.
     */
    private View llytSelectView;

    @UiThread
    public RecommendProductViewHolder_ViewBinding(final RecommendProductViewHolder target, View source) {
        this.target = target;

        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        View view;
        // findRequiredView throws with this description if the layout lacks the id, and castView
        // fails the same way if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.llyt_select, "field 'llytSelect' and method 'onViewClicked'");
        target.llytSelect = Utils.castView(view, R.id.llyt_select, "field 'llytSelect'", LinearLayout.class);
        llytSelectView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a posted
        // callback, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvFactoryName = Utils.findRequiredViewAsType(source, R.id.tv_factory_name, "field 'tvFactoryName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
        target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
        target.tvTotalSales = Utils.findRequiredViewAsType(source, R.id.tv_total_sales, "field 'tvTotalSales'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendProductViewHolder target = this.target;
        // Clearing target before touching the fields makes a second unbind fail at once with this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSelect = null;
        target.llytSelect = null;
        target.tvType = null;
        target.tvName = null;
        target.tvSalePrice = null;
        target.ivIcon = null;
        target.tvFactoryName = null;
        target.tvPrice = null;
        target.tvQuantity = null;
        target.tvSales = null;
        target.tvTotalSales = null;
        target.tvTime = null;

        // Removing the listener drops the anonymous class's reference to the holder, so the row
        // view no longer keeps the holder reachable.
        llytSelectView.setOnClickListener(null);
        llytSelectView = null;
    }
}
