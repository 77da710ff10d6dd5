/*
 * Lists the merchant's withdrawal records page by page from the list-withdrawal endpoint in a
 * pull-to-refresh list. pageIndex tracks the last requested page: pulling down resets it to 1 and
 * clears the list, pulling up requests the next page, and a failed request steps it back. Each
 * successful page is converted into WithdrawRecord objects, and only those not already present are
 * appended. Tapping a row serializes that record to JSON and opens WithdrowCashDetalActivity with
 * the title "withdraw".
 */
package com.selrilix.shops.activity.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.entity.WithdrawRecord;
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

public class WithdrowCashRecordListActivity extends BaseActivity implements View.OnClickListener {
    private TextView headTitleView;
    private LinearLayout backButton;
    private PullToRefreshListView listView;
    /**
     * The adapter and the loader share this list, and the adapter shows whatever it holds after
     * notifyDataSetChanged.
     */
    private List<WithdrawRecord> records = new ArrayList<>();
    private BaseListAdapter<WithdrawRecord> recordAdapter;

    /**
     * Page number sent as "startIndex", counting from 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin);
        // The first request starts before initView. Its callback uses listView and recordAdapter,
        // so it relies on the response arriving after initView has assigned them.
        loadPage(pageIndex);
        initView();
    }

    private void initView() {

        headTitleView = findViewById(R.id.headtitle);

        headTitleView.setText("提现记录");
        View searchBulletin = findViewById(R.id.rll_search_bull);
        searchBulletin.setVisibility(View.GONE);
        listView = findViewById(R.id.bulletin_list);
        // getLoadingLayoutProxy(false, true) targets only the bottom, pull-up loading layout, so
        // only those labels change.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        recordAdapter = new BaseListAdapter<WithdrawRecord>(this, records, R.layout.withdraw_cash_recorder_list_item) {
            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {

            }

            @Override
            public void bindItem(ViewHolder holder, WithdrawRecord information) {
                holder.setTextOrEmpty(R.id.withdraw_cash_bank_text, information.getBankInfo());
                holder.setTextOrEmpty(R.id.withdraw_cash_time_text, information.getWithdrawTime());
                holder.setTextOrEmpty(R.id.withdraw_cash_state_text, information.getStateStr());
                holder.setTextOrEmpty(R.id.withdraw_cash_money_text, "￥" + information.getCash());
                Log.d("+++", "state =" + information.getState());
                Log.d("+++", "convert: " + information.getStateStr());
                // State 1 colors the state text green and state 2 red. Other states keep the
                // layout color.
                switch (information.getState()) {
                    case 1:
                        holder.setTextColor(R.id.withdraw_cash_state_text, R.color.colorGreen);
                        break;
                    case 2:
                        holder.setTextColor(R.id.withdraw_cash_state_text, R.color.colorRed);
                        break;
                }
            }
        };

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                // The list is cleared and redrawn before the request, so old rows vanish at once
                // and the contains check does not reject page-1 records that match old entries.
                records.clear();
                recordAdapter.notifyDataSetChanged();
                loadPage(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The field is incremented, then the new pageIndex is sent.
                loadPage(++pageIndex);
            }
        });

        listView.setAdapter(recordAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the pull-to-refresh header row, so position - 1 indexes
                // records. Tapping the first record gives position 1 and records.get(0).
                WithdrawRecord withdrawRecord = records.get(position - 1);
                Gson recordGson = new GsonBuilder().serializeNulls().create();
                String WithdrawStr = recordGson.toJson(withdrawRecord);
                Intent intent = new Intent(WithdrowCashRecordListActivity.this, WithdrowCashDetalActivity.class);
                // The detail screen reads this JSON back under the "withdraw" key and, because the
                // title is "withdraw", parses it as a WithdrawRecord.
                intent.putExtra("withdraw", WithdrawStr);
                intent.putExtra("title", "withdraw");
                startActivity(intent);
            }
        });
        backButton = findViewById(R.id.line_backe_image);
        backButton.setOnClickListener(this);
    }


    /**
     * 加载数据
     */
    private void loadPage(int pageIndex) {

        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        String URL = "https://api.example/qytapi/merchant-bank/list-withdrawal";
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("startIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        Log.d("+++", "loadData: +" + URL);
        HttpRequests.postRequestSkipNull(this, URL, "withDrawCash", params, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(WithdrowCashRecordListActivity.this, "internetError", Toast.LENGTH_SHORT).show();
                // Undoes the pull-up increment. After pages 1 and 2 have loaded, a failing pull-up
                // sends 3 and pageIndex returns to 2, so the next pull-up asks for 3 again.
                WithdrowCashRecordListActivity.this.pageIndex--;
                // The refresh indicator is stopped on errors too, so the list can be pulled again.
                listView.onRefreshComplete();

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.d("+++", "onMySuccess: " + jsonObject.optString("data"));
                    boolean isSuccess = jsonObject.optBoolean("success");
                    if (isSuccess) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // Parsing into a raw List yields plain maps, so each map is serialized
                        // back to JSON below and parsed again as a WithdrawRecord.
                        List<Map<String, Object>> recordList = gson.fromJson(data.getJSONArray("list").toString(), List.class);
                        if (!recordList.isEmpty()) {
                            for (Map<String, Object> recordMap : recordList) {
                                String jsonElement = gson.toJson(recordMap);
                                WithdrawRecord record = gson.fromJson(jsonElement, WithdrawRecord.class);
                                // contains compares with the record type's equals, so an entry it
                                // reports as present is not added a second time.
                                if (!records.contains(record)) {
                                    records.add(record);
                                }
                            }
                            recordAdapter.notifyDataSetChanged();

                        } else {
                            // An empty page is shown as a toast saying everything has loaded.
                            Toast.makeText(WithdrowCashRecordListActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        String info = jsonObject.optString("info");
                        Toast.makeText(WithdrowCashRecordListActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response without the expected "data" object or "list" array rolls
                    // pageIndex back, the same as a network error.
                    WithdrowCashRecordListActivity.this.pageIndex--;
                    e.printStackTrace();
                }
                // Runs after every non-exception path, so the refresh indicator stops whether the
                // page had records, was empty, or reported failure.
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }
    }
}
