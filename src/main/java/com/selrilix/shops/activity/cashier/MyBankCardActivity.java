/*
 * Shows the logged-in merchant's bank cards in a list and lets the user pick one, make one the
 * default, delete one or add one. onCreate reads the "change" extra, starts a list request and
 * wires up the views. onPostResume clears the shared bankCards list and requests it again, and a
 * successful delete does the same, so the list is only refilled through loadBankCards callbacks.
 * In change mode a tap returns the tapped card to the caller; otherwise a tap offers to make it
 * the default and a long press offers to delete it on the server. The add icon fetches the banks
 * that can be bound and opens BandBankCardActivity with them.
 */
package com.selrilix.shops.activity.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BankCardAdapter;
import com.selrilix.shops.entity.BankCardInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.picker.GoodsActionPopup;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private ListView bankCardList;
	private BankCardAdapter adapter;
	/**
	 * Backing list handed to the adapter by reference, so every change to it must be followed by
	 * notifyDataSetChanged to redraw the rows.
	 */
	private List<BankCardInfo> bankCards = new ArrayList<>();
	/**
	 * True when the caller passed "change"=true; it decides whether a tap returns a card or
	 * manages it.
	 */
	private boolean changeMode = false;
	private ImageView addImage;
	private LinearLayout backLayout;
	
	private void initView(){
		titleView = (TextView) findViewById(R.id.headtitle);
		titleView.setText("我的银行卡");
		bankCardList = (ListView) findViewById(R.id.lv_bank_card);
		// The adapter keeps this same list object, which loadBankCards later fills in place.
		adapter = new BankCardAdapter(bankCards,getApplicationContext());
		bankCardList.setAdapter(adapter);
		bankCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking mode: the chosen card goes back under result code 1 and the
				// "changeBankCard" key, and the screen closes; the cast needs BankCardInfo to
				// implement Parcelable or it throws ClassCastException.
				if (changeMode){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putParcelable("changeBankCard",(Parcelable) bankCards.get(position));
					intent.putExtras(bundle);
					setResult(1,intent);
					finish();
				}else {
					
					// The first entry is the prompt; the next two are the confirm and cancel
					// labels given to the popup.
					String[] textArray = {"确定设置为默认银行卡？","确定","取消"};
					new GoodsActionPopup(MyBankCardActivity.this,view,position,new GoodsActionPopup.ItemActionListener() {
						@Override
						public void onItemClick(int position, View anchor) {
							BankCardInfo cardInfo = bankCards.get(position);
							// Marks the card as default in memory, stores it as the session's bank
							// card and redraws the list so the change shows.
							cardInfo.setDefault(true);
							UserSession.getInstance(getApplicationContext()).saveBankCard(cardInfo);
							adapter.notifyDataSetChanged();
						}
					},textArray).showAtLocation(view, Gravity.BOTTOM,0,0);
				}
			}
		});
		
		bankCardList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				
				String[] textArray = {"确定删除银行卡？","确定","取消"};
				new GoodsActionPopup(MyBankCardActivity.this,view,position,new GoodsActionPopup.ItemActionListener() {
					@Override
					public void onItemClick(int position, View anchor) {
						BankCardInfo cardInfo = bankCards.get(position);
						deleteCard(cardInfo.getId());
					}
				},textArray).showAtLocation(view, Gravity.BOTTOM,0,0);
				
				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				return true;
			}
		});
		addImage = (ImageView) findViewById(R.id.add_action);
		addImage.setVisibility(View.VISIBLE);
		addImage.setOnClickListener(this);
		backLayout = (LinearLayout)findViewById(R.id.line_backe_image);
		backLayout.setOnClickListener(this);
	}
	
	/**
	 * Asks the server to delete card cardId for the logged-in user, and sends nothing when no user
	 * is logged in. The request carries the same merchant, user, token and user-type fields as the
	 * list request, plus the card id.
	 */
	private void deleteCard(final int cardId){
		UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
		if (userInfo != null){
			HashMap<String,String> params = new HashMap<>();
			params.put("merchantId",String.valueOf(userInfo.getMerchantId()));
			params.put("merchantUserId",String.valueOf(userInfo.getId()));
			params.put("sysToken",userInfo.getSysToken());
			params.put("userType",String.valueOf(userInfo.getIsService()));
			params.put("id",String.valueOf(cardId));
			HttpRequests.postRequestSkipNull(this, "https://server.example/qytapi/merchant-bank/del-merchantBank", "deleteBankCard", params, new VolleyCallback() {
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject returnObj = new JSONObject(response);
						boolean success = returnObj.optBoolean("success");
						if (success){
							Toast.makeText(MyBankCardActivity.this,"银行卡删除成功！",Toast.LENGTH_SHORT).show();
							// If the deleted card is the one stored in the session, the session's
							// account data is removed so it no longer points at a deleted card.
							BankCardInfo card = UserSession.getInstance(getApplicationContext()).getBankCard();
							if (card != null){
								if (cardId == card.getId()){
									UserSession.getInstance(getApplicationContext()).removeAccountData();
								}
							}
							// Clears the list and starts an asynchronous reload; the notify after
							// it runs before the reload answers, so the rows empty at once and
							// refill when the response arrives.
							bankCards.clear();
							loadBankCards();
							adapter.notifyDataSetChanged();
						}else {
							// On failure the server's "info" text is shown as it is.
							String info = returnObj.optString("info");
							Toast.makeText(MyBankCardActivity.this,info,Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onError(VolleyError error) {
					Toast.makeText(MyBankCardActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/**
	 * Fetches the banks available for binding. On success the "list" inside "data" is passed on as
	 * a raw JSON string in the "data" extra, for BandBankCardActivity to parse itself.
	 */
	private void openBankList(){
		HttpRequests.getRequest(this, "https://server.example/qytapi/merchant-bank/available-bank", "getBankList", new VolleyCallback() {
			@Override
			public void onError(VolleyError error) {
				Toast.makeText(MyBankCardActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject retObj = new JSONObject(response);
					boolean success = retObj.optBoolean("success");
					if (success){
						String data = retObj.optString("data");
						// "data" is parsed again as an object; a value that is not an object
						// raises JSONException, which is only logged, and no screen opens.
						String listData = new JSONObject(data).optString("list");
						Intent intent = new Intent(MyBankCardActivity.this,BandBankCardActivity.class);
						intent.putExtra("data",listData);
						startActivity(intent);
					}else {
						String info = retObj.optString("info");
						Toast.makeText(MyBankCardActivity.this,info,Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * changeMode stays false when the extra is absent.
	 */
	private void readChangeMode(){
		if (getIntent() != null){
			changeMode = getIntent().getBooleanExtra("change",false);
		}
	}
	
	/**
	 * Loads the user's cards and appends them to bankCards; it does nothing without a logged-in
	 * user. Gson first reads each list element as a generic map, then writes it back to JSON and
	 * reads it as a BankCardInfo, so a card's fields follow BankCardInfo's Gson mapping.
	 */
	private void loadBankCards(){
		UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
		if (userInfo != null){
			HashMap<String,String> params = new HashMap<>();
			params.put("merchantId",String.valueOf(userInfo.getMerchantId()));
			params.put("merchantUserId",String.valueOf(userInfo.getId()));
			params.put("sysToken",userInfo.getSysToken());
			params.put("userType",String.valueOf(userInfo.getIsService()));
			HttpRequests.postRequestSkipNull(this, "https://server.example/qytapi/merchant-bank/list-bank", "myBankList", params, new VolleyCallback() {
				@Override
				public void onError(VolleyError error) {
					Toast.makeText(MyBankCardActivity.this,"NetError",Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject returnObj = new JSONObject(response);
						boolean success = returnObj.optBoolean("success");
						if (success){
							Gson gson = new GsonBuilder().serializeNulls().create();
							// getJSONObject and getJSONArray throw when "data" or "list" is
							// missing, which lands in the catch below and leaves the list
							// unchanged.
							JSONObject dataObj = returnObj.getJSONObject("data");
							String listData = dataObj.getJSONArray("list").toString();
							List<Map> dataList = gson.fromJson(listData, List.class);
							// An empty list from the server leaves the rows as they are, without a
							// redraw.
							if (!dataList.isEmpty()){
								for (Map card: dataList) {
									BankCardInfo bankCard = gson.fromJson(gson.toJson(card),BankCardInfo.class);
									// contains uses BankCardInfo's equals, so an overlapping
									// response from onCreate and onPostResume is skipped only
									// where equals compares card content.
									if (!bankCards.contains(bankCard)){
										bankCards.add(bankCard);
										Log.d("+++", "listTYPE:HOT="+bankCard.getBankLogo());
									}
								}
								adapter.notifyDataSetChanged();
							}
						}else {
							String info = returnObj.optString("info");
							Toast.makeText(MyBankCardActivity.this,info,Toast.LENGTH_SHORT).show();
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
			case R.id.add_action:
				openBankList();
				break;
			case R.id.line_backe_image:
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybankcard);
		readChangeMode();
		// Starts the first list request; initView, right after, creates the adapter that the
		// response callback notifies.
		loadBankCards();
		initView();
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Starts from an empty list on each resume so that removed cards disappear. This also runs
		// after onCreate, so the first display sends two list requests.
		bankCards.clear();
		adapter.notifyDataSetChanged();
		loadBankCards();
	}
}
