/*
 * Shows one product row with a selection toggle. setData keeps the ProductsInfo, loads its picture
 * and fills the name, quantity and two prices. A tap on the select area flips the product's
 * selected flag and swaps the check icon. The flag is stored on the product object itself, so a
 * later setData with the same product redraws the same choice, and any code holding that list sees
 * it.
 */
package com.selrilix.shops.teashops.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.util.NumberFormatUtils;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ShareProductViewHolder extends BaseViewHolder<ProductsInfo> {
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.llyt_select)
    LinearLayout llytSelect;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_trade_price)
    TextView tvTradePrice;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * The item from the last setData call; it is null until then, and the click handler checks for
     * that.
     */
    ProductsInfo product;

    public ShareProductViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_share_product);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(ProductsInfo item) {
        this.product = item;

        PhotoLoader.loadBasePhoto(ivIcon, item.getPic());

        ivSelect.setImageResource((product.isSelected() ? R.mipmap.ic_share_selected : R.mipmap.ic_share_unselect));
        tvName.setText(!TextUtils.isEmpty(product.getProductName()) ? product.getProductName() : "");
        // Zero or a negative quantity is shown as "0"; for example, -3 displays "0".
        tvCount.setText(String.valueOf(product.getQuantity() > 0 ? product.getQuantity() : 0));
        tvTradePrice.setText(NumberFormatUtils.formatMoney(product.getPrice()));
        // A negative sale price is formatted as 0, while the trade price is passed to formatMoney
        // as it is.
        tvSalePrice.setText(NumberFormatUtils.formatMoney(product.getSalePrice() >= 0 ? product.getSalePrice() : 0));

    }

    @OnClick(R.id.llyt_select)
    public void onViewClicked() {
        if (product == null) {
            return;
        }

        // Writes the new state back to the shared ProductsInfo, not to the view.
        product.setIsSelected(!product.isSelected());
        // The icon is updated here directly because nothing calls setData again after the toggle.
        ivSelect.setImageResource((product.isSelected() ? R.mipmap.ic_share_selected : R.mipmap.ic_share_unselect));
    }
}
