/*
 * Shows one Goods entry as a recommended-product row and reports taps on its select area to a
 * caller-supplied IntCallback. setData keeps the item and loads its picture. It picks the check
 * icon from isSelected and writes the prices, stock, sales and creation time as text. A tap does
 * nothing until setData has run once. After that it passes the row's layout position, so the
 * callback owner must change the selection and rebind the row before the icon changes.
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
import com.selrilix.shops.callback.IntCallback;
import com.selrilix.shops.teashops.entity.Goods;
import com.selrilix.shops.util.NumberFormatUtils;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class RecommendProductViewHolder extends BaseViewHolder<Goods> {

    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.llyt_select)
    LinearLayout llytSelect;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_factory_name)
    TextView tvFactoryName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_total_sales)
    TextView tvTotalSales;
    @BindView(R.id.tv_time)
    TextView tvTime;

    Goods goods;

    public RecommendProductViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_recommend_product);
        // ButterKnife.bind builds RecommendProductViewHolder_ViewBinding, which fills every
        // @BindView field and wires the llyt_select click, so no view field may be used before
        // this line.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Goods item) {
        this.goods = item;
        //图片、状态
        PhotoLoader.loadBasePhoto(ivIcon, item.getPic());
        // The icon reflects the flag as it was at bind time, and this holder never flips it
        // itself.
        ivSelect.setImageResource(item.isSelected() ? R.mipmap.ic_share_selected : R.mipmap.ic_share_unselect);
        //标题
        String name = "";
        if (!TextUtils.isEmpty(item.getName())) {
            name = item.getName();
        } else if (!TextUtils.isEmpty(item.getName())) {
            name = item.getName();
        }
        tvName.setText(name);
        //厂家
        String factory = "";
        if (!TextUtils.isEmpty(item.getFactoryName())) {
            factory = item.getFactoryName();
        }
        tvFactoryName.setText(factory);
        //出厂价
        tvPrice.setText(String.valueOf("出厂价：" + NumberFormatUtils.formatMoney(item.getPrice()) + "元"));
        //销售价
        tvSalePrice.setText(String.valueOf("建议零售价：" + NumberFormatUtils.formatMoney(item.getSalePrice()) + "元"));
        //库存
        tvQuantity.setText(String.valueOf("库存：" + item.getStock()));
        //已售量
        tvSales.setText(String.valueOf("已售：" + item.getSaleNum()));
        //总销量
        tvTotalSales.setText(String.valueOf("总销量：" + item.getSaleNum()));
        //创建时间
        tvTime.setText(String.valueOf(item.getCreateTime()));
    }

    private IntCallback clickListener;

    public void setClickListener(IntCallback clickListener) {
        this.clickListener = clickListener;
    }

    @OnClick(R.id.llyt_select)
    public void onViewClicked() {
        if (goods == null) {
            return;
        }
        if (clickListener != null) {
            // getLayoutPosition is the row's position as currently laid out, which can differ from
            // the adapter position while an update is pending.
            clickListener.accept(getLayoutPosition());
        }
    }

}
