/*
 * Connects RepertoryShareSubViewHolder to its inflated row. It finds, casts and stores each
 * required view in the holder. Clicks on the select area, putaway label and stock label all go to
 * the holder's single onViewClicked, which tells them apart by view id. unbind nulls those fields
 * and detaches the three listeners, and it can succeed only once.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class RepertoryShareSubViewHolder_ViewBinding implements Unbinder {
    private RepertoryShareSubViewHolder target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners after the
     * holder's fields are cleared.
     */
    private View llytSelectView;
    private View tvPutawayView;
    private View tvStockView;

    @UiThread
    public RepertoryShareSubViewHolder_ViewBinding(final RepertoryShareSubViewHolder target, View source) {
        this.target = target;

        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.llyt_select, "field 'llytSelect' and method 'onViewClicked'");
        target.llytSelect = Utils.castView(view, R.id.llyt_select, "field 'llytSelect'", LinearLayout.class);
        llytSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through because onViewClicked switches on its id.
                target.onViewClicked(p0);
            }
        });
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        // Views that also get a click handler are found with findRequiredView and then cast, so
        // the listener lands on the same view the field receives.
        view = Utils.findRequiredView(source, R.id.tv_putaway, "field 'tvPutaway' and method 'onViewClicked'");
        target.tvPutaway = Utils.castView(view, R.id.tv_putaway, "field 'tvPutaway'", TextView.class);
        tvPutawayView = view;
        // In ButterKnife the debounce flag of DebouncingOnClickListener is static. A tap on one of
        // these views right after a tap on another can therefore be dropped until the flag resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_stock, "field 'tvStock' and method 'onViewClicked'");
        target.tvStock = Utils.castView(view, R.id.tv_stock, "field 'tvStock'", TextView.class);
        tvStockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etLevelPrice = Utils.findRequiredViewAsType(source, R.id.et_level_price, "field 'etLevelPrice'", EditText.class);
        target.llytLevelPrice = Utils.findRequiredViewAsType(source, R.id.llyt_level_price, "field 'llytLevelPrice'", LinearLayout.class);
        target.etSalePrice = Utils.findRequiredViewAsType(source, R.id.et_sale_price, "field 'etSalePrice'", EditText.class);
        target.llytSalePrice = Utils.findRequiredViewAsType(source, R.id.llyt_sale_price, "field 'llytSalePrice'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepertoryShareSubViewHolder target = this.target;
        // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSelect = null;
        target.llytSelect = null;
        target.tvType = null;
        target.tvName = null;
        target.tvCount = null;
        target.tvPrice = null;
        target.ivIcon = null;
        target.tvPutaway = null;
        target.tvStock = null;
        target.etLevelPrice = null;
        target.llytLevelPrice = null;
        target.etSalePrice = null;
        target.llytSalePrice = null;

        // Listener removal uses the saved view references, since the holder's fields were already
        // nulled above, and it stops each row view from holding the holder.
        llytSelectView.setOnClickListener(null);
        llytSelectView = null;
        tvPutawayView.setOnClickListener(null);
        tvPutawayView = null;
        tvStockView.setOnClickListener(null);
        tvStockView = null;
    }
}
