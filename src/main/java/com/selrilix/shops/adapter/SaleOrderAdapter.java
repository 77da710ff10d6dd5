/*
 * Lists sale orders. Each getView call inflates a new pending_payment_fragment_listview_item row
 * and fills its order code, state, order time, receiver name, freight and actual price from a
 * SaleOrderInfo. Before filling, it hides the change-price text and the customer-pay section,
 * shows the cost section and empties the goods list container. The SaleOrderViewHolder is created
 * per call and is not stored on the view.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.SaleOrderInfo;

import java.util.List;

public class SaleOrderAdapter extends BaseAdapter {

    /**
     * Kept by reference and must be non-null, since getCount calls size on it directly.
     */
    private List<SaleOrderInfo> orders;
    private Context context;


    public SaleOrderAdapter(List<SaleOrderInfo> orders,Context context){
        this.orders = orders;
        this.context = context;
    }
    @Override
    public int getCount() {

        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns BaseAdapter's default, so every row has type 0.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(context);
        int currentType = getItemViewType(position);
        // Logs the item count under the tag "+++" every time a row is drawn.
        Log.d("+++", "getCount: "+getCount());
        // getItem returns the list element itself, so the cast matches the list's element type.
        SaleOrderInfo orderInfo = (SaleOrderInfo) getItem(position);
        SaleOrderViewHolder viewHolder = new SaleOrderViewHolder();
        // convertView is never used; every call inflates a new row with the parent's layout
        // params.
        View itemView =  inflater.inflate(R.layout.pending_payment_fragment_listview_item, parent,false);

        TextView orderStateText = itemView.findViewById(R.id.order_state_text);
        TextView orderDownloadTimeText = itemView.findViewById(R.id.order_download_time_text);
        TextView orderReceiverText = itemView.findViewById(R.id.order_receiver_text);
        TextView customerPayText = itemView.findViewById(R.id.customer_pay_text);
        TextView marginText = itemView.findViewById(R.id.margin_text);
        viewHolder.changePriceText = itemView.findViewById(R.id.change_price_text);
        // These three visibilities are set in code on every row, so they do not depend on the
        // layout's own settings.
        viewHolder.changePriceText.setVisibility(View.GONE);
        viewHolder.costLayout = itemView.findViewById(R.id.line_cost);
        viewHolder.costLayout.setVisibility(View.VISIBLE);
        viewHolder.customerPayLayout = itemView.findViewById(R.id.customer_pay_relative);
        viewHolder.customerPayLayout.setVisibility(View.GONE);
        TextView orderCodeText = itemView.findViewById(R.id.order_code_text);
        viewHolder.goodsListLayout = itemView.findViewById(R.id.goods_list_linear);
        TextView totalCostText = itemView.findViewById(R.id.tv_total_cost);
        TextView freightText = itemView.findViewById(R.id.tv_freight);
        TextView tvTotalCost = itemView.findViewById(R.id.tv_total_cost);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The null check covers a layout without goods_list_linear; removeAllViews leaves the
        // container with no children.
        if(viewHolder.goodsListLayout != null){
            viewHolder.goodsListLayout.removeAllViews();
        }
        orderCodeText.setText(orderInfo.getId());
        orderStateText.setText(orderInfo.getStateStr());
        orderDownloadTimeText.setText(orderInfo.getOrderTime());
        orderReceiverText.setText(orderInfo.getUserName());
        freightText.setText(orderInfo.getExpressFee());
        totalCostText.setText(orderInfo.getActualPrice());
        return itemView;
    }
    /**
     * Groups only the views whose visibility or contents getView resets; the other text views stay
     * local.
     */
    class SaleOrderViewHolder{
        LinearLayout costLayout;
        TextView changePriceText;
        RelativeLayout customerPayLayout;
        LinearLayout goodsListLayout;
    }
}
