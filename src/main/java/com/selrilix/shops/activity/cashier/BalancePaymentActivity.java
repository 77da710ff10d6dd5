/*
 * Shows a merchant's paged list of income and spending records below four summary totals passed in
 * by the calling screen. loadData posts the logged-in user's credentials, the page number and a
 * type code. Entries in the reply's data.list that are not already present are appended to
 * dataList, and the shared adapter redraws. The field pageIndex is the page cursor: pull-up
 * advances it before the request, and each failed or empty reply moves it back. Pull-down and a
 * spinner change reset it to 1 and clear both dataList and loadedIds. Tapping a row opens one of
 * four detail screens chosen by the record's level and passes the record as JSON.
 */
package com.selrilix.shops.activity.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.ProductDetailBean;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.NumberFormatUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BalancePaymentActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout backLayout;

	private PullToRefreshListView listView;

	private List<ProductDetailBean> dataList = new ArrayList<>();

	private BaseListAdapter<ProductDetailBean> adapter;

	/**
	 * Page cursor sent as startIndex. It starts at 1 and drops back by one whenever a request
	 * fails or returns nothing, so the next pull-up asks for the same page again.
	 */
	private int pageIndex = 1;

	private int pageSize = 10;

	private Intent intent;

	/**
	 * The three totals and the balance come from the intent extras in readIntentExtras and are
	 * shown once by showSummary; loading pages does not change them.
	 */
	private double totalIncome = 0;

	private double totalWithdraw = 0;

	private double totalPurchase = 0;

	private String balance = "";

	/**
	 * Holds the getStock value of every record already added; a record whose value is here is
	 * skipped even when equals says it differs. It is cleared together with dataList whenever the
	 * list restarts from page 1.
	 */
	private List<Integer> loadedIds = new ArrayList<>();

	private UserInfo loginUser;

	private Spinner typeSpinner;

	/**
	 * Filled from the balancepayments string array. The spinner position indexes into it, so it
	 * needs at least as many entries as the spinner's five items.
	 */
	private String[] typeNames = {};

	/**
	 * Stays empty until the spinner reports a selection; any value outside the four cases in
	 * loadData sends an empty type.
	 */
	private String selectedType = "";

	private TextView incomeText, withdrawText, purchaseText, balanceText;

	private TextView incomeLabel, withdrawLabel, purchaseLabel, balanceLabel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_payment);

		loadData(pageIndex);

		// Must run before showSummary, which prints the values read here. getExtras() is expected
		// to be non-null, and a missing double extra reads as 0.0.
		readIntentExtras();

		// Assigns the summary views, the list and the adapter that showSummary and every later
		// reload use.
		initView();

		showSummary(); // 显示汇总数据
	}

	// 初始化汇总数据
	private void showSummary() {
		// 设置数值
		incomeText.setText(String.valueOf(NumberFormatUtils.formatMoney(totalIncome)));
		withdrawText.setText(String.valueOf(NumberFormatUtils.formatMoney(totalWithdraw)));
		purchaseText.setText(String.valueOf(NumberFormatUtils.formatMoney(totalPurchase)));
		balanceText.setText(String.valueOf(balance));

		// 设置标签文字
		incomeLabel.setText("总收入");
		withdrawLabel.setText("总提现");
		purchaseLabel.setText("总进货");
		balanceLabel.setText("余额");
	}
	//读取上一页传递参数
	private void readIntentExtras() {
		typeNames = getResources().getStringArray(R.array.balancepayments);

		balance = getIntent().getExtras().getString("余额");

		totalIncome = getIntent().getExtras().getDouble("总收入");
		totalWithdraw = getIntent().getExtras().getDouble("总提现");
		totalPurchase = getIntent().getExtras().getDouble("总进货");
	}

	/**
	 * Requests one page for the current filter. The parameter only supplies startIndex, while the
	 * callback adjusts the field pageIndex through the outer instance. Without a logged-in user,
	 * nothing is sent.
	 */
	private void loadData(final int pageIndex) {
		UserSession userSession = UserSession.getInstance(this.getApplicationContext());
		loginUser = userSession.getLoginUser();
		if (loginUser != null) {
			Map<String,String> map = new HashMap<String, String>();
			map.put("merchantId", String.valueOf(loginUser.getMerchantId()));
			map.put("merchantUserId", String.valueOf(loginUser.getId()));
			map.put("sysToken", loginUser.getSysToken());
			map.put("userType", String.valueOf(loginUser.getIsService()));
			map.put("startIndex", String.valueOf(pageIndex));
			map.put("pageSize", String.valueOf(pageSize));

			// Turns the selected name into a numeric type code. For example, a selected name equal
			// to "提现" sends type 2, while any other name, including the initial empty string,
			// sends an empty type.
			switch (selectedType) {
				case "订单":
					map.put("type", String.valueOf(0));
					break;
				case "进货":
					map.put("type", String.valueOf(1));
					break;
				case "提现":
					map.put("type", String.valueOf(2));
					break;
				case "引荐":
					map.put("type", String.valueOf(3));
					break;
				default:
					map.put("type", "");
					break;
			}

			String url = "https://shop.example/qytapi/merchant-bank/list-income-spending";
			Log.d("dev", "loadData: "+url);
			HttpRequests.postRequestSkipNull(this, url, "balancePayment", map, new VolleyCallback() {
				@Override
				public void onError(VolleyError volleyError) {
					// Undoes the pull-up increment so that the same page is requested next time;
					// for example, a failed request for page 4 leaves the cursor at 3.
					BalancePaymentActivity.this.pageIndex--;
					listView.onRefreshComplete();
				}

				@Override
				public void onSuccess(String jsonString) {
					try {
						JSONObject object = new JSONObject(jsonString);
						String retData = object.optString("data");

						Log.d("dev", "后台下发数据: "+retData);
						boolean success = object.optBoolean("success");
						if(success) {
							JSONObject jsonObject = new JSONObject(retData);
							Gson gson = new GsonBuilder().serializeNulls().create();

							// Parses data.list into generic maps, then turns each map into a
							// ProductDetailBean through a JSON round trip. A missing data object
							// or list throws JSONException, which is handled below as a failed
							// page.
							List<Map> maps = gson.fromJson(object.getJSONObject("data").getJSONArray("list").toString(), List.class);
							if(!maps.isEmpty()) {
								for (Map item : maps) {
									ProductDetailBean incomSpending = gson.fromJson(gson.toJson(item), ProductDetailBean.class);
									// A record is added only if it is not equal to one already
									// listed and its getStock value has not been seen, so
									// overlapping pages add no duplicate rows.
									if(!dataList.contains(incomSpending) && !loadedIds.contains(incomSpending.getStock())){
										dataList.add(incomSpending);
										// 记录已加载的id，避免重复添加
										loadedIds.add(incomSpending.getStock());
										Log.d("+++", "incomSpending.getId: " + incomSpending.getStock());
									}
								}
								adapter.notifyDataSetChanged();
							} else {
								// An empty page means the end was reached. The cursor steps back
								// so that a later pull-up asks for this page again: at page 3,
								// pull-up makes it 4, and an empty reply returns it to 3.
								Toast.makeText(BalancePaymentActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();;
								BalancePaymentActivity.this.pageIndex--;
							}
						} else {
							String info = object.optString("info");
							Toast.makeText(BalancePaymentActivity.this, info, Toast.LENGTH_SHORT).show();
							BalancePaymentActivity.this.pageIndex--;
						}

					} catch (JSONException e) {
						e.printStackTrace();
						BalancePaymentActivity.this.pageIndex--;
					}
					// Stops the list's loading indicator after every reply that reaches onSuccess,
					// whatever its content.
					listView.onRefreshComplete();
				}
			});
		}
	}


	/**
	 * Binds the summary views, sets up the pull-to-refresh list with its adapter and listeners,
	 * and fills the type spinner. The listeners set up here drive every later load.
	 */
	private void initView() {
		//初始化 汇总数据 views
		incomeText = findViewById(R.id.tab_title_num1);  // 总收入数值
		withdrawText = findViewById(R.id.tab_title_num2);// 总提现数值
		purchaseText = findViewById(R.id.tab_title_num3);// 总进货数值
		balanceText = findViewById(R.id.tab_title_num4); // 余额数值

		// 设置数字颜色
		incomeText.setTextColor(getResources().getColor(R.color.colorOrange));
		withdrawText.setTextColor(getResources().getColor(R.color.colorOrange));
		purchaseText.setTextColor(getResources().getColor(R.color.colorOrange));
		balanceText.setTextColor(getResources().getColor(R.color.colorOrange));

		// 初始化标题的 views
		incomeLabel = findViewById(R.id.tab_title1);
		withdrawLabel = findViewById(R.id.tab_title2);
		purchaseLabel = findViewById(R.id.tab_title3);
		balanceLabel = findViewById(R.id.tab_title4);
		listView = findViewById(R.id.balance_payment_list);

		// These labels apply only to the bottom loading layout used by pull-up; the first
		// argument, false, leaves the top one unchanged.
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");// 刚上拉时，显示的提示
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示

		backLayout = findViewById(R.id.line_backe_image);
		backLayout.setOnClickListener(this);

		adapter = new BaseListAdapter<ProductDetailBean>(this, dataList, R.layout.withdraw_cash_recorder_list_item) {
			@Override
			public void bindItem(ViewHolder holder, ProductDetailBean item) {
				// Each row shows getUnit, getBrand, the formatted getRating after a balance label,
				// and getSku, or an empty string when the record has none.
				holder.setTextOrEmpty(R.id.withdraw_cash_bank_text, item.getUnit());
				holder.setTextOrEmpty(R.id.withdraw_cash_time_text, item.getBrand());
				String balanse = "余额: " + NumberFormatUtils.formatMoney(item.getRating());
				holder.setTextOrEmpty(R.id.withdraw_cash_state_text, String.valueOf(balanse));
				String type = "";

				if(!TextUtils.isEmpty(item.getSku())){
					type = item.getSku();
				}
				holder.setTextOrEmpty(R.id.withdraw_cash_money_text, String.valueOf(type));
			}

			@Override
			public void bindClick(final ViewHolder holder, final int position, final View.OnClickListener listener) {
			}
		};

		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				BalancePaymentActivity.this.pageIndex = 1;
				dataList.clear();
				loadedIds.clear();
				adapter.notifyDataSetChanged();
				BalancePaymentActivity.this.loadData(BalancePaymentActivity.this.pageIndex);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				BalancePaymentActivity.this.pageIndex++;
				BalancePaymentActivity.this.loadData(BalancePaymentActivity.this.pageIndex);
			}

		});


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Positions are shifted by one for the header row that the pull-to-refresh list
				// places before the data, so position 1 maps to dataList index 0.
				ProductDetailBean bean = dataList.get(position - 1);
				Gson gson = new GsonBuilder().serializeNulls().create();
				String json = gson.toJson(bean);
				Log.d("+++", "onItemClick: "+json);
				if(null != bean){
					// The record's level picks the screen: 0 order, 1 stock-up, 2 withdrawal with
					// an extra title value, 3 recommendation. Any other level opens nothing. Each
					// screen gets the record as JSON with nulls kept.
					switch (dataList.get(position - 1).getLevel()){
						case 0:
							intent = new Intent(BalancePaymentActivity.this, OrderIncomActivity.class);
							intent.putExtra("order", json);
							startActivity(intent);
							break;
						case 1:
							intent = new Intent(BalancePaymentActivity.this, StockupDetailActivity.class);
							intent.putExtra("stockUp", json);
							startActivity(intent);
							break;
						case 2:
							intent = new Intent(BalancePaymentActivity.this, WithdrowCashDetalActivity.class);
							intent.putExtra("withdraw", json);
							intent.putExtra("title", "balancePament");
							startActivity(intent);
							break;
						case 3:
							intent = new Intent(BalancePaymentActivity.this, RecommendBusinessActivity.class);
							intent.putExtra("recommend", json);
							startActivity(intent);
							break;
						default:
							break;
					}
				}
			}
		});

		typeSpinner = (Spinner) findViewById(R.id.spinner_headtitle);

		// These five labels are display text only; the filter value comes from typeNames at the
		// same position.
		List<String> typeList = new ArrayList<>();
		typeList.add("全部");
		typeList.add("收入");
		typeList.add("提现");
		typeList.add("进货");
		typeList.add("引荐");
		final ArrayAdapter spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, typeList);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(spinnerAdapter);
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				//设置下拉框内容字体颜色
				((TextView) view).setTextColor(getResources().getColor(R.color.colorWhite));
				//根据选中位置获取对应typeName
				selectedType = typeNames[position];
				// A filter change discards loaded rows and ids and reloads from page 1. Android
				// also reports the spinner's initial selection, which triggers this reload when
				// the screen opens.
				dataList.clear();
				loadedIds.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				loadData(pageIndex);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.line_backe_image:  //返回按钮
				finish();
				break;
			default:
				break;
		}
	}
}
