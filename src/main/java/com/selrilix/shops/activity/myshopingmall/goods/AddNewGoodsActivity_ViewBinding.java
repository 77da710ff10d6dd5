/*
 * Butter Knife binding for AddNewGoodsActivity. The constructor fills boxingLayout and routes
 * clicks on iv_image to onViewClicked, and unbind undoes both.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.telladex.xm.util.boxing.BoxingImageGridLayout;

public class AddNewGoodsActivity_ViewBinding implements Unbinder {
    private AddNewGoodsActivity target;

    private View imageView;

    @UiThread
    public AddNewGoodsActivity_ViewBinding(final AddNewGoodsActivity target, View source) {
        this.target = target;

        View view;
        target.boxingLayout = Utils.findRequiredViewAsType(source, R.id.boxingLayout, "field 'boxingLayout'", BoxingImageGridLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
        imageView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewGoodsActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.boxingLayout = null;

        imageView.setOnClickListener(null);
        imageView = null;
    }
}
