/*
 * Shows one group of products under a bracketed shop name, with the group's products in a nested
 * EasyRecyclerView backed by RepertoryShareSubAdapter. The nested list's layout, decoration,
 * adapter and forwarding listener are set up on the first setData only and reused on later binds.
 * Changes and clicks from nested rows are passed to whatever listener this holder holds at the
 * moment of the event.
 */
package com.selrilix.shops.teashops.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BottomSpacingDecoration;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.teashops.adapter.RepertoryShareSubAdapter;
import com.selrilix.shops.teashops.entity.ProductGroupBean;
import com.selrilix.shops.teashops.listener.ProductChangeListener;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class RepertoryShareViewHolder extends BaseViewHolder<ProductGroupBean.ProductGroupItem> {

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.rv_product_list)
    EasyRecyclerView rvProductList;

    RepertoryShareSubAdapter adapter;

    public RepertoryShareViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_repertory_share);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(ProductGroupBean.ProductGroupItem item) {
        String shopName = "";
        if (!TextUtils.isEmpty(item.getName())) {
            // A name "A" shows as "【A】", and a null or empty name shows as "【】".
            shopName = "【" + item.getName() + "】";
        } else {
            shopName = "【】";
        }
        tvShopName.setText(shopName);

        // Setup runs once per holder; repeating it on every bind would add one more
        // BottomSpacingDecoration each time.
        if (adapter == null) {
            rvProductList.setLayoutManager(new LinearLayoutManager(getContext()));
            // 设置刷新时动画的颜色
            rvProductList.setRefreshingColorResources(R.color.text_color_primary_893E20);
            rvProductList.addItemDecoration(new BottomSpacingDecoration(2));
            adapter = new RepertoryShareSubAdapter(getContext());
            adapter.setListener(new ProductChangeListener() {
                @Override
                public void onProductChanged(boolean isChecked, ProductsInfo oldOne, ProductsInfo newOne) {
                    // The field listener is read when the event fires, not when this object is
                    // made, so setListener may be called before or after binding.
                    if (listener != null) {
                        listener.onProductChanged(isChecked, oldOne, newOne);
                    }
                }

                @Override
                public void onProductClick(ProductsInfo item) {
                    if (listener != null) {
                        listener.onProductClick(item);
                    }
                }
            });
            rvProductList.setAdapterWithProgress(adapter);
            rvProductList.setRefreshing(false);
        }

        // Every bind replaces the nested rows. A null or empty list leaves none, so a recycled row
        // never shows the previous group's products.
        adapter.clear();
        if ((item.getProducts() != null) && (!item.getProducts().isEmpty())) {
            adapter.addAll(item.getProducts());
            adapter.notifyDataSetChanged();
        }
    }

    ProductChangeListener listener;

    public void setListener(ProductChangeListener listener) {
        this.listener = listener;
    }
}
