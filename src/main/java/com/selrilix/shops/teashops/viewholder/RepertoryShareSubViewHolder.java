/*
 * Shows one ProductsInfo in a product-sharing list and turns taps on it into selection changes or
 * shelf-state requests for a ProductChangeListener. setData fills the row and sets the tvPutaway
 * label from the state. State 1 gives "下架" with the level-price area visible, and any other state
 * gives "上架" with it hidden. onViewClicked branches on that label text, so the label acts as a
 * small state machine. The listener receives both the bound product and a new ProductsInfo
 * carrying only the fields being changed.
 */
package com.selrilix.shops.teashops.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.constant.StatusChecks;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.teashops.listener.ProductChangeListener;
import com.selrilix.shops.util.NumberFormatUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class RepertoryShareSubViewHolder extends BaseViewHolder<ProductsInfo> {

    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_putaway)
    TextView tvPutaway;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.et_level_price)
    EditText etLevelPrice;
    @BindView(R.id.llyt_level_price)
    LinearLayout llytLevelPrice;
    @BindView(R.id.et_sale_price)
    EditText etSalePrice;
    @BindView(R.id.llyt_sale_price)
    LinearLayout llytSalePrice;
    @BindView(R.id.llyt_select)
    LinearLayout llytSelect;

    /**
     * Read once when the holder is built, so a holder reused later still sees the user who was
     * logged in at construction.
     */
    private UserInfo userInfo;

    ProductsInfo product;

    public RepertoryShareSubViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_repertory_share_sub);
        ButterKnife.bind(this, itemView);
        userInfo = UserSession.getInstance(getContext()).getLoginUser();
    }

    /**
     * Makes the field focusable and focuses it, then asks the input method service to show the
     * soft keyboard for it with no extra flags.
     */
    private void showKeyboard(EditText mSearchText) {
        mSearchText.setFocusable(true);
        mSearchText.setFocusableInTouchMode(true);
        mSearchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            mSearchText.requestFocus();
            imm.showSoftInput(mSearchText, 0);
        }
    }

    @Override
    public void setData(ProductsInfo item) {
        this.product = item;
        //图片、状态
        PhotoLoader.loadBasePhoto(ivIcon, item.getPic());
        ivSelect.setImageResource(item.isSelected() ? R.mipmap.ic_share_selected : R.mipmap.ic_share_unselect);
        //标题
        String name = "";
        if (!TextUtils.isEmpty(item.getProductName())) {
            name = item.getProductName();
        }
        tvName.setText(name);
        //数量
        tvCount.setText(String.valueOf(item.getQuantity() > 0 ? item.getQuantity() : 0));
        //出厂价
        tvPrice.setText(String.valueOf("￥" + NumberFormatUtils.formatMoney(item.getPrice())));
        //成本价、零售价
        etLevelPrice.setText(NumberFormatUtils.formatMoney(item.getLevelCostPrice()));
        etSalePrice.setText(NumberFormatUtils.formatMoney(item.getSalePrice()));

        // The label text set here is exactly what onViewClicked compares against, so these strings
        // and those in the click switch must stay identical.
        if (item.getState() == 1) {
            tvPutaway.setText("下架");
            llytLevelPrice.setVisibility(View.VISIBLE);
        } else {
            tvPutaway.setText("上架");
            llytLevelPrice.setVisibility(View.GONE);
        }
    }

    ProductChangeListener actionListener;

    public void setActionListener(ProductChangeListener actionListener) {
        this.actionListener = actionListener;
    }

    @OnClick({R.id.llyt_select, R.id.tv_putaway, R.id.tv_stock})
    public void onViewClicked(View view) {
        // Taps before the first setData are ignored, since every branch below needs the bound
        // product.
        if (this.product == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.llyt_select:
                // Selection flips the shared ProductsInfo in place and redraws the icon directly,
                // with no listener call and no rebind.
                product.setIsSelected(!product.isSelected());
                ivSelect.setImageResource(product.isSelected() ? R.mipmap.ic_share_selected : R.mipmap.ic_share_unselect);
                break;
            case R.id.tv_putaway:
                String putaway = tvPutaway.getText().toString();
                if (TextUtils.equals("上架", putaway)) {
                    // userInfo must be non-null here because its user type is read directly. For
                    // types passing isStatusZero or isStatusFive, the first tap only opens both
                    // price fields for editing and relabels to "确定", and a second tap submits.
                    if (StatusChecks.isStatusZero(userInfo.getLoginUserType()) || StatusChecks.isStatusFive(userInfo.getLoginUserType())) {
                        llytLevelPrice.setVisibility(View.VISIBLE);
                        etLevelPrice.setEnabled(true);
                        showKeyboard(etLevelPrice);
                        etSalePrice.setEnabled(true);
                        tvPutaway.setText("确定");
                    } else if (StatusChecks.isStatusOne(userInfo.getLoginUserType()) || StatusChecks.isStatusTwo(userInfo.getLoginUserType())) {
                        // Types passing isStatusOne or isStatusTwo submit at once with the current
                        // price and sale price and state 1. A user type matching none of the four
                        // checks gets no response.
                        ProductsInfo productJson = new ProductsInfo();
                        productJson.setId(product.getId());
                        productJson.setPrice(product.getPrice());
                        productJson.setSalePrice(product.getSalePrice());
                        productJson.setState(1);
                        if (actionListener != null) {
                            actionListener.onProductChanged(true, product, productJson);
                        }
                    }
                } else if (TextUtils.equals("确定", putaway)) {
                    double level_cost_price;
                    double sale_price;
                    String strLevelPrice = etLevelPrice.getText().toString();
                    // Empty or non-numeric text is ignored, before the fields are disabled or any
                    // listener call. The label stays "确定" until the row is bound again.
                    String strSalePrice = etSalePrice.getText().toString();
                    try {
                        level_cost_price = Double.parseDouble(strLevelPrice);
                        sale_price = Double.parseDouble(strSalePrice);
                    } catch (NumberFormatException e) {
                        // break leaves the whole switch, so nothing after the parse runs for this
                        // tap.
                        break;
                    }

                    // This request carries the id, the two typed prices and state 1, and unlike
                    // the one-tap path above it does not carry the factory price.
                    ProductsInfo productJson = new ProductsInfo();
                    productJson.setId(product.getId());
                    productJson.setLevelCostPrice(level_cost_price);
                    productJson.setSalePrice(sale_price);
                    productJson.setState(1);
                    // Both fields are locked before the listener runs. The label is not changed on
                    // this path, so it still reads "确定" until setData runs again.
                    etLevelPrice.setEnabled(false);
                    etSalePrice.setEnabled(false);
                    if (actionListener != null) {
                        actionListener.onProductChanged(true, product, productJson);
                    }
                } else if (TextUtils.equals("下架", putaway)) {
                    // Taking a product off sends only the id and state 0, with isChecked false,
                    // and locks both price fields.
                    etLevelPrice.setEnabled(false);
                    etSalePrice.setEnabled(false);
                    ProductsInfo productJson = new ProductsInfo();
                    productJson.setId(product.getId());
                    productJson.setState(0);
                    if (actionListener != null) {
                        actionListener.onProductChanged(false, product, productJson);
                    }
                }
                break;
            case R.id.tv_stock:
                if (actionListener != null) {
                    // The stock label forwards the bound product itself, not a copy with changed
                    // fields.
                    actionListener.onProductClick(product);
                }
                break;
        }
    }

}
