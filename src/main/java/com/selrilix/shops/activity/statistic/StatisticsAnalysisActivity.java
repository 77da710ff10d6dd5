/*
 * Shows four money totals, for today, yesterday, this week and this month, fetched once from the
 * statistics endpoint when the screen opens. onCreate finds the four text views before calling
 * loadAnalysisData, because the response callback writes straight into them. A successful response
 * fills each view from the data object. A response marked unsuccessful sets all four to 0.0 and
 * shows the server's info text, and a network failure only shows a toast.
 */
package com.selrilix.shops.activity.statistic;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsAnalysisActivity extends BaseActivity {
    private TextView todayMoney;
    private TextView yesterdayMoney;
    private TextView weekMoney;
    private TextView monthMoney;
    private TextView titleView;
    private LinearLayout backLayout;
    /**
     * Only looks up the back layout; onCreate looks it up again and finds the other views itself.
     */
    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_analysis);
        this.initView();
        titleView = (TextView) findViewById(R.id.headtitle);
        titleView.setText("统计分析");
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        todayMoney = (TextView) findViewById(R.id.todayMoney);
        yesterdayMoney = (TextView) findViewById(R.id.yesterdayMoney);
        weekMoney = (TextView) findViewById(R.id.thisWeekMoney);
        monthMoney = (TextView) findViewById(R.id.thisMonthMoney);
        loadAnalysisData();
    }


    /**
     * Posts the logged-in user's id, token, merchant id and service flag as the request
     * parameters, under the request tag statistic_analysis.
     */
    public void loadAnalysisData(){
        //统计分析
        String url = "https://shop.example/qytapi/statistics/data-analysis";
        Map<String,String>  params = new HashMap<>();
        UserInfo user = UserSession.getInstance(getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("sysToken", user.getSysToken());
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("userType", String.valueOf(user.getIsService()));
        HttpRequests.postRequestSkipNull(this, url, "statistic_analysis", params, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("tag", "onResponse: "+response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.optBoolean("success");
                    if(success){
                        JSONObject info = jsonObject.optJSONObject("data");
                        // optDouble returns NaN when a key is missing or not numeric, and
                        // String.valueOf always prints a decimal point, so 12.5 shows as 12.5, 100
                        // shows as 100.0 and a missing key shows as NaN.
                        todayMoney.setText(String.valueOf(info.optDouble("today")));
                        yesterdayMoney.setText(String.valueOf(info.optDouble("yesterday")));
                        weekMoney.setText(String.valueOf(info.optDouble("week")));
                        monthMoney.setText(String.valueOf(info.optDouble("month")));
                    }else{
                        // These zeros match the text String.valueOf gives for 0.0, so a failed
                        // response looks the same as a period with no sales.
                        todayMoney.setText("0.0");
                        yesterdayMoney.setText("0.0");
                        weekMoney.setText("0.0");
                        monthMoney.setText("0.0");
                        String info =jsonObject.optString("info");
                        Toast.makeText(StatisticsAnalysisActivity.this,info,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only printed; the four views keep whatever they
                    // showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The four totals are left unchanged on a network failure.
                Toast.makeText(StatisticsAnalysisActivity.this,"NetWorkError",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
