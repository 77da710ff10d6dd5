/*
 * Lists stock records page by page for one record kind, chosen by the "type" intent extra: 1 for
 * stock-in, 2 for stock-out and 3 for stocktaking. The kind sets the titles, the add-button target
 * and the row layout. onCreate reads the kind, then initViews wires pull-to-refresh and load-more
 * and builds the adapter over the shared records list. Every load goes through loadRecords, which
 * sends the kind, the current filter and a page number to listStock and merges the reply into that
 * list. The filter button opens ScreeningActivity for a result. onActivityResult stores the
 * returned type id and dates, and onResume reloads page 1 with them.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.entity.InventoryRecordList;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telladex.xm.net.HttpError;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class PutLibraryMenuActivity extends BaseBusActivity implements View.OnClickListener {
    private TextView screeningButton;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private BaseListAdapter<InventoryRecordList> adapter;
    /**
     * Built by whichever setup adapter method runs and handed to the adapter; it acts only on taps
     * on a row's details view.
     */
    private BaseListAdapter.OnItemClickListener itemClickListener;
    /**
     * Record kind, 1, 2 or 3. It is read from the intent in onCreate and overwritten by
     * onActivityResult for request codes 1 and 2. loadRecords sends 3 for any value other than 1
     * or 2.
     */
    private int type;
    /**
     * The row last tapped; each item click listener sets it before its null check.
     */
    private InventoryRecordList selectedRecord;
    /**
     * The same list instance is handed to the adapter, and it is never reassigned, so clearing or
     * appending here and then calling notifyDataSetChanged is how the visible rows change.
     */
    private List<InventoryRecordList> records = new ArrayList<>();
    /**
     * This is the last page requested, starting at 1. The pull-from-top handler resets it to 1. A
     * failed load-more request steps it back by one.
     */
    private int pageIndex = 1;
    /**
     * Filter values returned by ScreeningActivity: subType is the chosen stock type's id as a
     * string, and the other two are the date texts. While subType is empty or null, loadRecords
     * sends no filter keys at all.
     */
    private String subType = "";
    private String startTime = "";
    private String endTime = "";

    @Inject
    UploadApi commonApi;
    @Inject
    ShopApi apiService;
    @Inject
    LoginUser loginUser;

    private void readTypeFromIntent() {
        // A missing extra gives 0, which matches no case in the initViews switch, so no type label
        // is set and no adapter is built.
        type = getIntent().getIntExtra("type", 0);
    }

    private void initViews() {
        screeningButton = findViewById(R.id.tv_edit);
        // The shared header's edit view is reused as the filter button, labelled 筛选 (filter).
        screeningButton.setText("筛选");
        screeningButton.setVisibility(View.VISIBLE);
        screeningButton.setOnClickListener(this);
        TextView titleView = findViewById(R.id.headtitle);
        // This is the default title, the stock-in list; kinds 2 and 3 overwrite it in the switch
        // below.
        titleView.setText("入库单");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        listView = findViewById(R.id.goodslist);
        TextView typeView = findViewById(R.id.tv_put_library_type);
        RelativeLayout emptyLayout = findViewById(R.id.rll_local_invebtory_null);
        refreshLayout = findViewById(R.id.refreshLayout);
        // loads the next page
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is pre-incremented, so it already holds the requested page when the
                // request starts; if that request fails, onHttpError steps it back.
                loadRecords(++pageIndex, subType, startTime, endTime);
            }
        });
        // reloads from the first page
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                // Clearing here empties the rows at once, before the page-1 reply arrives;
                // onSuccess clears again for page 1 in any case.
                records.clear();
                adapter.notifyDataSetChanged();
                loadRecords(pageIndex, subType, startTime, endTime);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // Puts the layout into its refreshing state, which leads into onRefresh above and a page-1
        // load.
        refreshLayout.autoRefresh();
        RelativeLayout addLayout = findViewById(R.id.rll_put_libarary_add);
        addLayout.setOnClickListener(this);
        // The kind picks the labels, the add button colour and which adapter is created. All three
        // adapters share records and differ only in row layout and in the kind sent to the details
        // screen.
        switch (type) {
            case 1:

                typeView.setText("新增入库");
                setupCheckInAdapter();
                break;
            case 2:
                typeView.setText("新增出库");
                titleView.setText("出库单");
                addLayout.setBackgroundColor(getResources().getColor(R.color.bg_718FFF));
                setupStockOutAdapter();
                break;
            case 3:
                typeView.setText("新增盘点");
                titleView.setText("盘点记录");
                addLayout.setBackgroundColor(getResources().getColor(R.color.bg_red));
                setupCheckAdapter();
                break;
            default:
                break;
        }

    }


    /**
     * The pageIndex parameter shadows the field, so the callbacks below see the page this call
     * asked for, while the field may have moved on by the time they run. Example: kind 2 filtered
     * by type id 5 on page 1 sends type=2, subType=5, startTime, endTime and pageIndex=1; with no
     * filter set it sends only type and pageIndex.
     */
    private void loadRecords(int pageIndex, String subType, String startTime, String endTime) {
        final HashMap<String, String> map = new HashMap<>();
        // Kinds other than 1 and 2, including 0, are sent as 3.
        if (type == 1) {
            map.put("type", String.valueOf(1));
        } else if (type == 2) {
            map.put("type", String.valueOf(2));
        } else {
            map.put("type", String.valueOf(3));

        }
        // The dates are sent whenever a subType is set; the subType itself is left out when it
        // equals the 全部类型 (all types) label.
        if (!TextUtils.isEmpty(subType)) {
            if (!subType.equals("全部类型")) {
                map.put("subType", subType);
            }
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        map.put("pageIndex", String.valueOf(pageIndex));

        // The request runs on the IO scheduler and the callbacks run on the main thread, where the
        // list, adapter and refresh layout may be touched.
        apiService.listStock(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<InventoryRecordList.Result>() {

                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                        // Ends whichever spinner this request started, judged by the page the call
                        // asked for.
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Rolls the field back after a failed load-more so the next pull-up asks
                        // for the same page again. For example, the field moved from 2 to 3 and
                        // page 3 failed, so the field returns to 2 and the next pull-up requests 3
                        // again. A failed page 1 leaves it at 1.
                        if (pageIndex > 1) {
                            --PutLibraryMenuActivity.this.pageIndex;
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(InventoryRecordList.Result result) {
                        dismissProgress();
                        // A page-1 reply replaces the list; later pages are appended after the
                        // rows already shown.
                        if (pageIndex == 1) {
                            records.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        records.addAll(result.list);
                        adapter.notifyDataSetChanged();
                        // Passes true to setStatusViewVisible only when the merged list has no
                        // rows, such as after an empty page-1 reply.
                        setStatusViewVisible(records.isEmpty());
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Registers the subscription through the base class's addDisposable.
                        addDisposable(disposable);
                    }
                });

    }

    /**
     * Kind 1 adapter: rows use item_put_library_menu, and a details tap opens
     * InventoryDetailsActivity with the record id and type 1.
     */
    private void setupCheckInAdapter() {
        itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes records directly, which matches the rows because the adapter
                // was built over this same list.
                selectedRecord = records.get(position);
                if (selectedRecord == null) {
                    return;
                }
                int id = view.getId();
                // Only the details view leads anywhere, because bindClick attaches the listener to
                // the ids in detailIds alone.
                if (id == R.id.tv_put_library_menu_details) {
                    Intent detailsIntent = new Intent(PutLibraryMenuActivity.this, InventoryDetailsActivity.class);
                    detailsIntent.putExtra("id", selectedRecord.getId());
                    detailsIntent.putExtra("type", 1);
                    startActivity(detailsIntent);
                }
            }
        };

        final int[] detailIds = {R.id.tv_put_library_menu_details,};
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        (adapter = new BaseListAdapter<InventoryRecordList>(this, records, R.layout.item_put_library_menu) {
            @Override
            public void bindItem(ViewHolder holder, InventoryRecordList record) {
                // Each row shows the record id, creation time, sub type and user name.
                holder.setTextOrEmpty(R.id.tv_put_library_menu_ordernum, record.getId());
                holder.setTextOrEmpty(R.id.tv_put_library_menu_time, record.getCreateTime());
                holder.setTextOrEmpty(R.id.tv_put_library_menu_type, record.getSubType());
                holder.setTextOrEmpty(R.id.tv_put_library_menu_persion, record.getUserName());
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {
                // Binds the adapter's listener to every id in detailIds; with one id, only the
                // details view of each row reaches onItemClick.
                for (int i = 0; i < detailIds.length; i++) {
                    holder.setOnClickListener(detailIds[i], listener);
                }
            }
        }).setItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
    }


    /**
     * Kind 2 variant: the same bindings as setupCheckInAdapter, with the
     * item_put_library_menu_outblue layout and type 2 sent to the details screen.
     */
    private void setupStockOutAdapter() {
        itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedRecord = records.get(position);
                if (selectedRecord == null) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.tv_put_library_menu_details) {
                    Intent detailsIntent = new Intent(PutLibraryMenuActivity.this, InventoryDetailsActivity.class);
                    detailsIntent.putExtra("id", selectedRecord.getId());
                    // This value tells InventoryDetailsActivity which record kind it is showing.
                    detailsIntent.putExtra("type", 2);
                    startActivity(detailsIntent);
                }
            }
        };

        final int[] detailIds = {R.id.tv_put_library_menu_details,};
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        (adapter = new BaseListAdapter<InventoryRecordList>(this, records, R.layout.item_put_library_menu_outblue) {
            @Override
            public void bindItem(ViewHolder holder, InventoryRecordList record) {
                holder.setTextOrEmpty(R.id.tv_put_library_menu_ordernum, record.getId());
                holder.setTextOrEmpty(R.id.tv_put_library_menu_time, record.getCreateTime());
                holder.setTextOrEmpty(R.id.tv_put_library_menu_type, record.getSubType());
                holder.setTextOrEmpty(R.id.tv_put_library_menu_persion, record.getUserName());
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {
                for (int i = 0; i < detailIds.length; i++) {
                    holder.setOnClickListener(detailIds[i], listener);
                }
            }
        }).setItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
    }

    /**
     * Kind 3 variant: the same bindings, with the item_put_library_menu_red layout and type 3 sent
     * to the details screen.
     */
    private void setupCheckAdapter() {
        itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedRecord = records.get(position);
                if (selectedRecord == null) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.tv_put_library_menu_details) {
                    Intent detailsIntent = new Intent(PutLibraryMenuActivity.this, InventoryDetailsActivity.class);
                    detailsIntent.putExtra("id", selectedRecord.getId());
                    detailsIntent.putExtra("type", 3);
                    startActivity(detailsIntent);
                }
            }
        };

        final int[] detailIds = {R.id.tv_put_library_menu_details,};
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        (adapter = new BaseListAdapter<InventoryRecordList>(this, records, R.layout.item_put_library_menu_red) {
            @Override
            public void bindItem(ViewHolder holder, InventoryRecordList record) {
                holder.setTextOrEmpty(R.id.tv_put_library_menu_ordernum, record.getId());
                holder.setTextOrEmpty(R.id.tv_put_library_menu_time, record.getCreateTime());
                holder.setTextOrEmpty(R.id.tv_put_library_menu_type, record.getSubType());
                holder.setTextOrEmpty(R.id.tv_put_library_menu_persion, record.getUserName());
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {
                for (int i = 0; i < detailIds.length; i++) {
                    holder.setOnClickListener(detailIds[i], listener);
                }
            }
        }).setItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent means ScreeningActivity closed without a result, for example through its
        // back button, so the list and filter stay as they were.
        if (data == null) {
            return;
        }
        // The rows are cleared and the filter is replaced before the request code is checked, so
        // even request code 3 drops the rows and keeps the new filter.
        pageIndex = 1;
        records.clear();
        adapter.notifyDataSetChanged();
        subType = data.getStringExtra("type");
        startTime = data.getStringExtra("startTime");
        endTime = data.getStringExtra("endTime");
        // requestCode is the kind that onClick passed to startActivityForResult. Codes 1 and 2
        // reload here when a type id came back. Code 3 reloads only through onResume, which runs
        // after this method and reloads page 1 with the stored filter.
        switch (requestCode) {
            case 1:
                type = 1;
                if (!TextUtils.isEmpty(subType)) {
                    loadRecords(pageIndex, subType, startTime, endTime);
                }
                break;
            case 2:
                type = 2;
                if (!TextUtils.isEmpty(subType)) {
                    loadRecords(pageIndex, subType, startTime, endTime);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.rll_put_libarary_add:
                // The single | evaluates both comparisons but gives the same result as ||. Kinds 1
                // and 2 open CheckInLibraryGoodsActivity with the kind; any other kind opens
                // NewPdActivity without extras.
                if (type == 1 | type == 2) {
                    Intent newPutLibraryIntent = new Intent(PutLibraryMenuActivity.this, CheckInLibraryGoodsActivity.class);
                    newPutLibraryIntent.putExtra("type", type);
                    startActivity(newPutLibraryIntent);
                } else {
                    Intent newPputLibraryIntent = new Intent(PutLibraryMenuActivity.this, NewPdActivity.class);
                    startActivity(newPputLibraryIntent);
                }
                break;
            case R.id.tv_edit:
                Intent screeningIntent = new Intent(PutLibraryMenuActivity.this, ScreeningActivity.class);
                screeningIntent.putExtra("type", type);
                // The kind doubles as the request code, which onActivityResult switches on.
                startActivityForResult(screeningIntent, type);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_put_library_menu;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        // super.onCreate runs after the injection call above, so the @Inject fields are already
        // set during the base class's creation steps.
        super.onCreate(savedInstanceState);
        // type must be read before initViews, because its switch depends on it.
        readTypeFromIntent();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from the first page every time the screen returns, using the current
        // filter. Clearing first keeps the rows from being appended twice.
        pageIndex = 1;
        records.clear();
        adapter.notifyDataSetChanged();
        loadRecords(pageIndex, subType, startTime, endTime);
    }
}
