/*
 * Shows one order-income record passed in as JSON and, on request, loads that order's full detail
 * from the server for OrderIncomDetailActivity. onCreate parses the "order" extra into a
 * ProductDetailBean before initView, which reads it to fill the labels. The detail button sends
 * the order id with the session credentials and passes on the returned "data" JSON without parsing
 * it.
 */
package com.selrilix.shops.activity.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.ProductDetailBean;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单收入详情
 */
public class OrderIncomActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleText,cashText,typeText,timeText,orderNumText,paymentWayText,restCashText;
	private Button detailButton;
	private LinearLayout backLayout;
	/**
	 * Parsed from the "order" extra; Gson returns null when the extra is missing, and initView
	 * then leaves the labels unfilled.
	 */
	private ProductDetailBean order;

	private void initView(){
		titleText = (TextView) findViewById(R.id.headtitle);
		titleText.setText("订单收入详情");
		detailButton = (Button)findViewById(R.id.find_detail_btn);
		cashText = (TextView)findViewById(R.id.cash);
		typeText = (TextView)findViewById(R.id.type_text);
		timeText = (TextView)findViewById(R.id.time_text);
		orderNumText = (TextView)findViewById(R.id.orderNum_text);
		paymentWayText = (TextView)findViewById(R.id.payment_way_text);
		restCashText = (TextView)findViewById(R.id.rest_cash_text);
		
		// The bean's fields fill labels that carry other names: unit is shown as type, brand as
		// time, createTime as order number, tagline as payment way and rating as remaining cash.
		if (order!=null){
			// The amount is the price's string form after a yuan sign.
			cashText.setText("￥"+order.getPrice());
			typeText.setText(order.getUnit());
			timeText.setText(order.getBrand());
			
			orderNumText.setText(order.getCreateTime());
			paymentWayText.setText(order.getTagline());
			restCashText.setText(order.getRating()+"");
		}
		detailButton.setVisibility(View.VISIBLE);
		detailButton.setOnClickListener(this);
		backLayout = (LinearLayout)findViewById(R.id.line_backe_image);
		backLayout.setOnClickListener(this);
	}
	
	private void readOrderExtra(){
		String order = getIntent().getStringExtra("order");
		Gson gson = new GsonBuilder().serializeNulls().create();
		this.order = gson.fromJson(order,ProductDetailBean.class);
	}
	
	private void loadOrderDetail(){
		// The order id sent to the server is the bean's sales value.
		int orderId = order.getSales();
		UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
		if (userInfo != null){
			HashMap<String, String> params = new HashMap<>();
			params.put("merchantId",String.valueOf(userInfo.getMerchantId()));
			params.put("merchantUserId",String.valueOf(userInfo.getId()));
			params.put("sysToken",userInfo.getSysToken());
			params.put("userType",String.valueOf(userInfo.getIsService()));
			params.put("orderId",String.valueOf(orderId));
			HttpRequests.postRequestSkipNull(this, "https://server.example/qytapi/order/get-orderDetail", "orderDetail", params, new VolleyCallback() {
				@Override
				public void onError(VolleyError error) {
					Toast.makeText(OrderIncomActivity.this,"interNetError!",Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject returnObj = new JSONObject(response);
						boolean success = returnObj.optBoolean("success");
						if (success){
							// The "data" value is passed on unparsed under "dataJson", which
							// OrderIncomDetailActivity parses.
							String data = returnObj.optString("data");
							Intent intent = new Intent(OrderIncomActivity.this,OrderIncomDetailActivity.class);
							intent.putExtra("dataJson",data);
							startActivity(intent);
						}else {
							String info = returnObj.optString("info");
							Toast.makeText(OrderIncomActivity.this,info,Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		int btnId = v.getId();
		switch (btnId){
			case R.id.find_detail_btn:
				loadOrderDetail();
				break;
			case R.id.line_backe_image:
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_incom);
		// Must come before initView, which reads order.
		readOrderExtra();
		initView();
	}
}
