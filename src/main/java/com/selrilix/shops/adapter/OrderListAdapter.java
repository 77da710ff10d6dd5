/*
 * Renders after-sale orders as list rows. getView inflates the caller's row layout once per
 * recycled view and caches its child views in an OrderHolder stored as the view tag. It then
 * rebinds the texts, the process button and a rebuilt goods sub-list for the order at that
 * position. Clicks on the process button and on the detail area pass the bound order to the
 * OnOrderActionListener given to setListener.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.AfterOrderInfo;
import com.selrilix.shops.entity.AfterOrderItem;
import com.selrilix.shops.util.NumberFormatUtils;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private List<AfterOrderInfo> orders;
    private Context context;
    private OnOrderActionListener listener;

    private int layoutRes;// layout used for each order row

    public OrderListAdapter(List<AfterOrderInfo> orders, Context context, int layoutRes) {
        this.orders = orders;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /**
     * Both click handlers call the listener without a null check, so this must be set before rows
     * can be clicked.
     */
    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final AfterOrderInfo order = orders.get(pos);
        OrderHolder holder;

        // Child views are looked up only when a row is inflated; recycled rows reuse the holder
        // from their tag.
        if (view == null) {
            holder = new OrderHolder();
            view = inflater.inflate(layoutRes, viewGroup, false);
            holder.codeText = ((TextView) view.findViewById(R.id.order_code_text));
            holder.stateText = ((TextView) view.findViewById(R.id.order_state_text));
            holder.requestTimeText = ((TextView) view.findViewById(R.id.refund_request_time));
            holder.buyerText = ((TextView) view.findViewById(R.id.order_buyer_text));
            holder.goodsList = ((LinearLayout) view.findViewById(R.id.order_goods_detail_list));
            holder.processButton = ((TextView) view.findViewById(R.id.process_mode_text_btn));
            holder.detailLayout = ((LinearLayout) view.findViewById(R.id.line_order_detail));
            view.setTag(holder);
        } else {
            holder = ((OrderHolder) view.getTag());
        }
        // Each group of fields is null-checked because the row layout comes from the caller and
        // may lack some of these views; a missing view only skips its part of the binding.
        if (holder.codeText != null && holder.processButton != null) {
            //区分不同的售后处理方式
            switch (order.getAfterType()){
                // Types 1, 2 and 3 all show the after-sale number and differ only in the button
                // label; any other type sets neither text.
                case 1:
                    holder.codeText.setText(String.valueOf("售后编号："+order.getAfterNumber()));
                    holder.processButton.setText("退款处理");
                    break ;
                case 2:
                    holder.codeText.setText(String.valueOf("售后编号："+order.getAfterNumber()));
                    holder.processButton.setText("退货退款处理");
                    break;
                case 3:
                    holder.codeText.setText(String.valueOf("售后编号："+order.getAfterNumber()));
                    holder.processButton.setText("换货处理");
                    break ;
            }

            // Only state 1 shows the process button; every other state hides it with GONE, so it
            // takes no space.
            switch (order.getState()) {
                case 1:
                    holder.processButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.processButton.setVisibility(View.GONE);
                    break;
            }

            // A new listener is set on every bind so the click carries the order shown now, not
            // the one the recycled view displayed first.
            holder.processButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onProcessClick(order);
                }
            });
        }
        if (holder.detailLayout != null) {
            holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDetailClick(order);
                }
            });
        }

        if (holder.stateText != null && holder.requestTimeText != null && holder.buyerText != null) {
            holder.stateText.setText(order.getStateStr());
            holder.requestTimeText.setText(String.valueOf("申请时间：" + order.getCreatetime()));
            holder.buyerText.setText(String.valueOf("买方：" + order.getUserNickName()));
        }
        // One params object, full width and content height, is shared by all goods rows; it is
        // needed because inflating with a null parent drops the item layout's own root params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (holder.goodsList != null) {
            // Clearing first keeps a recycled row from showing goods of its previous order; the
            // sub-list is rebuilt on every bind.
            holder.goodsList.removeAllViews();
            for (AfterOrderItem goods : order.getItemList()) {
                View goodsLayout = inflater.inflate(R.layout.stockup_order_goods_item, null);
                goodsLayout.setLayoutParams(layoutParams);

                TextView goodsNameText = ((TextView) goodsLayout.findViewById(R.id.stocekup_goods_name));
                TextView goodsPriceText = ((TextView) goodsLayout.findViewById(R.id.stockup_goods_price));
                TextView goodsNumText = ((TextView) goodsLayout.findViewById(R.id.stockup_goods_num));
                ImageView goodsPhotoImg = ((ImageView) goodsLayout.findViewById(R.id.stockup_goods_photo));

                goodsNameText.setText(goods.getGoodsName());
                // The price goes through NumberFormatUtils.formatMoney with a yuan sign in front,
                // and the quantity is shown as ×n, for example ×3.
                goodsPriceText.setText(String.valueOf("￥" + NumberFormatUtils.formatMoney(goods.getPrice())));
                goodsNumText.setText(String.valueOf("×" + goods.getNum()));
                PhotoLoader.loadBasePhoto(goodsPhotoImg, goods.getPhoto());
                holder.goodsList.addView(goodsLayout);
            }
        }
        return view;
    }

    /**
     * Holds the child views found once per inflated row; any field may be null when layoutRes
     * lacks that view.
     */
    class OrderHolder {
        TextView codeText;
        TextView stateText;
        TextView requestTimeText;
        TextView buyerText;
        LinearLayout goodsList;
        TextView processButton;
        LinearLayout detailLayout;
    }

    /**
     * Receives the order bound to the row whose button or detail area was clicked.
     */
    public interface OnOrderActionListener {
        void onProcessClick(AfterOrderInfo order);

        void onDetailClick(AfterOrderInfo order);
    }
}
