/*
 * Renders sale orders as list rows whose layout, action button and click targets depend on a type
 * code that a subclass returns from getOrderType. getView inflates a fresh row on every call and
 * fills the header fields from the order at that position. It then wires the per-type button and a
 * row click that opens the order detail screen with the order serialized to JSON, and rebuilds the
 * goods list under the row. The orders list and context are fixed at construction, and user is
 * read only when drawing orders that await shipment.
 */
package com.selrilix.shops.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.myshopingmall.ordermanager.ChangePriceActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderCompleteCloseDetailActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.SendGoodsActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.WuliuWebViewActivity;
import com.selrilix.shops.entity.SaleOrderInfo;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.List;

/**
 * The type codes below are the values getOrderType may return; 6 has no constant, 7 and 8 share
 * one branch, and any other value falls into getView's default branch.
 */
public class OrderListAdapter3 extends BaseAdapter {

    /**
     * 所有种类的订单
     */
    protected final static int ORDER_ALL = 0;
    /**
     * 待付款的订单
     */
    protected final static int ORDER_NON_PAY = 1;
    /**
     * 待发货的订单
     */
    protected final static int ORDER_WAIT_SEND = 2;
    /**
     * 已发货的订单
     */
    protected final static int ORDER_SEND = 3;
    /**
     * 已完成的订单
     */
    protected final static int ORDER_COMPLETE = 4;
    /**
     * 已关闭的订单
     */
    protected final static int ORDER_CLOSE = 5;
    /**
     * 退货：待表态
     */
    protected final static int REFUND_WAIT_DO = 7;
    /**
     * 退货原因：商转
     */
    protected final static int REFUND_REASON_BUSINESS_CHANGE_PRICE = 8;
    /**
     * Read by getCount and getItem and, at click time, by most handlers through
     * orders.get(position); a null list makes getCount throw NullPointerException.
     */
    private List<SaleOrderInfo> orders;
    /**
     * Used to inflate every row and to start every screen opened from a row except the
     * change-price screen, which goes through getActivity instead.
     */
    private Context context;

    /**
     * Package-private so OrderAdapterUserSetter can assign it; it must be non-null before any row
     * renders with type ORDER_WAIT_SEND, since that branch calls isFenxiaoshang on it.
     */
    LoginUser user;

    public OrderListAdapter3(List<SaleOrderInfo> orders, Context context) {
        this.orders = orders;
        this.context = context;
        // Runs the application component's inject on this adapter, so Myapplication.firstInstance
        // must already exist when the adapter is built.
        Myapplication.firstInstance.getComponent().inject(this);
    }

