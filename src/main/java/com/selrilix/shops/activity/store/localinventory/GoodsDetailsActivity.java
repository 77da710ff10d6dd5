/*
 * Shows the stock-in, stock-out and stock-count records of one shelf product, with paging and an
 * optional filter. onCreate reads the product extras, then initViews sets the header and
 * auto-refreshes the refresh layout. That refresh resets paging to 1 and calls loadRecords, and
 * load-more requests the following page. Responses fill the shared records list, which
 * InventoryAdapter draws with one of three row layouts chosen by record type. The filter button
 * opens ScreeningActivity, whose result replaces the stored type and time range and reloads page
 * one. Each row's details link opens InventoryDetailsActivity with the record id and a type code.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.entity.InventoryRecordList;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailsActivity extends BaseBusActivity implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    /**
     * Sent as shelfId on every records request.
     */
    private String goodsId;
    private String goodsName = "";
    private String goodsNum = "";
    private ListView listView;
    private InventoryAdapter adapter;
    private TextView editButton;
    ShopApi shopApi;
    LoginUser loginUser;
    UploadApi storeApi;


    /**
     * Backing list for InventoryAdapter. Page-one responses replace its contents and later pages
     * append to it.
     */
    private List<InventoryRecordList> records = new ArrayList<>();
    /**
     * These three hold the filter last returned from ScreeningActivity. An empty type means no
     * filter parameters are sent.
     */
    private String filterType ="";
    private String filterStartTime ="";
    private String filterEndTime ="";
    /**
     * Request code used to launch ScreeningActivity. It starts at 3 and is overwritten by
     * onActivityResult with the code that came back.
     */
    private int requestCode =3;
    /**
     * The page last requested. It is stepped back when a later page fails to load.
     */
    private int pageIndex =1;

    /**
     * 初始化View的内容
     */
    private void initViews(){
        TextView headTitle =findViewById(R.id.headtitle);
        headTitle.setText("出入库明细");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        TextView tGoodsName =findViewById(R.id.tv_goods_details_goodsname);
        TextView tGoodsNum =findViewById(R.id.tv_goods_details_goodsnum);
        editButton =findViewById(R.id.tv_edit);
        editButton.setText("筛选");
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(this);
        tGoodsName.setText("商品:  "+goodsName);
        // Shows "无" when no item number was passed in.
        if (!TextUtils.isEmpty(goodsNum)){
            tGoodsNum.setText("货号:  "+goodsNum);
        }else {
            tGoodsNum.setText("货号:  "+"无");
        }
        listView = findViewById(R.id.goodslist);
        TextView typeLabel =findViewById(R.id.tv_put_library_type);
        RelativeLayout empty = findViewById(R.id.rll_local_invebtory_null);

        refreshLayout = findViewById(R.id.refreshLayoutView);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more keeps the current filter and asks for the next page.
                pageIndex++;
                loadRecords(pageIndex,filterType,filterStartTime,filterEndTime);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex =1;
                // Creates the adapter on the first refresh, so the notifyDataSetChanged call below
                // has an adapter to call. On later refreshes it only notifies.
                refreshAdapter();
                records.clear();
                adapter.notifyDataSetChanged();
                loadRecords(pageIndex,filterType,filterStartTime,filterEndTime);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // Triggers onRefresh at once, which performs the first load.
        refreshLayout.autoRefresh();
    }

    private void loadRecords(int pageIndex,String type,String startTime,String endTime){
        HashMap<String, String> pageInfo = new HashMap<>();
        //如果没有筛选条件就返回全部出入库状态
        if (!TextUtils.isEmpty(type)) {
            if (!type.equals("全部类型")) {
                pageInfo.put("subType", type);
            }
            pageInfo.put("startTime", startTime);
            pageInfo.put("endTime", endTime);
        }
        pageInfo.put("pageIndex", String.valueOf(pageIndex));
        pageInfo.put("shelfId", String.valueOf(goodsId));
        shopApi.listStockGoods(pageInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<InventoryRecordList.Result>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                        // The pageIndex argument decides which indicator to stop. When a later
                        // page fails, the field is stepped back by one, so pulling up again
                        // retries that page instead of skipping it.
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            GoodsDetailsActivity.this.pageIndex--;
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(InventoryRecordList.Result data) {
                        dismissProgress();
                        // Page one replaces the list, which drops rows from any earlier filter.
                        // Later pages are appended.
                        if (pageIndex == 1) {
                            records.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        records.addAll(data.list);
                        // Creates the adapter if it is still missing, otherwise notifies it.
                        refreshAdapter();

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }
                });

    }

    /**
     * 接收上一个页面传过来的数据
     */
    public void readIntent(){
        Intent intent =getIntent();
        // All three extras are read as strings. initViews uses the name and number for the header
        // and goodsId for every query, so this must run before it.
        goodsId =intent.getStringExtra("goodsId");
        goodsName =intent.getStringExtra("goodsName");
        goodsNum =intent.getStringExtra("goodsNum");
    }

    /**
     * 刷新列表数据
     */
    public void refreshAdapter() {
        // Does nothing until initViews has bound listView.
        if (listView != null) {
            if (adapter == null) {
                adapter = new InventoryAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If no result data comes back, the list and the stored filter are left unchanged.
        if (data == null) {
            return;
        }
        // The list is emptied and paging is reset before the new filter values are read.
        records.clear();
        pageIndex = 1;
        refreshAdapter();
        filterType = data.getStringExtra("type");
        filterStartTime = data.getStringExtra("startTime");
        filterEndTime = data.getStringExtra("endTime");

        // For codes 1, 2 and 3, the returned code is stored for the next launch. A reload happens
        // only if the new type is non-empty, otherwise the list stays empty. Any other code just
        // leaves the list cleared.
        switch (requestCode) {
            case 3:
                this.requestCode =3;
                if(!TextUtils.isEmpty(filterType)){
                    loadRecords(pageIndex,filterType,filterStartTime,filterEndTime);
                }
                break;
            case 1:
                this.requestCode =1;
                if(!TextUtils.isEmpty(filterType)){
                    loadRecords(pageIndex,filterType,filterStartTime,filterEndTime);
                }
                break;
            case 2:
                this.requestCode =2;
                if(!TextUtils.isEmpty(filterType)){
                    loadRecords(pageIndex,filterType,filterStartTime,filterEndTime);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.line_backe_image://返回按钮
                finish();
                break;
            case R.id.tv_edit://点击筛选
                Intent intent = new Intent(this, ScreeningActivity.class);
                intent.putExtra("type", 1);
                // Launched with the stored request code, which comes back in onActivityResult.
                startActivityForResult(intent,requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * 入库出库列表适配器
     */
    public class InventoryAdapter extends BaseAdapter {

        public InventoryAdapter() {
        }

        @Override
        public int getCount() {

            return records.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Maps the record type text to a view type: 入库 gives 1, 出库 gives 2, 盘点 gives 3, and
            // any other text falls back to 1.
            if ("入库".equals(records.get(position).getType())) {
                return 1;
            } else if ("出库".equals(records.get(position).getType())) {
                return 2;
            } else if ("盘点".equals(records.get(position).getType())) {
                return 3;
            }
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final InventoryRecordList record = records.get(position);
            RecordViewHolder holder = null;
            // A new row is inflated on every call, and the layout is picked by view type. All
            // three layouts are read through the same RecordViewHolder ids.
            if (getItemViewType(position) == 2) {
                convertView = View.inflate(GoodsDetailsActivity.this, R.layout.item_put_library_menu_outblue_crk, null);
                holder = new RecordViewHolder(convertView);
                holder.orderNumView.setText(record.getId());
                holder.timeView.setText(record.getCreateTime());
                holder.typeView.setText(record.getType());
                holder.stockView.setText(String.valueOf(record.getFrontNum()));
                holder.countView.setText(String.valueOf(record.getNum()));
            } else if (getItemViewType(position) == 3) {
                convertView = View.inflate(GoodsDetailsActivity.this, R.layout.item_put_library_menu_red_crk, null);
                holder = new RecordViewHolder(convertView);
                holder.orderNumView.setText(record.getId());
                holder.timeView.setText(record.getCreateTime());
                holder.typeView.setText(record.getType());
                holder.stockView.setText(String.valueOf(record.getFrontNum()));
                holder.countView.setText(String.valueOf(record.getNum()));
            } else {
                convertView = View.inflate(GoodsDetailsActivity.this, R.layout.item_put_library_menu_crk, null);
                holder = new RecordViewHolder(convertView);
                holder.orderNumView.setText(record.getId());
                holder.timeView.setText(record.getCreateTime());
                holder.typeView.setText(record.getType());
                holder.stockView.setText(String.valueOf(record.getFrontNum()));
                holder.countView.setText(String.valueOf(record.getNum()));
            }
            //查看详情
            holder.detailsView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GoodsDetailsActivity.this, InventoryDetailsActivity.class);
                    // The detail screen gets the record id and a type code: 2 for 出库, 3 for 盘点,
                    // and 1 for everything else. This matches the row's view type.
                    if ("出库".equals(record.getType())) {
                        intent.putExtra("id", record.getId());
                        intent.putExtra("type", 2);
                    } else if ("盘点".equals(record.getType())) {
                        intent.putExtra("id", record.getId());
                        intent.putExtra("type", 3);
                    } else {
                        //传入单据id和类型 1为入库
                        intent.putExtra("id", record.getId());
                        intent.putExtra("type", 1);
                    }
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Looks up the six text views that the three row layouts share.
         */
        public class RecordViewHolder {
            TextView orderNumView;
            TextView timeView;
            TextView typeView;
            TextView countView;
            TextView stockView;
            TextView detailsView;

            public RecordViewHolder(View view) {
                orderNumView =  view.findViewById(R.id.tv_put_library_menu_ordernum);
                timeView = view.findViewById(R.id.tv_put_library_menu_time);
                typeView = view.findViewById(R.id.tv_put_library_menu_type);
                countView =  view.findViewById(R.id.tv_put_library_menu_count);
                stockView = view.findViewById(R.id.tv_put_library_menu_kc_count);
                detailsView =  view.findViewById(R.id.tv_put_library_menu_details);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        // Injection comes before super.onCreate and readIntent before initViews, because initViews
        // starts the first load, which needs goodsId and the injected API.
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }
}
