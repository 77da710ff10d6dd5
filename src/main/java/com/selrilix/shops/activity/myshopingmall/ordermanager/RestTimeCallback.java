/*
 * Handles the reply to the pay-time request made when the pay button is tapped. On success it
 * reads the remaining pay seconds and their display text and builds a PaymentPopup with them and
 * the order's ratio. It stores the popup on the activity, attaches a PayChannelSelector and shows
 * it at the bottom of the window. On failure it shows the info field as a toast.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrilix.shops.picker.PaymentPopup;
import com.selrilix.shops.util.http.VolleyCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RestTimeCallback extends VolleyCallback {
    /**
     * PayChannelSelector reads activity and orderId after the user picks a channel.
     */
    final OrderDetailStockUpPendingPaySendActivity activity;
    final View anchorView;
    final float ratio;
    final int orderId;

    RestTimeCallback(OrderDetailStockUpPendingPaySendActivity activity, View anchorView, float ratio, int orderId) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.ratio = ratio;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            boolean success = json.getBoolean("success");
            if (success) {
                long payTimeSecond = json.getLong("payTimeSecond");
                String payTimeStr = json.getString("payTimeStr");

                activity.payPopup = new PaymentPopup(activity.getApplicationContext(), anchorView, payTimeSecond, payTimeStr, ratio);
                activity.payPopup.setListener(new PayChannelSelector(this));
                activity.payPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            } else {

                // optString returns an empty string when info is missing, so the toast can be
                // blank.
                String info = json.optString("info");
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {

    }
}
