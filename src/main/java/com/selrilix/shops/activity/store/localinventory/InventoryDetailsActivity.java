/*
 * Shows the details of one stock order: the type and id come from the launching Intent, a header
 * layout and title are chosen by type, then the order is fetched from the shop API and shown as a
 * list header plus one row per goods entry. onCreate sets the order of calls: injection, then
 * reading the Intent, then building views, then loading. Views must exist before loading because
 * the success callback writes straight into the header views and the adapter. The type field is
 * shared by the header choice and the row layout choice, so header and rows always use the same
 * colour variant.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.entity.InventoryDetails;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.telladex.xm.net.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InventoryDetailsActivity extends BaseBusActivity implements View.OnClickListener {
    /**
     * Filled by the application component's inject call at the very start of onCreate, so all
     * injected fields are ready before any other method runs.
     */
    @Inject
    ShopApi inventoryApi;
    @Inject
    LoginUser loginUser;
    @Inject
    UploadApi dataApi;

    /**
     * Holds one of three header layouts picked in initViews; the TextView fields below are looked
     * up inside it.
     */
    private View headerView = null;
    private ListView goodsList;
    private TextView orderNumView;
    private TextView timeView;
    private TextView subTypeView;
    private TextView operatorView;
    private TextView createUserView;
    /**
     * Backing data for GoodsAdapter, in the order the API returned it; the success callback
     * appends to it.
     */
    private List<InventoryDetails.GoodsesBean> goodses = new ArrayList<>();
    /**
     * Read from the Intent extra "type"; 2 selects the blue outbound variant, 3 the red outbound
     * variant, and any other value, including the default 0, the inbound variant.
     */
    private int type;
    private String orderId;
    private InventoryDetails details;
    private GoodsAdapter adapter;

    /**
     * Sends orderId under the key "id"; the request runs on the io scheduler and results come back
     * on the main thread, so the callbacks can update views directly. The Disposable is registered
     * through addDisposable.
     */
    private void loadDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        showProgress("正在获取数据...");
        inventoryApi.getStockDetail(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<InventoryDetails>() {

                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        dismissProgress();
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(InventoryDetails inventoryDetails) {
                        // Binds the header first, then appends the goods and refreshes, so header
                        // and rows appear from the same response.
                        dismissProgress();
                        details = inventoryDetails;
                        bindHeader();
                        goodses.addAll(inventoryDetails.getGoodses());
                        refreshAdapter();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * Copies the order id, sub type, creation time, operator and creator name from details into
     * the header; details must already be set, as it is in onSuccess.
     */
    private void bindHeader() {
        orderNumView.setText(details.getId());
        if (type == 2) {
            orderNumView.setText(details.getId());
        }
        if (type == 3) {
            orderNumView.setText(details.getId());
        }
        subTypeView.setText(details.getSubType());
        timeView.setText(details.getCreateTime());
        operatorView.setText(details.getOperator());
        createUserView.setText(details.getCreateUserName());
    }


    /**
     * If the extras are missing, type falls back to 0, which gives the inbound layout, and orderId
     * is null.
     */
    private void readIntent() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        orderId = intent.getStringExtra("id");
    }

    /**
     * Must run after readIntent, because the title, header layout and list background all depend
     * on type. The header is added here, before refreshAdapter first calls setAdapter, which older
     * ListView versions require.
     */
    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.headtitle);
        View backView = findViewById(R.id.line_backe_image);//返回
        backView.setOnClickListener(this);


        goodsList = (ListView) findViewById(R.id.lv_new_put_library);
        if (type == 2) {
            titleView.setText("出库详单");
            headerView = getLayoutInflater().inflate(R.layout.item_head_inventorydetails_blue_d, null);
            goodsList.setBackgroundResource(R.drawable.btn_bg_circular_bule);
        } else if (type == 3) { //出库详单
            titleView.setText("出库详单");
            headerView = getLayoutInflater().inflate(R.layout.item_head_inventorydetails_red_d, null);
            goodsList.setBackgroundResource(R.drawable.btn_bg_circular_red);
        } else {
            titleView.setText("入库详单");
            headerView = getLayoutInflater().inflate(R.layout.item_head_inventorydetails_d, null);
        }
        orderNumView = (TextView) headerView.findViewById(R.id.tv_head_new_library_ordernum);//单号
        timeView = (TextView) headerView.findViewById(R.id.tv_head_new_library_time);//时间
        subTypeView = (TextView) headerView.findViewById(R.id.edt_head_new_library_type);
        TextView contentView = (TextView) headerView.findViewById(R.id.edt_head_new_library_content);
        operatorView = (TextView) headerView.findViewById(R.id.edt_head_new_library_person);//经手人
        createUserView = (TextView) headerView.findViewById(R.id.tv_head_new_library_orderpersion);//制单人
        goodsList.addHeaderView(headerView);

    }

    /**
     * 刷新适配器
     */
    public void refreshAdapter() {
        // The first call creates the adapter and attaches it; later calls only notify it. The null
        // check skips the work if the list has not been looked up yet.
        if (goodsList != null) {
            if (adapter == null) {
                adapter = new GoodsAdapter();
                goodsList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.line_backe_image) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory_details;
    }

    /**
     * Injection and readIntent come before super.onCreate, and initViews comes before loadDetails,
     * so the header views exist when the response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        readIntent();
        super.onCreate(savedInstanceState);

        initViews();
        loadDetails();

    }


    /**
     * Shows one row per entry in goodses, with a serial number, the goods name and the count.
     */
    public class GoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return goodses.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            InventoryDetails.GoodsesBean goodsesBean = goodses.get(position);
            // A fresh row is inflated in the layout matching type. A recycled row already uses
            // that same layout, because type never changes during the activity.
            if (convertView == null) {
                convertView = View.inflate(InventoryDetailsActivity.this, R.layout.item_inventory_details, null);
                if (type == 2) {
                    convertView = View.inflate(InventoryDetailsActivity.this, R.layout.item_inventory_details_blue, null);
                }
                if (type == 3) { //出库详单
                    convertView = View.inflate(InventoryDetailsActivity.this, R.layout.item_inventory_details_red, null);
                }
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Serial numbers start at 1 and are padded to two digits: position 0 shows "01",
            // position 8 shows "09" and position 11 shows "12".
            int serialNumber = position + 1;
            // pad single-digit serial numbers to two digits
            if (serialNumber < 10) {
                viewHolder.numView.setText("0" + serialNumber);
            } else {
                viewHolder.numView.setText(serialNumber + "");
            }
            viewHolder.goodsNumView.setText(goodsesBean.getName());
            viewHolder.countEdit.setText(String.valueOf(goodsesBean.getNum()));
            // The count sits in an EditText but is made non-focusable and cleared of focus, so the
            // row only displays the value.
            viewHolder.countEdit.setFocusable(false);
            viewHolder.countEdit.clearFocus();
            return convertView;
        }

        /**
         * Caches the row's view lookups in the row's tag, so recycled rows skip findViewById.
         */
        public class ViewHolder {
            TextView numView;
            TextView goodsNumView;
            EditText countEdit;

            public ViewHolder(View view) {
                numView = (TextView) view.findViewById(R.id.tv_new_putlibrary_num);
                goodsNumView = (TextView) view.findViewById(R.id.tv_new_putlibrary_goodsnum);
                TextView goodsNumberView = (TextView) view.findViewById(R.id.tv_new_putlibrary_gooosnums);
                countEdit = (EditText) view.findViewById(R.id.edt_new_putlibrary_goooscount);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_new_putlibrary_num);
            }
        }
    }


}
