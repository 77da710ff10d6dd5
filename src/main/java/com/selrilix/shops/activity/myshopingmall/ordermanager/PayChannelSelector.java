/*
 * Reacts to the payment channel the user picks in the PaymentPopup that RestTimeCallback shows.
 * The balance option opens PswPayActivity with the order id. Each of the four other labels first
 * stores the id in the activity's pendingOrderId, so onResume will check its result, then requests
 * a pay order with the matching UnionPay channel.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.content.Intent;
import android.os.Bundle;

import com.selrilix.shops.activity.PswPayActivity;
import com.selrilix.shops.constant.UnionPay;
import com.selrilix.shops.picker.PaymentPopup;

class PayChannelSelector implements PaymentPopup.PaymentListener {
    final RestTimeCallback callback;

    PayChannelSelector(RestTimeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPaymentSelected(String item) {
        // Labels are matched exactly against the item string, and any label not listed does
        // nothing.
        switch (item) {
            case "账户余额":
                Intent intent = new Intent(callback.activity, PswPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", callback.orderId);
                intent.putExtras(bundle);
                callback.activity.startActivity(intent);
                break;
            case "微信支付":
                callback.activity.pendingOrderId = callback.orderId;
                callback.activity.requestUnionPay(UnionPay.WECHAT_PAY, callback.orderId);
                break;
            case "支付宝支付":
                callback.activity.pendingOrderId = callback.orderId;
                callback.activity.requestUnionPay(UnionPay.ALIPAY, callback.orderId);
                break;
            case "全民付":
                callback.activity.pendingOrderId = callback.orderId;
                callback.activity.requestUnionPay(UnionPay.UMS_PAY, callback.orderId);
                break;
            case "云闪付":
                callback.activity.pendingOrderId = callback.orderId;
                callback.activity.requestUnionPay(UnionPay.CLOUD_QUICK_PAY, callback.orderId);
                break;
        }
    }
}
