/*
 * Shows a paged, pull-to-refresh list of cashier records that can be narrowed by month and by one
 * of three state tabs. loadRecords builds request parameters from pageIndex, startTime/endTime and
 * filterAction. A page-1 result replaces the list and later pages are appended. Pull-down, each
 * onResume, each month pick and each tab tap restart at page 1; pull-up asks for the next page.
 * Tapping a row opens CashierDetailsActivity with that record under the "poster" extra.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.entity.NewCashierRecord;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.views.MonthPickerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telladex.xm.net.HttpError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CashierRecordActivity extends BaseBusActivity implements View.OnClickListener {

    @Inject
    UploadApi apiClient;
    @Inject
    ShopApi apiService;
@Inject
LoginUser loginUser;
    private BaseListAdapter<NewCashierRecord> adapter;
    /**
     * Backing list handed to the adapter; it is only mutated in place, so notifyDataSetChanged
     * always sees the current contents.
     */
    private ArrayList<NewCashierRecord> records=new ArrayList<>();
    /**
     * Page counter starting at 1. loadRecords takes the page as a parameter with the same name,
     * and its error handler writes this field back.
     */
    private int pageIndex=1;
    /**
     * Null until a month is picked; a range is sent only when both bounds are set.
     */
    private String startTime=null;
    private String endTime=null;
    private PullToRefreshListView listView;
    private TextView tvSettled;
    private TextView tvDebt;
    private TextView tvVoided;
    /**
     * Null until a state tab is tapped, after which it holds "1", "2" or "3". An empty value sends
     * no action at all.
     */
    private String filterAction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashier_record;
    }

    /**
     * The statistics button is given a label and a listener but stays hidden. Tapping the date
     * text opens the month picker, and the three tabs switch the filter.
     */
    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.headtitle);
        tvTitle.setText("收银记录");
        TextView tvSave = (TextView) findViewById(R.id.tv_add_recommend);
        tvSave.setOnClickListener(this);
        tvSave.setText("统计");
        tvSave.setVisibility(View.GONE);
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.pull_cashierrecord);
        setupList();
        TextView tvData=(TextView)findViewById(R.id.textView84);
        tvData.setOnClickListener(this);

        tvSettled = (TextView) findViewById(R.id.tv_jd);
        tvSettled.setOnClickListener(this);
        tvDebt = (TextView) findViewById(R.id.tv_qk);
        tvDebt.setOnClickListener(this);
        tvVoided = (TextView) findViewById(R.id.tv_zf);
        tvVoided.setOnClickListener(this);
    }


    /**
     * The map's initializer reads startTime, endTime and filterAction at call time, so a page
     * request always uses the filter currently chosen.
     */
    private void loadRecords(int pageIndex){
        Map<String,String> params=new HashMap<String,String>(){{
            put("pageIndex",String.valueOf(pageIndex));
            if (startTime!=null&&endTime!=null){
                put("startTime",startTime);
                put("endTime",endTime);
            }
            if(!TextUtils.isEmpty(filterAction)){
                put("action", filterAction);
            }
        }};
        apiService.listCashierRecords(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NewCashierRecord.Result>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        listView.onRefreshComplete();
                        // A failed later page winds the field back so the next pull-up asks for
                        // the same page again. For example, a pull-up to page 3 that fails sets
                        // the field to 2, and the next pull-up requests 3 again.
                        if (pageIndex>1)
                            CashierRecordActivity.this.pageIndex=pageIndex-1;
                    }

                    @Override
                    public void onSuccess(NewCashierRecord.Result result) {
                        // Page 1 replaces the list. This is how month and tab changes, which don't
                        // clear records themselves, drop the old rows.
                        if (pageIndex==1)
                            records.clear();

                        if (result.list != null)
                            records.addAll(result.list);

                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        // The status view appears whenever the list ends up with no rows,
                        // including after a filtered page 1 that returned none.
                        setStatusViewVisible(records.isEmpty());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
    /**
     * Creates the adapter over records and wires the refresh and item-click listeners. It must run
     * before any loadRecords callback arrives, because those callbacks use adapter and listView.
     */
    private void setupList(){
        adapter=new BaseListAdapter<NewCashierRecord>(getApplicationContext(),records,R.layout.item_cashierrecord){
            @Override
            public void bindItem(ViewHolder holder, NewCashierRecord item) {
                Log.i("LQ",item.getOrderTime());
                // orderTime must contain a space: the time cell shows the part after the first
                // space. ":00" is appended before the value is passed to DateUtils.timeAgo. For a
                // value "D T", the time cell shows "T".
                holder.setTextOrEmpty(R.id.tv_item_cashierrecord_data, DateUtils.timeAgo(item.getOrderTime()+":00"));
                holder.setTextOrEmpty(R.id.tv_item_cashierrecord_time,item.getOrderTime().split(" ")[1]);
                holder.setTextOrEmpty(R.id.tv_item_cashierrecord_ordercustom,item.getType());
                holder.setTextOrEmpty(R.id.tv_item_cashierrecord_price,""+item.getTotalPrice());


            }

            // Left empty: row taps are handled by the list's item click listener instead.
            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener l) {

            }
        };

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared at once, so old rows disappear while page 1 loads.
                pageIndex=1;
                records.clear();
                adapter.notifyDataSetChanged();
                loadRecords(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter moves before the request; a failure moves it back in onHttpError.
                pageIndex+=1;
                loadRecords(pageIndex);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CashierRecordActivity.this,CashierDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The pull-to-refresh list counts its header as position 0, so the record index is
                // position - 1.
                bundle.putSerializable("poster", records.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Results come back through the main-thread scheduler, which delivers them only after
        // onCreate returns. By then initView has created the adapter. onResume then issues its own
        // page-1 load as well.
        loadRecords(pageIndex);
        initView();
    }

    /**
     * Clears and reloads from page 1 each time the screen returns, so an order voided in the
     * detail screen drops out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageIndex=1;
        records.clear();
        adapter.notifyDataSetChanged();
        loadRecords(pageIndex);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the month picker. The chosen month becomes a yyyyMMdd start and end range for
            // the request.
            case R.id.textView84:
                //选择月份
                final TextView monthText = (TextView) findViewById(R.id.textView84);
                MonthPickerDialog dialog = new MonthPickerDialog(this, new MonthPickerDialog.OnMonthSelectedListener() {
                    @Override
                    public void onMonthSelected(int year, int month) {
                        //day设置月初月末 load输入参数格式yyyyMMdd
                        Calendar calendar = Calendar.getInstance();
                        // Day 1 is set so the title Calendar lands inside the chosen month
                        // whatever today's day is.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        // The pattern uses the default locale, so the month name is spelled in the
                        // device language.
                        SimpleDateFormat monthTitleFormat = new SimpleDateFormat("yyyy MMMM");
                        monthText.setText(monthTitleFormat.format(calendar.getTime()));

                        //获取start的年月
                        Calendar startCalendar = Calendar.getInstance();
                        startCalendar.set(Calendar.YEAR, year);
                        startCalendar.set(Calendar.MONTH, month);
                        startCalendar.set(Calendar.DAY_OF_MONTH, 1);

                        //获取end的年月
                        Calendar endCalendar = Calendar.getInstance();
                        endCalendar.set(Calendar.YEAR, year);
                        // Going to day 1 of the next month and stepping back one day gives the
                        // month's last day. month is used as a zero-based Calendar.MONTH, so month
                        // 1 ends on day 28 or 29. Month 11 + 1 rolls leniently into January of the
                        // next year.
                        endCalendar.set(Calendar.MONTH, (month+1));
                        endCalendar.set(Calendar.DAY_OF_MONTH, 1);
                        endCalendar.add(Calendar.DAY_OF_MONTH, -1);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        Log.i("lq", dateFormat.format(startCalendar.getTime()));
                        Log.i("lq", dateFormat.format(endCalendar.getTime()));
                        // Kept in fields, so later pages, pull-down refreshes and tab changes all
                        // stay within this month.
                        startTime=dateFormat.format(startCalendar.getTime());
                        endTime=dateFormat.format(endCalendar.getTime());
                        // Records are not cleared here; the page-1 branch of onSuccess replaces
                        // them when the response arrives.
                        pageIndex=1;
                        loadRecords(1);
                    }
                });
                dialog.show();

                break;
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.tv_add_recommend:
                // Handler for the statistics button, which initView keeps hidden; it only shows a
                // toast.
                Toast.makeText(this, "敬请期待", Toast.LENGTH_LONG).show();
                break;
            // Each tab colours itself orange and the other two black, then sets its action code
            // and reloads page 1. The month range, if any, stays applied.
            case R.id.tv_jd:
                tvSettled.setTextColor(getResources().getColor(R.color.colorOrange));
                tvDebt.setTextColor(getResources().getColor(R.color.black));
                tvVoided.setTextColor(getResources().getColor(R.color.black));
                filterAction="1";
                pageIndex=1;
                loadRecords(1);
                break;
            case R.id.tv_qk:
                tvDebt.setTextColor(getResources().getColor(R.color.colorOrange));
                tvSettled.setTextColor(getResources().getColor(R.color.black));
                tvVoided.setTextColor(getResources().getColor(R.color.black));
                filterAction="2";
                pageIndex=1;
                loadRecords(1);
                break;
            case R.id.tv_zf:
                tvVoided.setTextColor(getResources().getColor(R.color.colorOrange));
                tvDebt.setTextColor(getResources().getColor(R.color.black));
                tvSettled.setTextColor(getResources().getColor(R.color.black));
                filterAction="3";
                pageIndex=1;
                loadRecords(1);
                break;
        }
    }
}
