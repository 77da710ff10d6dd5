/*
 * Shows a stock-up order passed as JSON in the launching intent, lets the user change the delivery
 * address, submits the order and drives payment. onCreate parses the order, looks up the views,
 * fills them and then binds clicks; later steps rely on this order because they use orderInfo and
 * the view fields. Submitting posts the address and messages with the logged-in user's
 * credentials, stores the returned orderId and chains to requestPayCountdown, whose
 * PayCountdownCallback opens the payment popup and calls back into requestPayment. Once orderId is
 * set, each onResume asks the server for the pay result and locks the form when payment succeeded.
 */
package com.selrilix.shops.activity.store.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.constant.UnionPay;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.entity.StockupGoodsItem;
import com.selrilix.shops.entity.StockupOrderInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.teashops.entity.UnionPayBean;
import com.selrilix.shops.util.NumberFormatUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;

import java.text.NumberFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StockUpOrderInfoCheckActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	private LinearLayout backLayout;

	private ImageView addressAddImage; // 地址添加跳转布局,点击跳转到地址设置界面

	private TextView freightText; // 订单运费
	private TextView receiverNameText; // 收货人姓名
	private TextView receiverPhoneText; // 收货人电话
	private TextView addressText; // 收货人地址
	/**
	 * Filled only from the postCode returned by the address picker; showOrderInfo never sets it.
	 */
	private TextView postalCodeText;
	private LinearLayout goodsListLayout; // 订单中的商品展示LINEAR
	private EditText invoiceEdit; // 发票留言编辑框
	private EditText messageEdit; // 买家留言编辑框
	private TextView goodsTotalText; // 订单商品总额
	private TextView totalCostText; // 订单商品的总费用(订单商品总额＋运费)
	private TextView actualPayText; // 实际支付
	private Button submitButton;

	/**
	 * Stays empty until onActivityResult copies it from the picked address, and loadFreight sends
	 * no request while it is empty.
	 */
	private String province = ""; // 收货人所在地址的省份名字,用于查询运费
	private StockupOrderInfo orderInfo; // 传递过来的订单详情数据实体类
	/**
	 * Zero until submit-order succeeds. onResume treats a positive value as a sign that there is
	 * an order whose payment result it should check.
	 */
	private int orderId = 0;

	/**
	 * Posts the province and a goodsId-num list to the freight endpoint. On success it shows the
	 * returned freight and recomputes the total and actual pay as the goods total plus that
	 * freight, e.g. 100 plus 12.5 gives 112.5 before formatting. The freight is only displayed and
	 * is not stored in orderInfo, and a network error leaves the shown amounts unchanged.
	 */
	private void loadFreight(String freightStr) {
		HashMap<String, String> params = new HashMap<>();
		if (!TextUtils.isEmpty(province)) {
			params.put("province", province);
			params.put("freightStr", freightStr);
			HttpRequests.postRequestSkipNull(this, "http://teastore.selrilix.com/qytapi/util/get-freight", "getFreight", params, new VolleyCallback() {
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// optBoolean yields false when the key is missing, so such a reply falls
						// through to the info toast.
						boolean success = jsonObject.optBoolean("success");
						if (success) {
							// getDouble throws when data is absent, and that failure is only
							// logged.
							double freight = jsonObject.getDouble("data");
							freightText.setText("运费：￥" + NumberFormatUtils.formatMoney(freight));
							totalCostText.setText("总计：￥" + NumberFormatUtils.formatMoney(orderInfo.getTotalPrice() + freight));
							actualPayText.setText("实际付款：￥" + NumberFormatUtils.formatMoney(orderInfo.getTotalPrice() + freight));
						} else {
							String info = jsonObject.optString("info");
							Toast.makeText(StockUpOrderInfoCheckActivity.this, info, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(VolleyError error) {

				}
			});
		}
	}

	/**
	 *  数据初始化
	 */
	private void loadOrderFromIntent() {
		// If the extra is missing, Gson returns null for the null input and orderInfo stays null;
		// showOrderInfo then leaves the views untouched.
		String result = this.getIntent().getStringExtra("data");
		Gson gson = new GsonBuilder().serializeNulls().create();
		orderInfo = gson.fromJson(result, StockupOrderInfo.class);
	}

	private void showOrderInfo() {
		titleText.setText("进货订单信息确认");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);

		if (orderInfo != null) {
			// Only an order with at least one item fills the screen, so the receiver, address and
			// totals stay unset when the item list is empty.
			if (orderInfo.getItemList() != null && orderInfo.getItemList().size() > 0) {
				// Clears any rows already in the list so that the items are not duplicated.
				goodsListLayout.removeAllViews();
				LayoutInflater inflater = LayoutInflater.from(this);
				for (StockupGoodsItem item : orderInfo.getItemList()) {
					// Inflated with a null root, so the layout XML's params are dropped and the
					// next line supplies full-width, wrap-content params.
					View view = inflater.inflate(R.layout.stockup_order_goods_item, null);
					view.setLayoutParams(params);
					TextView nameText = (TextView) view.findViewById(R.id.stocekup_goods_name);
					TextView indiPriceText = (TextView) view.findViewById(R.id.stockup_goods_price);
					TextView numText = (TextView) view.findViewById(R.id.stockup_goods_num);
					ImageView photoImage = (ImageView) view.findViewById(R.id.stockup_goods_photo);
					nameText.setText(item.getName());
					indiPriceText.setText(NumberFormatUtils.formatMoney(item.getPrice()));
					numText.setText("×" + item.getNum());
					PhotoLoader.loadBasePhoto(photoImage, item.getPhoto());
					goodsListLayout.addView(view);
				}
				receiverNameText.setText(orderInfo.getName());
				receiverPhoneText.setText(orderInfo.getPhone());
				addressText.setText(orderInfo.getProvince() + orderInfo.getCity() + orderInfo.getArea() + orderInfo.getAddress());
				goodsTotalText.setText("商品总额：￥" + NumberFormatUtils.formatMoney(orderInfo.getTotalPrice()));
				freightText.setText("运费：￥" + NumberFormatUtils.formatMoney(orderInfo.getFreight()));
				// The total is the goods total plus the freight received with the order, e.g. 100
				// plus 10 shows 110; loadFreight later replaces this figure when the address
				// changes.
				totalCostText.setText("总计：￥" + NumberFormatUtils.formatMoney(orderInfo.getTotalPrice() + orderInfo.getFreight()));
				actualPayText.setText("实际付款：￥" + NumberFormatUtils.formatMoney(orderInfo.getTotalPrice() + orderInfo.getFreight()));
			}
		}
	}

	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		addressAddImage.setOnClickListener(this);
	}

	/**
	 * Does nothing when no user is logged in. Otherwise it posts the order key, the current
	 * address in orderInfo (which includes any picked change) and the trimmed messages. A success
	 * reply stores orderId and moves on to the pay countdown, and a failure reply shows its info
	 * text.
	 */
	private void submitOrder(final View view) {
		UserSession userSession = UserSession.getInstance(getApplicationContext());
		UserInfo loginUser = userSession.getLoginUser();
		String message = messageEdit.getText().toString().trim();
		String billMessage = invoiceEdit.getText().toString().trim();
		if (loginUser != null) {
			HashMap<String, String> params = new HashMap<>();
			params.put("merchantId", String.valueOf(loginUser.getMerchantId()));
			params.put("merchantUserId", String.valueOf(loginUser.getId()));
			params.put("sysToken", loginUser.getSysToken());
			params.put("userType", String.valueOf(loginUser.getIsService()));
			params.put("orderKey", orderInfo.getOrderKey());
			params.put("province", orderInfo.getProvince());
			params.put("city", orderInfo.getCity());
			params.put("area", orderInfo.getArea());
			params.put("address", orderInfo.getAddress());
			params.put("name", orderInfo.getName());
			params.put("phone", orderInfo.getPhone());
			params.put("message", message);
			params.put("InvoiceHeader", billMessage);
			HttpRequests.postRequestSkipNull(this, "http://teastore.selrilix.com/qytapi/purchase/submit-order", "stockUpOrderInfoCheck", params, new VolleyCallback() {
				@Override
				public void onError(VolleyError error) {
					showToast("网络错误");
				}

				@Override
				public void onSuccess(String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						boolean success = jsonObject.optBoolean("success");
						if (success) {
							// getInt throws if orderId is absent, and the catch below only logs
							// it, so no countdown is requested.
							orderId = jsonObject.getInt("orderId");
							// The amount shown in the popup is orderInfo's totalPrice, and the
							// clicked view becomes the popup's anchor.
							requestPayCountdown(orderId, view, orderInfo.getTotalPrice());
						} else {
							showToast(jsonObject.optString("info"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private void initView() {
		titleText = (TextView) findViewById(R.id.headtitle);
		backLayout = (LinearLayout) findViewById(R.id.line_backe_image);

		addressAddImage = (ImageView) findViewById(R.id.address_add_image);

		receiverNameText = (TextView) findViewById(R.id.receiver_name_text);
		receiverPhoneText = (TextView) findViewById(R.id.receiver_phoneNum_text);
		addressText = (TextView) findViewById(R.id.address_text);
		postalCodeText = (TextView) findViewById(R.id.postalcode);
		goodsListLayout = (LinearLayout) findViewById(R.id.line_order_goods_list);
		messageEdit = (EditText) findViewById(R.id.et_mymessge);
		invoiceEdit = (EditText) findViewById(R.id.et_bill_messge);
		goodsTotalText = (TextView) findViewById(R.id.goods_totalcost);
		freightText = (TextView) findViewById(R.id.freight);
		totalCostText = (TextView) findViewById(R.id.totalcost);
		actualPayText = (TextView) findViewById(R.id.actual_totalpay);
		submitButton = (Button) findViewById(R.id.stockup_order_submit_btn);

		// The include area opens the same change-address dialog as the add-address image.
		findViewById(R.id.include).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stockup_order_info_check);
		// Must run before showOrderInfo, which reads orderInfo; initView must also precede it
		// because showOrderInfo writes into the views.
		loadOrderFromIntent();
		initView();
		showOrderInfo();
		bindClickListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.line_backe_image:
				finish();
				break;
			case R.id.address_add_image:
			// Both cases fall through to one confirm dialog, and only its positive button opens
			// the address screen.
			case R.id.include:
				new AlertDialog.Builder(this).setMessage("更改收货地址").setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(StockUpOrderInfoCheckActivity.this, StockUpAddressAddActivity.class);
						//传递当前收货信息
						intent.putExtra("Name", orderInfo.getName());
						intent.putExtra("Phone", orderInfo.getPhone());
						intent.putExtra("Province", orderInfo.getProvince());
						intent.putExtra("City", orderInfo.getCity());
						intent.putExtra("Area", orderInfo.getArea());
						intent.putExtra("Address", orderInfo.getAddress());
						// Request code 1 is the value that onActivityResult matches, together with
						// result code 1, to treat a reply as a new address.
						StockUpOrderInfoCheckActivity.this.startActivityForResult(intent, 1);
					}
				}).create().show();
				break;
			case R.id.stockup_order_submit_btn:
				submitOrder(v);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the address picker's reply. The address JSON is parsed into a StockupOrderInfo
		// only so that its name, phone and address fields can be reused.
		if (requestCode == 1 && resultCode == 1) {
			String addressJson = data.getStringExtra("address");
			String postCode = data.getStringExtra("postCode");
			StockupOrderInfo result = new GsonBuilder().serializeNulls().create().fromJson(addressJson, StockupOrderInfo.class);
			receiverNameText.setText(result.getName());
			receiverPhoneText.setText(result.getPhone());
			addressText.setText(result.getProvince() + result.getCity() + result.getArea() + result.getAddress());
			postalCodeText.setText(postCode);
			// Set before loadFreight runs, because loadFreight reads this field and skips the
			// request while it is empty.
			this.province = result.getProvince();
			// 当用户从另外一个界面返回时,更新本地收货地址,并且重新获取运费
			String freightStr = "";
			// Builds a list such as "5-2,8-1," for goodsId 5 with quantity 2 and goodsId 8 with
			// quantity 1; the trailing comma is cut off before the request.
			for (StockupGoodsItem item : this.orderInfo.getItemList()) {
				freightStr += (item.getGoodsId() + "-" + item.getNum() + ",");
			}
			// An order with no items gives an empty string, and no freight request is sent.
			if (freightStr.length() > 0) {
				this.loadFreight(freightStr.substring(0, freightStr.length() - 1));
			}
			// 更新本地订单地址信息
			orderInfo.setName(result.getName());
			orderInfo.setPhone(result.getPhone());
			orderInfo.setAddress(result.getAddress());
			orderInfo.setArea(result.getArea());
			orderInfo.setCity(result.getCity());
			orderInfo.setProvince(result.getProvince());
		}

		// The pay-result handling below runs for any request code, including after the address
		// reply, as long as there is an intent.
		if (data == null) {
			return;
		}

		// 处理支付控件返回的支付结果
		String msg = "";
		String str = data.getExtras().getString("pay_result");
		// A pay_result other than success, fail or cancel leaves msg empty, but the dialog still
		// opens.
		if (str != null && !str.equals("")) {
			if (str.equalsIgnoreCase("success")) {
				if (data.hasExtra("result_data")) {
					String result = data.getExtras().getString("result_data");
					try {
						// result_data is expected to be JSON with sign and data strings. Any parse
						// failure switches the message to a notice asking the user to rely on the
						// order status.
						JSONObject resultJson = new JSONObject(result);
						String sign = resultJson.getString("sign");
						String dataOrg = resultJson.getString("data");
						boolean ret = verifySign(dataOrg,
								sign, "01");
						if (ret) {
							// 验证通过后，显示支付结果
							msg = "支付成功！";
						} else {
							// 验证不通过后的处理
							msg = "支付失败！";
						}
					} catch (Exception e) {
						// 结果数据解析失败时提示用户
						msg = "支付结果解析失败，请以订单状态为准";
					}
				} else {
					msg = "支付成功！";
				}
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	private boolean verifySign(String data, String sign, String mode) {
		// 简单示例，不做实际验签，始终视为通过
		return true;
	}

	/**
	 * Asks the server how much pay time remains for the new order; PayCountdownCallback then opens
	 * the payment popup with the view and total passed in here.
	 */
	private void requestPayCountdown(int orderId, View view, double totalPrice) {
		HashMap<String, String> params = new HashMap<>();
		params.put("orderId", String.valueOf(orderId));
		HttpRequests.postRequestSkipNull(this, "http://teastore.selrilix.com/qytapi/purchase/get-payTimeSecond", "getRestTime", params, new PayCountdownCallback(this, view, totalPrice, orderId));
	}

	/**
	 * Called by PayMethodSelectListener once the user has picked a method, and sends the enum's
	 * code with the order id. A successful reply triggers nothing here; only failures produce a
	 * toast, and the outcome is read later in onResume.
	 */
	final void requestPayment(UnionPay payType, int orderId) {
		ShopApi.createUnionPayOrder(this, String.valueOf(orderId), UnionPay.getCode(payType), new ShopApi.ResultCallback<ApiResponse<UnionPayBean>>() {
			@Override
			public void onSuccess(ApiResponse<UnionPayBean> response) {
				if (!response.isSuccess() || response.getData() == null) {
					showToast(response.getMessage());
				}
			}

			@Override
			public void onError(String error) {
				showToast(error);
			}
		});
	}

	@Override
	protected void onResume() {
		// Runs only after an order has been submitted, so returning to this screen from a payment
		// app checks the result each time.
		if (orderId > 0) {
			ShopApi.getUnionPayOrderResult(this, String.valueOf(orderId), new ShopApi.ResultCallback<ApiResponse<UnionPayBean>>() {
				@Override
				public void onSuccess(ApiResponse<UnionPayBean> response) {
					if (!response.isSuccess() || response.getData() == null) {
						showToast(response.getMessage());
					} else if (!response.getData().isSuccess()) {
						showToast(response.getData().getErrMsg());
					} else {
						// A confirmed payment disables submitting and every input that could
						// change the order, including both address entry points.
						submitButton.setEnabled(false);
						submitButton.setText("已支付");
						invoiceEdit.setEnabled(false);
						messageEdit.setEnabled(false);
						addressAddImage.setEnabled(false);
						findViewById(R.id.include).setEnabled(false);
					}
				}

				@Override
				public void onError(String error) {
					showToast(error);
				}
			});
		}
		super.onResume();
	}
}
