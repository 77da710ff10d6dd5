/*
 * Renders each OrderDetail as a row whose layout and actions depend on order.getCount(), which
 * serves as the view type for cases 0 to 6. getView inflates a fresh layout on every call and puts
 * a new OrderViewHolder in the shared holder field. The bind helpers all write through that field,
 * so they work only between its replacement and the next getView. Clicks go to the
 * OrderActionListener from setListener, except in type 4, which starts the detail activity itself.
 * Goods rows come from the order's goods list or, failing that, its gift list.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderDetailStockUpPendingPaySendActivity;
import com.selrilix.shops.entity.MetaBean;
import com.selrilix.shops.entity.OrderDetail;
import com.selrilix.shops.util.http.PhotoLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 备货订单列表适配器2
 */
public class OrderListAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * One formatter serves every price in the list. getView caps it at two fraction digits on each
     * call before anything is formatted, so 3.14159 shows as "3.14".
     */
    final NumberFormat priceFormat = NumberFormat.getInstance();
    private List<OrderDetail> orders;
    /**
     * Must be set before any row is clicked, because the click handlers call it without a null
     * check.
     */
    private OrderActionListener listener;
    /**
     * Holds the views of the row being built right now. It is replaced on every getView, and each
     * row also keeps its own holder as its tag.
     */
    private OrderViewHolder holder;

    public OrderListAdapter2(Context context,List<OrderDetail> list) {
        this.context = context;
        this.orders = list;
    }

    class OrderViewHolder {
        TextView orderCodeText;
        TextView orderStateText;
        TextView downloadTimeText;
        TextView receiverText;
        TextView actuallyPayText;
        Button payDeleteButton;
        Button cancelButton;
        Button checkReceiveButton;
        LinearLayout goodsListLayout;
        LinearLayout orderDetailLayout;
        RelativeLayout btnRelativeLayout;
    }

    /**
     * Looks up the views that every case reads. Buttons and the button bar are found separately,
     * because each case looks up only the ones it uses.
     */
    private void bindViews(View convertView) {
        holder.orderCodeText = (TextView) convertView.findViewById(R.id.order_code_text);
        holder.orderStateText = (TextView) convertView.findViewById(R.id.order_state_text);
        holder.downloadTimeText = (TextView) convertView.findViewById(R.id.order_download_time_text);
        holder.receiverText = (TextView) convertView.findViewById(R.id.order_receiver_text);
        holder.actuallyPayText = (TextView) convertView.findViewById(R.id.txt_actually_pay);
        holder.goodsListLayout = (LinearLayout) convertView.findViewById(R.id.goods_list_linear);
        holder.orderDetailLayout= (LinearLayout)convertView.findViewById(R.id.line_order_detail);
    }

    /**
     * Needs payDeleteButton and cancelButton found first; only case 0 does that before calling
     * here. The pay/delete button opens the detail, and the cancel button reports a cancel.
     */
    private void bindButtonListeners(final OrderDetail order) {
        holder.payDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOpenDetail(order);
            }
        });
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel(order);
            }
        });
    }

    /**
     * The pay amount is getDiscount passed through priceFormat, so it relies on the digit cap that
     * getView sets first.
     */
    private void bindOrderInfo(OrderDetail order) {
        holder.orderCodeText.setText("订单号: " + order.getFinishTime());
        holder.orderStateText.setText(order.getExpressNo());
        holder.downloadTimeText.setText("下单时间: " + order.getCustomerPhone());
        holder.receiverText.setText("收货人: " + order.getRemark());
        holder.actuallyPayText.setText(String.valueOf(priceFormat.format(order.getDiscount())));
    }

    /**
     * Rebuilds the goods rows from scratch. removeAllViews clears earlier children, then one item
     * layout is inflated per MetaBean. A non-empty goods list wins, and the gift list is used only
     * when the goods list is null or empty. For example, 0 goods and 2 gifts give 2 rows, and both
     * lists empty give none.
     */
    private void bindGoods(OrderDetail order, LayoutInflater inflater) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (holder.goodsListLayout != null) {
            holder.goodsListLayout.removeAllViews();
            List<MetaBean> goodsList = new ArrayList<>();
            if (order.getGoodsList() != null && order.getGoodsList().size() > 0) {
                goodsList = order.getGoodsList();
            } else if (order.getGiftList() != null && order.getGiftList().size() > 0) {
                goodsList = order.getGiftList();
            }
            if (goodsList != null && goodsList.size() > 0) {
                for (MetaBean metaBean : goodsList) {
                    // Inflated with no parent, so layout params are set by hand to make each item
                    // fill the width.
                    View goodsLayout = inflater.inflate(R.layout.stockup_order_goods_item, null);
                    goodsLayout.setLayoutParams(params);
                    TextView goodsName = (TextView) goodsLayout.findViewById(R.id.stocekup_goods_name);
                    TextView goodsPrice = (TextView) goodsLayout.findViewById(R.id.stockup_goods_price);
                    TextView goodsNum = (TextView) goodsLayout.findViewById(R.id.stockup_goods_num);
                    ImageView goodsPhoto = (ImageView) goodsLayout.findViewById(R.id.stockup_goods_photo);
                    goodsName.setText(metaBean.getLabel());
                    goodsPrice.setText("￥" + priceFormat.format(metaBean.getRatio()));
                    // Multiplication binds before concatenation, so a count of 3 shows as "×3".
                    goodsNum.setText("×" + 1 * metaBean.getCount());
                    // The photo is loaded only when the value is non-empty; otherwise the layout's
                    // own image stays.
                    if (metaBean.getValue().length() > 0)
                        PhotoLoader.loadBasePhoto(goodsPhoto, metaBean.getValue());
                    holder.goodsListLayout.addView(goodsLayout);
                }
            }
        }
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return this.orders != null ? this.orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing.
        return this.orders != null && position < this.orders.size() ? this.orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The order's getCount value is the view type. A position outside the list falls back to
        // the BaseAdapter default.
        if (this.orders != null && position < this.orders.size()){
            OrderDetail order = this.orders.get(position);
            return order.getCount();
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Final so that each click handler below captures this row's order.
        final OrderDetail order = this.orders.get(position);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        priceFormat.setMaximumFractionDigits(2);
        holder=new OrderViewHolder();
        // A type outside 0 to 6 matches no case, and the convertView passed in is returned
        // unchanged.
        switch (type) {
            // Type 0: payment layout. Both buttons are wired, and tapping the detail area opens
            // the detail.
            case 0:
                convertView = inflater.inflate(R.layout.purchase_order_pending_payment_item, parent, false);
                bindViews(convertView);
                bindOrderInfo(order);
                bindGoods(order, inflater);
                holder.payDeleteButton = (Button) convertView.findViewById(R.id.pay_delete_btn);
                holder.cancelButton = (Button) convertView.findViewById(R.id.cancel_btn);
                bindButtonListeners(order);
                holder.orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onOpenDetail(order);
                    }
                });
                convertView.setTag(holder);
                break;
            // Type 1: send layout with no buttons. The detail area reports onSendDetail instead of
            // onOpenDetail.
            case 1:
                convertView = inflater.inflate(R.layout.purchase_order_pending_send_item, parent, false);
                bindViews(convertView);
                bindOrderInfo(order);
                holder.orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSendDetail(order);
                    }
                });
                bindGoods(order, inflater);
                convertView.setTag(holder);
                break;
            // Type 2: receive layout. The confirm-receive button reports onConfirmReceive.
            // goodsListLayout is looked up again with the same id that bindViews used.
            case 2:
                convertView = inflater.inflate(R.layout.purchase_order_pending_receive_item, parent, false);
                bindViews(convertView);
                holder.checkReceiveButton = (Button) convertView.findViewById(R.id.btn_check_receive);
                holder.goodsListLayout = (LinearLayout) convertView.findViewById(R.id.goods_list_linear);
                bindOrderInfo(order);
                bindGoods(order, inflater);
                holder.checkReceiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onConfirmReceive(order);
                    }
                });
                convertView.setTag(holder);
                break;
            // Type 3: send layout with no click handling at all.
            case 3:
                convertView = inflater.inflate(R.layout.purchase_order_pending_send_item, parent, false);
                bindViews(convertView);
                holder.goodsListLayout = (LinearLayout) convertView.findViewById(R.id.goods_list_linear);
                bindOrderInfo(order);
                bindGoods(order, inflater);
                convertView.setTag(holder);
                break;
            // Type 4: the detail area starts the detail activity directly instead of going through
            // the listener. It passes the state "closed" and the order as JSON.
            case 4:
                convertView = inflater.inflate(R.layout.purchase_order_pending_send_item, parent, false);
                bindViews(convertView);
                holder.orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, OrderDetailStockUpPendingPaySendActivity.class);
                        intent.putExtra("orderState", "closed");
                        // serializeNulls writes null fields as explicit JSON nulls instead of
                        // leaving them out.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        intent.putExtra("orderInfo", gson.toJson(order));
                        context.startActivity(intent);
                    }
                });
                bindOrderInfo(order);
                bindGoods(order, inflater);
                convertView.setTag(holder);
                break;
            // Types 5 and 6 are built the same way: payment layout with the button bar set to
            // GONE. Only the detail area responds, through onOpenDetail.
            case 5:
                convertView = inflater.inflate(R.layout.purchase_order_pending_payment_item, parent, false);
                bindViews(convertView);
                bindOrderInfo(order);
                bindGoods(order, inflater);
                holder.btnRelativeLayout= (RelativeLayout) convertView.findViewById(R.id.btn_relative);
                holder.btnRelativeLayout.setVisibility(View.GONE);
                holder.orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onOpenDetail(order);
                    }
                });
                convertView.setTag(holder);
                break;
            case 6:
                convertView = inflater.inflate(R.layout.purchase_order_pending_payment_item, parent, false);
                bindViews(convertView);
                bindOrderInfo(order);
                bindGoods(order, inflater);
                holder.btnRelativeLayout= (RelativeLayout) convertView.findViewById(R.id.btn_relative);
                holder.btnRelativeLayout.setVisibility(View.GONE);
                holder.orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onOpenDetail(order);
                    }
                });
                convertView.setTag(holder);
                break;
        }
        return convertView;
    }

    /**
     * Callbacks for the row actions. Types 0, 5 and 6 use onOpenDetail, type 0 also uses onCancel,
     * type 1 uses onSendDetail and type 2 uses onConfirmReceive.
     */
    public interface OrderActionListener {
        void onCancel(OrderDetail order);

        void onOpenDetail(OrderDetail order);

        void onConfirmReceive(OrderDetail order);

        void onSendDetail(OrderDetail order);
    }

}