    @Override
    public int getCount() {
        // One row per order, counted straight from the list, so later changes to the list show up
        // once the adapter is notified.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids do not follow an order when the list is
        // reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // BaseAdapter's version returns 0, so every row counts as one view type even though
        // ORDER_CLOSE and the default branch use other layouts; getView never reads convertView,
        // so the layouts are not mixed.
        return super.getItemViewType(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The branch comes from the subclass rather than from the order itself, so every row drawn
        // in one call path takes whatever type the subclass reports at that moment.
        final int orderType = getOrderType();
        Log.d("+++","getCount: "+getCount());
        // Captured at bind time; the change-price handler uses this captured order, while the
        // other handlers look the order up again by position when clicked and so see whatever sits
        // at that position then.
        final SaleOrderInfo item = (SaleOrderInfo) getItem(position);
        // A new holder on each call, kept only in local variables and handler closures and never
        // attached to the view as a tag.
        final ViewHolder holder = new ViewHolder();
        switch (orderType) {
            case ORDER_ALL:
                // Each branch inflates a new view instead of reusing convertView; attachToRoot
                // false leaves adding the row to the list view itself.
                convertView = inflater.inflate(R.layout.transaction_deal_item, parent, false);
                holder.orderCodeText = (TextView) convertView.findViewById(R.id.order_code_text);
                holder.orderCodeText.setText(String.format("订单编号：%s", item.getId()));
                holder.downloadTimeText = (TextView) convertView.findViewById(R.id.order_download_time_text);
                holder.downloadTimeText.setText(String.format("下单时间:%s", item.getOrderTime()));
                holder.receiverText = (TextView) convertView.findViewById(R.id.order_receiver_text);
                // Requires getReceiptAddress to be non-null; a missing address throws
                // NullPointerException here and in every other branch that shows the receiver.
                holder.receiverText.setText(String.format("收货人:%s", item.getReceiptAddress().getName()));
                holder.stateText = (TextView) convertView.findViewById(R.id.order_state_text);
                holder.stateText.setText(item.getStateStr());
                holder.goodsListLayout = (LinearLayout) convertView.findViewById(R.id.goods_list_linear);
                holder.totalCostText = (TextView) convertView.findViewById(R.id.tv_total_cost);
                holder.totalCostText.setText(String.format("实付金额: %s", item.getActualPrice()));
                holder.operationButton = (Button) convertView.findViewById(R.id.btn_operation);
                // In this branch the button only shows a toast and keeps whatever label the layout
                // gives it.
                holder.operationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "已关闭订单", Toast.LENGTH_LONG).show();
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订单完成后关闭的跳转
                        Intent intent = new Intent(context, OrderCompleteCloseDetailActivity.class);
                        // serializeNulls keeps null fields in the JSON as explicit nulls instead
                        // of dropping them; the result travels under the key datajson.
                        intent.putExtra("datajson", new GsonBuilder().serializeNulls().create().toJson(orders.get(position)));
                        context.startActivity(intent);
                    }
                });
                break;
            case ORDER_NON_PAY:
                convertView = inflater.inflate(R.layout.transaction_deal_item, parent, false);
                holder.orderCodeText = (TextView) convertView.findViewById(R.id.order_code_text);
                holder.orderCodeText.setText(String.format("订单编号：%s", item.getId()));
                holder.downloadTimeText = (TextView) convertView.findViewById(R.id.order_download_time_text);
                holder.downloadTimeText.setText(String.format("下单时间:%s", item.getOrderTime()));
                holder.receiverText = (TextView) convertView.findViewById(R.id.order_receiver_text);
                holder.receiverText.setText(String.format("收货人:%s", item.getReceiptAddress().getName()));
                holder.stateText = (TextView) convertView.findViewById(R.id.order_state_text);
                holder.stateText.setText(item.getStateStr());
                holder.goodsListLayout = (LinearLayout) convertView.findViewById(R.id.goods_list_linear);
                holder.totalCostText = (TextView) convertView.findViewById(R.id.tv_total_cost);
                holder.totalCostText.setText(String.format("实付金额: %s", item.getActualPrice()));
                holder.operationButton = (Button) convertView.findViewById(R.id.btn_operation);
                holder.operationButton.setText("改价");
                holder.operationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The change-price screen is started from the subclass's Activity rather
                        // than from context; when no Activity is available the click does nothing.
                        if (getActivity() == null) {
                            return;
                        }
                        SaleOrderInfo saleOrderInfo = item;
                        Intent intent = new Intent(getActivity(), ChangePriceActivity.class);
                        // The key here is dataJson with a capital J, unlike the datajson used by
                        // every other extra in this adapter.
                        intent.putExtra("dataJson", new GsonBuilder().serializeNulls().create().toJson(saleOrderInfo));
                        getActivity().startActivity(intent);
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订单完成后关闭的跳转
                        Intent intent = new Intent(context, OrderCompleteCloseDetailActivity.class);
                        intent.putExtra("datajson", new GsonBuilder().serializeNulls().create().toJson(orders.get(position)));
                        context.startActivity(intent);
                    }
                });
                break;
            case ORDER_WAIT_SEND:
                convertView = inflater.inflate(R.layout.transaction_deal_item, parent, false);
                holder.orderCodeText = (TextView) convertView.findViewById(R.id.order_code_text);
                holder.orderCodeText.setText(String.format("订单编号：%s", item.getId()));
                holder.downloadTimeText = (TextView) convertView.findViewById(R.id.order_download_time_text);
                holder.downloadTimeText.setText(String.format("下单时间:%s", item.getOrderTime()));
                holder.receiverText = (TextView) convertView.findViewById(R.id.order_receiver_text);
                holder.receiverText.setText(String.format("收货人:%s", item.getReceiptAddress().getName()));
                holder.stateText = (TextView) convertView.findViewById(R.id.order_state_text);
                holder.stateText.setText(item.getStateStr());
                holder.goodsListLayout = (LinearLayout) convertView.findViewById(R.id.goods_list_linear);
                holder.totalCostText = (TextView) convertView.findViewById(R.id.tv_total_cost);
                holder.totalCostText.setText(String.format("实付金额: %s", item.getActualPrice()));
                holder.operationButton = (Button) convertView.findViewById(R.id.btn_operation);
                // When isFenxiaoshang is true the ship action is removed from the layout;
                // otherwise it is shown as 发货 and opens SendGoodsActivity with the order's JSON.
                if (user.isFenxiaoshang()) {
                    holder.operationButton.setVisibility(View.GONE);
                } else {
                    holder.operationButton.setVisibility(View.VISIBLE);
                    holder.operationButton.setText("发货");
                    holder.operationButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, SendGoodsActivity.class);
                            intent.putExtra("datajson", new GsonBuilder().serializeNulls().create().toJson(orders.get(position)));
                            context.startActivity(intent);
                        }
                    });
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订单完成后关闭的跳转
                        Intent intent = new Intent(context, OrderCompleteCloseDetailActivity.class);
                        intent.putExtra("datajson", new GsonBuilder().serializeNulls().create().toJson(orders.get(position)));
                        context.startActivity(intent);
                    }
                });
                break;
            case ORDER_SEND:
                convertView = inflater.inflate(R.layout.transaction_deal_item, parent, false);
                holder.orderCodeText = (TextView) convertView.findViewById(R.id.order_code_text);
                holder.orderCodeText.setText(String.format("订单编号：%s", item.getId()));
                holder.downloadTimeText = (TextView) convertView.findViewById(R.id.order_download_time_text);
                holder.downloadTimeText.setText(String.format("下单时间:%s", item.getOrderTime()));
                holder.receiverText = (TextView) convertView.findViewById(R.id.order_receiver_text);
                holder.receiverText.setText(String.format("收货人:%s", item.getReceiptAddress().getName()));
                holder.stateText = (TextView) convertView.findViewById(R.id.order_state_text);
                holder.stateText.setText(item.getStateStr());
                holder.goodsListLayout = (LinearLayout) convertView.findViewById(R.id.goods_list_linear);
                holder.totalCostText = (TextView) convertView.findViewById(R.id.tv_total_cost);
                holder.totalCostText.setText(String.format("实付金额: %s", item.getActualPrice()));
                holder.operationButton = (Button) convertView.findViewById(R.id.btn_operation);
                holder.operationButton.setText("查看物流");
                holder.operationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logistics screen is started with no extras, so it receives nothing
                        // about which order was clicked.
                        Intent intent = new Intent();
                        intent.setClass(context, WuliuWebViewActivity.class);

                        context.startActivity(intent);
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订单完成后关闭的跳转
                        Intent intent = new Intent(context, OrderCompleteCloseDetailActivity.class);
                        intent.putExtra("datajson", new GsonBuilder().serializeNulls().create().toJson(orders.get(position)));
                        context.startActivity(intent);
                    }
                });
                break;
            case ORDER_COMPLETE:
                convertView = inflater.inflate(R.layout.transaction_deal_item, parent, false);
                holder.orderCodeText = (TextView) convertView.findViewById(R.id.order_code_text);
                holder.orderCodeText.setText(String.format("订单编号：%s", item.getId()));
                holder.downloadTimeText = (TextView) convertView.findViewById(R.id.order_download_time_text);
                holder.downloadTimeText.setText(String.format("下单时间:%s", item.getOrderTime()));
                holder.receiverText = (TextView) convertView.findViewById(R.id.order_receiver_text);
                holder.receiverText.setText(String.format("收货人:%s", item.getReceiptAddress().getName()));
                holder.stateText = (TextView) convertView.findViewById(R.id.order_state_text);
                holder.stateText.setText(item.getStateStr());
                holder.goodsListLayout = (LinearLayout) convertView.findViewById(R.id.goods_list_linear);
                holder.totalCostText = (TextView) convertView.findViewById(R.id.tv_total_cost);
                holder.totalCostText.setText(String.format("实付金额: %s", item.getActualPrice()));
                holder.operationButton = (Button) convertView.findViewById(R.id.btn_operation);
                // Completed orders have no action, so the button is set to GONE and takes no space
                // in the row.
                holder.operationButton.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订单完成后关闭的跳转
                        Intent intent = new Intent(context, OrderCompleteCloseDetailActivity.class);
                        intent.putExtra("datajson", new GsonBuilder().serializeNulls().create().toJson(orders.get(position)));
                        context.startActivity(intent);
                    }
                });
                break;
            case ORDER_CLOSE:
                // Closed orders use a different layout and fill only the code, the state and the
                // goods list; downloadTimeText, receiverText, totalCostText and operationButton
                // stay null for this row.
                convertView = inflater.inflate(R.layout.transaction_order_record_item, parent, false);
                holder.orderCodeText = (TextView) convertView.findViewById(R.id.order_code_text);
                holder.orderCodeText.setText(String.format("订单编号：%s", item.getId()));
                holder.stateText = (TextView) convertView.findViewById(R.id.order_state_text);
                holder.stateText.setText(item.getStateStr());
                holder.goodsListLayout = (LinearLayout) convertView.findViewById(R.id.goods_list_linear);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订单完成后关闭的跳转
                        Intent intent = new Intent(context, OrderCompleteCloseDetailActivity.class);
                        intent.putExtra("datajson", new GsonBuilder().serializeNulls().create().toJson(orders.get(position)));
                        context.startActivity(intent);
                    }
                });
                break;
            // Both refund codes share this branch, which draws the same row as a completed order:
            // header fields, no action button and a row click to the detail screen.
            case REFUND_WAIT_DO:
            case REFUND_REASON_BUSINESS_CHANGE_PRICE:
                convertView = inflater.inflate(R.layout.transaction_deal_item, parent, false);
                holder.orderCodeText = (TextView) convertView.findViewById(R.id.order_code_text);
                holder.orderCodeText.setText(String.format("订单编号：%s", item.getId()));
                holder.downloadTimeText = (TextView) convertView.findViewById(R.id.order_download_time_text);
                holder.downloadTimeText.setText(String.format("下单时间:%s", item.getOrderTime()));
                holder.receiverText = (TextView) convertView.findViewById(R.id.order_receiver_text);
                holder.receiverText.setText(String.format("收货人:%s", item.getReceiptAddress().getName()));
                holder.stateText = (TextView) convertView.findViewById(R.id.order_state_text);
                holder.stateText.setText(item.getStateStr());
                holder.goodsListLayout = (LinearLayout) convertView.findViewById(R.id.goods_list_linear);
                holder.totalCostText = (TextView) convertView.findViewById(R.id.tv_total_cost);
                holder.totalCostText.setText(String.format("实付金额: %s", item.getActualPrice()));
                holder.operationButton = (Button) convertView.findViewById(R.id.btn_operation);
                holder.operationButton.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订单完成后关闭的跳转
                        Intent intent = new Intent(context, OrderCompleteCloseDetailActivity.class);
                        intent.putExtra("datajson", new GsonBuilder().serializeNulls().create().toJson(orders.get(position)));
                        context.startActivity(intent);
                    }
                });
                break;
            default:
                // Fallback for any type code without its own case, such as 6: it inflates another
                // layout, hides the change-price text and the customer-pay block, and shows the
                // cost block, but writes no text and sets no click listener.
                convertView = inflater.inflate(R.layout.pending_payment_fragment_listview_item, parent, false);
                holder.stateText = (TextView) convertView.findViewById(R.id.order_state_text);
                holder.downloadTimeText = (TextView) convertView.findViewById(R.id.order_download_time_text);
                holder.receiverText = (TextView) convertView.findViewById(R.id.order_receiver_text);
                TextView customer_pay = (TextView) convertView.findViewById(R.id.customer_pay_text);
                TextView margin = (TextView) convertView.findViewById(R.id.margin_text);
                holder.changePriceText = (TextView) convertView.findViewById(R.id.change_price_text);

                holder.changePriceText.setVisibility(View.GONE);
                holder.costLayout = (LinearLayout) convertView.findViewById(R.id.line_cost);
                holder.costLayout.setVisibility(View.VISIBLE);
                holder.customerPayLayout = (RelativeLayout) convertView.findViewById(R.id.customer_pay_relative);
                holder.customerPayLayout.setVisibility(View.GONE);

                holder.orderCodeText = (TextView) convertView.findViewById(R.id.order_code_text);
                holder.goodsListLayout = (LinearLayout) convertView.findViewById(R.id.goods_list_linear);

                TextView totalCost = (TextView) convertView.findViewById(R.id.tv_total_cost);
                holder.totalCostText = (TextView) convertView.findViewById(R.id.tv_total_cost);

                break;
        }

        // One params object shared by every goods row: full parent width, height wrapping the
        // content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // findViewById returns null when the inflated layout lacks goods_list_linear, and in that
        // case the goods list is skipped.
        if (holder.goodsListLayout != null) {
            // Clears any children the inflated layout already holds so that only this order's
            // goods appear.
            holder.goodsListLayout.removeAllViews();
            // Guards the lookup by position even though item was already read from the same list
            // above.
            if (orders != null && position >= 0 && position < orders.size()) {
                List<SaleOrderInfo.GoodsListBean> goodsListBeanList = null;
                if (orders.get(position).getGoodsList() != null) {
                    goodsListBeanList = orders.get(position).getGoodsList();
                }

                if (goodsListBeanList != null) {
                    for (SaleOrderInfo.GoodsListBean goods : goodsListBeanList) {
                        // Inflated without a parent, so the XML root's layout params are not
                        // applied; the params set on the next line supply them instead.
                        View goodsView = inflater.inflate(R.layout.stockup_order_goods_item, null);
                        goodsView.setLayoutParams(params);
                        TextView goodsNameText = (TextView) goodsView.findViewById(R.id.stocekup_goods_name);
                        TextView goodsPriceText = (TextView) goodsView.findViewById(R.id.stockup_goods_price);
                        TextView goodsNumText = (TextView) goodsView.findViewById(R.id.stockup_goods_num);
                        ImageView goodsPhoto = (ImageView) goodsView.findViewById(R.id.stockup_goods_photo);
                        goodsNameText.setText(goods.getGoodsName());
                        // Price and quantity get literal prefixes: a price that prints as 12.5 and
                        // a quantity of 2 show as ￥12.5 and ×2.
                        goodsPriceText.setText(String.valueOf("￥" + goods.getPrice()));
                        goodsNumText.setText(String.valueOf("×" + goods.getNum()));

                        PhotoLoader.loadBasePhoto(goodsPhoto, goods.getGoodsImg());
                        holder.goodsListLayout.addView(goodsView);
                    }
                }
            }

        }
        // Returns the view inflated in the switch; every branch reassigns convertView, so the
        // recycled view passed in is never returned.
        return convertView;
    }

    // Supplied by subclasses.
    protected int getOrderType() {
        // throw null raises a NullPointerException, so a subclass must override this before any
        // row is rendered.
        throw null;
    }

    // Supplied by subclasses.
    protected Activity getActivity() {
        // The base version also throws NullPointerException; of the shown code, only the
        // change-price click calls it.
        throw null;
    }

    /**
     * Groups the views one row uses; fields that a branch never looks up stay null, which is why
     * the goods step checks goodsListLayout before use.
     */
    class ViewHolder {

        Button operationButton;//按钮
        LinearLayout goodsListLayout;//商品列表
        TextView orderCodeText;//订单编号
        TextView downloadTimeText;//下单日期
        TextView receiverText;//收货人
        TextView stateText;//订单状态
        TextView totalCostText;//支付总价

        /**
         * Only the default branch looks up these three views, and only to set their visibility.
         */
        TextView changePriceText;
        LinearLayout costLayout;
        RelativeLayout customerPayLayout;

    }

}
