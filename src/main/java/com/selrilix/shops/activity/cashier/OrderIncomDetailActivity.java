/*
 * Shows a sale order's detail: status, receiver, remarks, fees, ids, times and a list of its
 * goods. The order arrives as a JSON string in the "dataJson" extra. readSaleOrder parses it into
 * saleOrder and turns its goods into GoodsItem rows, initView finds the views and hides the postal
 * code and platform account fields, and showGoods copies the values into them. The back button,
 * which closes the screen, is the only interaction.
 */
package com.selrilix.shops.activity.cashier;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.GoodsItem;
import com.selrilix.shops.entity.SaleOrderInfo;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderIncomDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText,orderStateText,receiverNameText,receiverPhoneText,addressText,postalCodeText,
			customerMsgText,freightText,couponText,totalOrderCostText,platformAccountText,
			orderNumText,downloadMemberText,downloadTimeText,paymentTimeText;
	private SaleOrderInfo saleOrder;
	private ListView goodsList;
	/**
	 * Built from saleOrder's goods list; stays null when no order JSON was passed.
	 */
	private List<GoodsItem> goodsItems;
	private LinearLayout backLayout;
	
	private void initView(){
		titleText = (TextView) findViewById(R.id.headtitle);
		
		orderStateText = (TextView) findViewById(R.id.order_state_text);
		receiverNameText = (TextView) findViewById(R.id.receiver_name_text);
		receiverPhoneText = (TextView) findViewById(R.id.receiver_phoneNum_text);
		addressText = (TextView) findViewById(R.id.address_text);
		postalCodeText = (TextView) findViewById(R.id.postalcode);
		// The postal code, platform account label and platform account value are hidden whatever
		// the data holds.
		postalCodeText.setVisibility(View.GONE);
		goodsList = (ListView) findViewById(R.id.order_detail_list);
		customerMsgText = (TextView) findViewById(R.id.customer_msg_text);
		freightText = (TextView) findViewById(R.id.freight_text);
		couponText = (TextView) findViewById(R.id.coupon_text);
		totalOrderCostText = (TextView) findViewById(R.id.total_order_cost_text);
		platformAccountText = (TextView) findViewById(R.id.platform_account_text);
		View accPlaText = findViewById(R.id.tv_platform_account);
		accPlaText.setVisibility(View.GONE);
		platformAccountText.setVisibility(View.GONE);
		orderNumText = (TextView) findViewById(R.id.order_Num_text);
		downloadMemberText = (TextView) findViewById(R.id.download_member_text);
		downloadTimeText = (TextView) findViewById(R.id.download_time_text);
		paymentTimeText = (TextView) findViewById(R.id.payment_time_text);
		
		backLayout = (LinearLayout)findViewById(R.id.line_backe_image);
	}
	
	/**
	 * A null or empty extra leaves saleOrder and goodsItems null. Each goods price arrives as a
	 * string and is parsed to a double, so a non-numeric price throws NumberFormatException here.
	 */
	private void readSaleOrder(){
		String order = getIntent().getStringExtra("dataJson");
		if (order != null && !order.equals("")){
			Gson gson = new GsonBuilder().serializeNulls().create();
			saleOrder = gson.fromJson(order,SaleOrderInfo.class);
			goodsItems = new ArrayList<>();
			for (SaleOrderInfo.GoodsListBean goods : saleOrder.getGoodsList()){
				goodsItems.add(new GoodsItem(goods.getGoodsName(),Double.parseDouble(goods.getPrice()),goods.getNum(),goods.getGoodsImg()));
			}
		}
	}
	
	private void bindBackButton(){
		backLayout.setOnClickListener(this);
	}
	
	/**
	 * Requires readSaleOrder and initView to have run first, since it reads saleOrder and writes
	 * to the views they set up.
	 */
	private void showGoods(){
		titleText.setText("订单详情");
		orderStateText.setText(saleOrder.getStateStr());
		receiverNameText.setText(saleOrder.getReceiptAddress().getName());
		receiverPhoneText.setText(saleOrder.getReceiptAddress().getPhone());
		addressText.setText(saleOrder.getReceiptAddress().getAddress());
		customerMsgText.setText(saleOrder.getRemarks());
		// Fees get a yuan sign before the value's string form, e.g. an express fee of "10" becomes
		// "￥10".
		freightText.setText(String.format("￥%s",saleOrder.getExpressFee()));
		totalOrderCostText.setText(String.format("￥%s",saleOrder.getTotalPrice()));
		orderNumText.setText(saleOrder.getId());
		downloadMemberText.setText(saleOrder.getUserName());
		downloadTimeText.setText(saleOrder.getOrderTime());
		// Every state named "支付" overwrites the payment time, so the last such state in the list
		// wins; with none, the label keeps its layout text.
		for (SaleOrderInfo.StatesBean state : saleOrder.getStates()){
			if (state.getStateX().equals("支付")){
				paymentTimeText.setText(state.getStateTime());
			}
		}
		// A missing or empty goods list leaves the list view without an adapter.
		if (goodsItems != null && goodsItems.size() > 0){
			BaseListAdapter adapter = new BaseListAdapter<GoodsItem>(this,goodsItems,R.layout.stockup_order_goods_item) {
				@Override
				public void bindItem(ViewHolder holder, GoodsItem item) {
					holder.setTextOrEmpty(R.id.stocekup_goods_name,item.getName());
					// The price parsed in readSaleOrder is shown via String.valueOf, e.g. a price
					// of "9.90" shows as "9.9".
					holder.setTextOrEmpty(R.id.stockup_goods_price,String.valueOf(item.getPrice()));
					holder.setTextOrEmpty(R.id.stockup_goods_num,String.valueOf(item.getQuantity()));
					PhotoLoader.loadBasePhoto((ImageView) holder.findView(R.id.stockup_goods_photo),item.getImageUrl());
				}
				
				@Override
				public void bindClick(ViewHolder holder, int position,View.OnClickListener listener) {
			
				}
			};
			goodsList.setAdapter(adapter);
		}
	}
	
	@Override
	public void onClick(View v) {
		int btnId = v.getId();
		if (btnId == R.id.line_backe_image){
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_incom_detail);
		readSaleOrder();
		initView();
		showGoods();
		// Runs after initView, so backLayout has already been found.
		bindBackButton();
	}
}
