/*
 * Lists payment records, showing each one's serial number, income and income time. Every getView
 * call inflates a new epay_order_item row and builds a PayOrderViewHolder for it. The holder is
 * stored in a field that bindOrder then reads, so bindOrder depends on getView having set that
 * field just before.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.Order;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class PayOrderAdapter extends BaseAdapter{
    private Context context;
    private List<Order> orders;
    private PayOrderViewHolder holder;

    final NumberFormat numberFormat = NumberFormat.getInstance();
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PayOrderAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        if (orders != null) return orders.size();
        else return 0;
    }

    @Override
    public Object getItem(int i) {
        // Null for a null list or a position past the end.
        if (orders != null && i < orders.size())
            return orders.get(i);
        else return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Unlike getItem, this reads the list directly, so orders must be non-null here.
        Order order = orders.get(i);
        LayoutInflater inflater = LayoutInflater.from(context);
        numberFormat.setMaximumFractionDigits(2);
        // The recycled view passed in is overwritten, so each call builds a new row.
        view = inflater.inflate(R.layout.epay_order_item,viewGroup,false);
        holder = new PayOrderViewHolder(view);


        bindOrder(order);
        return view;
    }

    private void bindOrder(Order order) {
        holder.orderIdText.setText("流水号: " + order.getSerialNumber());
        // The text is the prefix, the income as Java converts it to a string, and then a literal
        // ".00".
        holder.incomingText.setText("收支: " + order.getIncome() + ".00");
        holder.incomingTimeText.setText(order.getIncomeTime());
    }

    public static class PayOrderViewHolder {
        public TextView orderIdText;
        public TextView incomingText;
        public TextView incomingTimeText;

        /**
         * Finds the three text views; the refund button is looked up into a local and not kept.
         */
        public PayOrderViewHolder(View view) {
            orderIdText = view.findViewById(R.id.epay_item_order_id);
            incomingText = view.findViewById(R.id.epay_item_incoming);
            incomingTimeText = view.findViewById(R.id.epay_item_incoming_time);
            Button payBtn = view.findViewById(R.id.btn_refund);
        }
    }
}
