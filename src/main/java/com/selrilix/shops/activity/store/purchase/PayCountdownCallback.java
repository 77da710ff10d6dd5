/*
 * Handles the server's reply to the pay-countdown request made after an order is submitted. On
 * success it reads the remaining pay time as seconds and as text and opens a PaymentPopup at the
 * bottom of the given view with the order total. The user's choice goes to a
 * PayMethodSelectListener, which reads this callback's activity and orderId fields. A reply with
 * success false shows its info text as a toast, a network error shows a fixed toast, and malformed
 * JSON is only logged.
 */
package com.selrilix.shops.activity.store.purchase;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrilix.shops.picker.PaymentPopup;
import com.selrilix.shops.util.http.VolleyCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayCountdownCallback extends VolleyCallback {
	/**
	 * Package-visible so that PayMethodSelectListener can reach the activity and orderId through
	 * this callback.
	 */
	final StockUpOrderInfoCheckActivity activity;
	final View view;
	final double totalPrice;
	final int orderId;

	PayCountdownCallback(StockUpOrderInfoCheckActivity activity, View view, double totalPrice, int orderId) {
		this.activity = activity;
		this.view = view;
		this.totalPrice = totalPrice;
		this.orderId = orderId;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// getBoolean throws when the key is missing, so a reply without success ends in the
			// catch block and shows nothing to the user.
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				long payTimeSecond = jsonObject.getLong("payTimeSecond");
				String payTimeStr = jsonObject.getString("payTimeStr");
				PaymentPopup popup = new PaymentPopup(activity.getApplicationContext(), view, payTimeSecond, payTimeStr, totalPrice);
				popup.setListener(new PayMethodSelectListener(this));
				popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			} else {
				String info = jsonObject.optString("info");
				Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
	}
}
