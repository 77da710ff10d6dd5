/*
 * Maps the payment label chosen in PaymentPopup to a UnionPay constant and asks the activity held
 * by the PayCountdownCallback to request payment for that callback's order. A label that matches
 * none of the three cases does nothing.
 */
package com.selrilix.shops.activity.store.purchase;

import com.selrilix.shops.constant.UnionPay;
import com.selrilix.shops.picker.PaymentPopup;

class PayMethodSelectListener implements PaymentPopup.PaymentListener {
	final PayCountdownCallback callback;

	PayMethodSelectListener(PayCountdownCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onPaymentSelected(String payType) {
		switch (payType) {
			case "云闪付":
				callback.activity.requestPayment(UnionPay.CLOUD_QUICK_PAY, callback.orderId);
				break;
			case "微信支付":
				callback.activity.requestPayment(UnionPay.WECHAT_PAY, callback.orderId);
				break;
			case "支付宝支付":
				callback.activity.requestPayment(UnionPay.ALIPAY, callback.orderId);
				break;
		}
	}
}
