/*
 * Shows each payment-way string as its own PaymentWayView row, building a new view on every
 * getView call and ignoring convertView.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrilix.shops.views.PaymentWayView;

import java.util.List;

/**
 *
 * 支付方式适配器
 *
 */
public class PaymentWayAdapter extends BaseAdapter {
    private List<String> paymentWays;
    private Context context;

    public PaymentWayAdapter(List<String> paymentWays, Context context) {

        this.paymentWays = paymentWays;
        this.context=context;

    }

    @Override
    public int getCount() {
        return paymentWays.size();
    }
    @Override
    public Object getItem(int position) {
        return paymentWays.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(  int position,  View convertView,  ViewGroup parent) {
        PaymentWayView paymentWayView = new PaymentWayView(context);
        // setData gets the string at this position. With an empty list, getCount is 0 and no row
        // is asked for.
        if(paymentWays != null && paymentWays.size() > 0)
            paymentWayView.setData(paymentWays.get(position));
        return  paymentWayView;
    }
}
