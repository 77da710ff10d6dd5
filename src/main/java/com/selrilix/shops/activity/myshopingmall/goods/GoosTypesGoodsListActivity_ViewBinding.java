/*
 * Connects the goods list activity's tv_add_goods_type and tv_save views to its onViewClicked
 * method, and undoes that connection on unbind. Each view is looked up with findRequiredView,
 * which fails when the view is absent. Each also gets a DebouncingOnClickListener that drops rapid
 * repeat clicks.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class GoosTypesGoodsListActivity_ViewBinding implements Unbinder {
    private GoosTypesGoodsListActivity target;

    private View viewAddGoodsType;

    private View viewSave;

    @UiThread
    public GoosTypesGoodsListActivity_ViewBinding(final GoosTypesGoodsListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_add_goods_type, "method 'onViewClicked'");
        viewAddGoodsType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because target is already null. The views are released only after
        // that check, so their listeners stop reaching the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        viewAddGoodsType.setOnClickListener(null);
        viewAddGoodsType = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
