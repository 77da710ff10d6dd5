/*
 * Lists all payment receipts for a chosen date range, paged ten at a time into a pull-to-refresh
 * list. The orders list is the same instance handed to PayOrderAdapter, so loadOrders appends to
 * it and calls notifyDataSetChanged to redraw. startDate, endDate and pageIndex are shared state:
 * initView seeds the range with getDefaultDate, the date picker replaces one end and restarts at
 * page 1, pull-down restarts with the current range and pull-up asks for the next page. An empty,
 * failed or unparsable page steps pageIndex back so the same page is requested again.
 */
package com.selrilix.shops.activity.cashier.epay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.PayOrderAdapter;
import com.selrilix.shops.entity.Order;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class EPayOrderDetailsActivity extends AppCompatActivity implements View.OnClickListener {//全部收款明细
    private TextView titleText;
    private PullToRefreshListView refreshListView;
    private TextView startDateText;
    private TextView endDateText;
    /**
     * One-based page number, sent to the server as "startIndex".
     */
    private int pageIndex=1;
    private int pageSize=10;
    private UserInfo userInfo;
    private PayOrderAdapter orderAdapter;
    private List<Order> orders=new ArrayList<>();
    /**
     * Current filter range reused by the pull gestures; initView and the date picker keep it in
     * step with the two date TextViews.
     */
    private String startDate="";
    private String endDate="";

    /**
     * 刷新配置
     */
    private void setupRefresh(){
        orderAdapter=new PayOrderAdapter(this,orders);
        refreshListView.setAdapter(orderAdapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows are cleared before the request and the adapter is told at once, so the list
                // empties while page 1 loads.
                pageIndex=1;
                orders.clear();
                loadOrders(pageIndex,startDate,endDate);
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If page 3 comes back empty, loadOrders rolls pageIndex back to 2, so the next
                // pull-up asks for page 3 again.
                pageIndex++;
                loadOrders(pageIndex,startDate,endDate);
            }
        });
    }
    /**
     * 选择日期
     */
    private void showDatePicker(boolean mIsTime, final int date) {
        Calendar ca = Calendar.getInstance();

        Date mDate;
        if (mIsTime) {
            mDate = parseDateSafe("",dateTimePattern);
        } else {
            mDate = parseDateSafe("", datePattern);
        }

        // When parseDateSafe returns null, the pickers open on the current date and time.
        if (mDate == null) {
            ca.setTimeInMillis(System.currentTimeMillis());
        } else {
            ca.setTime(mDate);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View mView = View.inflate(this, R.layout.window_datepicker, null);
        final DatePicker datePicker = (DatePicker) mView
                .findViewById(R.id.date_picker);
        // 初始化时间
        datePicker.init(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca
                .get(Calendar.DATE), null);

        final TimePicker timePicker = (TimePicker) mView
                .findViewById(R.id.time_picker);
        TextView tvTimePicker = (TextView) mView
                .findViewById(R.id.tv_time_picker);

        if (mIsTime) {
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(ca.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(Calendar.MINUTE);
            timePicker.setVisibility(View.VISIBLE);
        } else {
            tvTimePicker.setVisibility(View.GONE);
            timePicker.setVisibility(View.GONE);
        }
        builder.setView(mView);
        builder.setTitle("选取时间");
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                // getMonth is zero-based, so one is added, and %02d pads: month index 2 and day 7
                // give "-03-07".
                sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                if (mIsTime) {
                    sb.append(" ");
                    // When the time picker is used, hour and minute are appended without padding.
                    sb.append(timePicker.getCurrentHour()).append(":")
                            .append(timePicker.getCurrentMinute());
                }
                Log.e("时间", "----" + sb);
                switch (date){
                    case 1://开始日期
                        // The start comes from the picker and the end from its TextView, so both
                        // filter values match the screen; the list is cleared and page 1 reloads,
                        // and the callback redraws the adapter.
                        orders.clear();
                        startDateText.setText(sb);
                        startDate=sb.toString();
                        endDate=endDateText.getText().toString();
                        pageIndex=1;
                        loadOrders(pageIndex,""+sb,endDateText.getText().toString());
                        break;
                    case 2://结束日期
                        // Mirror of the start case: the new end date plus the start date as it is
                        // shown.
                        orders.clear();
                        endDateText.setText(sb);
                        endDate=sb.toString();
                        startDate=startDateText.getText().toString();
                        pageIndex=1;
                        loadOrders(pageIndex,startDateText.getText().toString(),""+sb);
                        break;
                }
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * 初始化组件
     */
    private void initView() {
        titleText=findViewById(R.id.headtitle);
        titleText.setText("全部收款明细");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        refreshListView=findViewById(R.id.pull_epay_order_details);
        startDateText=findViewById(R.id.tv_epaydetails_start);
        endDateText=findViewById(R.id.tv_epaydetails_end);
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        // Default range is the same day last month up to today.
        startDate=getDefaultDate(1);
        endDate=getDefaultDate(2);
        startDateText.setText(getDefaultDate(1));
        endDateText.setText(getDefaultDate(2));
    }

    /**
     * Patterns passed to parseDateSafe when the picker tries to seed its calendar.
     */
    public String dateTimePattern="yyyy-MM-dd HH:mm:ss";

    public String datePattern="yyyy-MM-dd";

    public EPayOrderDetailsActivity() {
        super();
        new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * 安全的转换日期类型，解析失败时返回null
     */
    public static Date parseDateSafe(String strDate, String pattern) {
        try {
            return parseDate(strDate, pattern);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 按指定格式将字符串转为日期
     */
    public static Date parseDate(String strDate, String pattern)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.parse(strDate);
    }


    /**
     * 获取全部收款明细
     */
    private void loadOrders(int startIndex, String startDate, String endDate ){
        UserSession userSession=UserSession.getInstance(this.getApplicationContext());
        userInfo=userSession.getLoginUser();
        if(userInfo!=null) {
            Map<String,String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("startDate", startDate);
            params.put("endDate",endDate);
            params.put("startIndex", String.valueOf(startIndex));
            params.put("pageSize", String.valueOf(pageSize));
            HttpRequests.postRequestSkipNull(this, "https://shop.example/qytapi/unionepay/list", "epayDetails", params, new VolleyCallback()  {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObj=new JSONObject(result);
                        boolean success=jsonObj.optBoolean("success");
                        if(success){
                            Log.d("+++", "onMySuccess: " + jsonObj.optString("data"));
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // The list is first parsed to maps, then each map is re-serialized and
                            // converted to Order, so field mapping follows Order's Gson names; a
                            // missing "data" or "list" throws JSONException into the catch below.
                            List<Map> orderList = gson.fromJson(jsonObj.getJSONObject("data").getJSONArray("list").toString(), List.class);
                            if (!orderList.isEmpty()) {
                                for (Map map : orderList) {
                                    Order order = gson.fromJson(gson.toJson(map), Order.class);
                                    // contains relies on Order.equals, so a row already held is
                                    // not added twice when pages overlap.
                                    if (!orders.contains(order)) {
                                        orders.add(order);
                                    }
                                }
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                orderAdapter.notifyDataSetChanged();
                                Toast.makeText(EPayOrderDetailsActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                                // An empty page means no more rows, so the page counter is rolled
                                // back.
                                pageIndex--;
                            }
                        }else{
                            String info=jsonObj.optString("info");
                            Toast.makeText(EPayOrderDetailsActivity.this, info, Toast.LENGTH_SHORT).show();
                            pageIndex--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pageIndex--;
                    }
                    // onRefreshComplete runs on every success-path outcome, and also in onError,
                    // so the pull spinner always stops.
                    refreshListView.onRefreshComplete();
                }

                @Override
                public void onError(VolleyError error) {
                    pageIndex--;
                    Toast.makeText(EPayOrderDetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    refreshListView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * 获取默认日期，type为1时返回开始日期，否则返回结束日期
     */
    public String getDefaultDate(int type){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String year=String.valueOf(calendar.get(Calendar.YEAR));
        String day=String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String dayOfWeek=String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if("1".equals(dayOfWeek)
                ||"2".equals(dayOfWeek)
                ||"3".equals(dayOfWeek)
                ||"4".equals(dayOfWeek)
                ||"5".equals(dayOfWeek)
                ||"6".equals(dayOfWeek)
                ||"7".equals(dayOfWeek)){
            String startDate;
            String endDate;
            //开始日期：上月同日
            Calendar lastMonth=(Calendar)calendar.clone();
            lastMonth.add(Calendar.MONTH,-1);
            startDate=lastMonth.get(Calendar.YEAR)+"-"+(lastMonth.get(Calendar.MONTH)+1)+"-"+lastMonth.get(Calendar.DAY_OF_MONTH);
            //结束日期：今天
            endDate=year+"-"+String.valueOf(calendar.get(Calendar.MONTH)+1)+"-"+day;

            if(type==1){
                return startDate;
            }
            return endDate;

        }
        return "";
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.line_backe_image://返回
                finish();
                break;
            case R.id.tv_epaydetails_start://选择开始日期
                // Both range ends are picked as dates only, without a time.
                showDatePicker(false,1);
                break;
            case R.id.tv_epaydetails_end://选择结束日期
                showDatePicker(false,2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epay_order_details);

        initView();

        // loadOrders runs before setupRefresh creates orderAdapter, and its callback calls
        // orderAdapter.notifyDataSetChanged, so this order relies on the response arriving after
        // onCreate returns.
        loadOrders(pageIndex,startDate,endDate);
        setupRefresh();

    }
}
