/*
 * Wallet (cashier) screen that shows the merchant balance, a withdraw button and a menu leading to
 * card maintenance, income and spending details, and withdrawal records. onCreate finds the views,
 * takes the starting balance from the cached login user, builds the menu and then binds clicks.
 * Each onResume asks the server for the current balance and overwrites both the field and the
 * label. The withdraw button passes the balance held at that moment to WithdrowCashActivity. The
 * details entry first loads totals from the server and opens BalancePaymentActivity only once they
 * arrive.
 */
package com.selrilix.shops.activity.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.KeyValueBean;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包（收银台）
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private TextView balanceText;
	private Button withdrawButton;
	private ListView menuList;
	/**
	 * Menu rows: each key is the title shown and also the string the item click switches on, and
	 * each value is an image resource.
	 */
	private List<KeyValueBean> menuItems;
	private Intent intent;
	private String[] menuTitles = {"维护银行卡","收支明细","提现记录","小额E付"};
	private LinearLayout backLayout;
	/**
	 * Latest known balance; it is passed to the withdraw screen as it stands when the button is
	 * pressed.
	 */
	private double balance = 0;
	private UserInfo loginUser;
	
	private void initView(){
		titleText = (TextView) findViewById(R.id.headtitle);
		balanceText = (TextView) findViewById(R.id.wallet_balance);
		withdrawButton = (Button) findViewById(R.id.withdraw_cash_text);
		menuList = (ListView) findViewById(R.id.mywallet_listview);
		backLayout = (LinearLayout)findViewById(R.id.line_backe_image);
	}
	
	/**
	 * Fetches income and spending totals and opens BalancePaymentActivity with them; nothing
	 * happens without a logged-in user.
	 */
	private void loadIncomeDetail(){
		UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
		if (userInfo != null){
			HashMap<String,String> params = new HashMap<>();
			params.put("merchantId",String.valueOf(userInfo.getMerchantId()));
			params.put("merchantUserId",String.valueOf(userInfo.getId()));
			params.put("sysToken",userInfo.getSysToken());
			params.put("userType",String.valueOf(userInfo.getIsService()));
			HttpRequests.postRequestSkipNull(this, "https://server.example/qytapi/merchant-bank/list-income-spending", "balancePayment", params, new VolleyCallback() {
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject returnObj = new JSONObject(response);
						String data = returnObj.optString("data");
						boolean success = returnObj.optBoolean("success");
						if(success){
							JSONObject dataObj = new JSONObject(data);
							String balance = dataObj.optString("merchantBalance");
							Bundle bundle = new Bundle();
							// The three totals go in only when all three keys are present;
							// getDouble throws on a non-numeric value, which ends in the catch and
							// opens nothing. The Chinese labels are the bundle keys, so the
							// receiving screen has to read these exact strings.
							if (dataObj.has("totalIncome") && dataObj.has("totalWithdrawals") && dataObj.has("totalPurchase")){
								Double totalIncom = dataObj.getDouble("totalIncome");
								Double cashOut = dataObj.getDouble("totalWithdrawals");
								Double restorage = dataObj.getDouble("totalPurchase");
								bundle.putDouble("总收入",totalIncom);
								bundle.putDouble("总提现",cashOut);
								bundle.putDouble("总进货",restorage);
							}
							// The balance is added as text whether or not the totals were present.
							bundle.putString("余额",balance);
							
							Intent intent = new Intent(MyWalletActivity.this, BalancePaymentActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}else {
							String info = returnObj.optString("info");
							Toast.makeText(MyWalletActivity.this,info,Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onError(VolleyError error) {
					Toast.makeText(MyWalletActivity.this, "netError", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/**
	 * Requests the current balance and writes it to both the balance field and its label.
	 */
	private void loadBalance(){
		UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
		HashMap<String,String> params = new HashMap<>();
		params.put("merchantId",String.valueOf(userInfo.getMerchantId()));
		params.put("merchantUserId",String.valueOf(userInfo.getId()));
		params.put("sysToken",userInfo.getSysToken());
		params.put("userType",String.valueOf(userInfo.getIsService()));
		
		HttpRequests.postRequestSkipNull(this, "https://server.example/qytapi/merchant/merchant-balance", "myWallet", params, new VolleyCallback() {
			@Override
			public void onError(VolleyError error) {
				Toast.makeText(MyWalletActivity.this, "netError", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(String response) {
				
				try {
					JSONObject retObj = new JSONObject(response);
					boolean success = retObj.optBoolean("success");
					if (success){
						// optDouble gives NaN when "data" is missing or not numeric, and the label
						// shows the double's string form, e.g. 12.5 becomes "12.5".
						balance = retObj.optDouble("data");
						balanceText.setText(balance+"");
					}else {
						String info = retObj.optString("info");
						Toast.makeText(MyWalletActivity.this,info,Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	/**
	 * Kept apart from initView and called after it, because it needs the views that initView
	 * finds.
	 */
	private void bindClickListeners(){
		titleText.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	
	/**
	 * Must run after initView, since it sets the title and the menu adapter on views found there.
	 */
	private void initMenu(){
		titleText.setText("收银台");
		loginUser = UserSession.getInstance(getApplicationContext()).getLoginUser();
		// The cached balance stands until loadBalance brings the current one.
		balance = loginUser.getBalance();
		menuItems = new ArrayList<>();
		int[] images = {R.mipmap.maintain_bank_card,R.mipmap.incom_expand,R.mipmap.withdraw_record};
		// Builds one row per entry in images, pairing menuTitles[i] with images[i], so the loop
		// bound has to stay within both arrays.
		for(int i = 0;i < 3;i++){
			KeyValueBean item = new KeyValueBean();
			item.setKey(menuTitles[i]);
			item.setValue(images[i]);
			menuItems.add(item);
		}
		BaseListAdapter adapter = new BaseListAdapter<KeyValueBean>(this,menuItems,R.layout.order_listview_item) {
			@Override
			public void bindItem(ViewHolder holder, KeyValueBean item) {
				holder.setTextOrEmpty(R.id.order_text,item.getKey());
				holder.setImageResource(R.id.order_image,item.getValue());
			}
			
			// Rows have no inner click targets; taps go through the list's item click listener.
			@Override
			public void bindClick(ViewHolder holder, int position,View.OnClickListener listener) {
			
			}
		};
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String title = menuItems.get(position).getKey();
				// Dispatch is by title text, so renaming a title in menuTitles also means changing
				// its case label here.
				switch (title){
					case "维护银行卡":
						intent = new Intent(MyWalletActivity.this, MyBankCardActivity.class);
						// "change"=false opens the card screen in manage mode rather than pick
						// mode.
						intent.putExtra("change",false);
						startActivity(intent);
						break;
					case "收支明细":
						loadIncomeDetail();
						break;
					case "提现记录":
						intent = new Intent(MyWalletActivity.this, WithdrowCashRecordListActivity.class);
						startActivity(intent);
						break;
				}
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int btnId = v.getId();
		switch (btnId){
			case R.id.withdraw_cash_text:
				UserSession.getInstance(getApplication()).getBankCard();
				intent = new Intent(MyWalletActivity.this,WithdrowCashActivity.class);
				intent.putExtra("change",false);
				// The balance goes to the withdraw screen as a double extra under "cash".
				intent.putExtra("cash",balance);
				startActivity(intent);
				break;
			case R.id.line_backe_image:
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		initView();
		initMenu();
		
		bindClickListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen comes back to the foreground, so the balance is refreshed and
		// overwrites the cached value set in initMenu.
		loadBalance();
	}
	
}
