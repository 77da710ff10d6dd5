/*
 * Builds a stock-in or stock-out order screen from products passed in the launching intent,
 * collects a count for each product plus an operator, remarks and a subtype, and sends them
 * through stockInOut. onCreate injects dependencies and stamps an order number and time; loadData
 * reads the type, requests subtypes in the background, takes the product list and calls setupView,
 * which binds the header and attaches ProductAdapter. Each row's TextWatcher writes typed counts
 * into inputCounts under the product id, and submit later reads that map. Type 2 selects outbound
 * labels and colours, and any other value selects inbound.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.dialog.ListDialog;
import com.selrilix.shops.entity.ProductsInfo2;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.entity.StockType;
import com.selrilix.shops.util.DateUtils;
import com.telladex.xm.net.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class NewPutLibraryActivity extends BaseBusActivity implements View.OnClickListener {


    private ProductAdapter adapter;
    private TextView orderNumView, typeView, typeLabel;
    private EditText personEdit, contentEdit;
    /**
     * Maps product id to the raw text typed in that row's count field; only ids whose field has
     * been edited appear here, and getView uses the map to restore text on recycled rows.
     */
    private Map<String, String> inputCounts = new HashMap<>();
    private ListView listView;
    /**
     * Stays null until loadData assigns the intent's "productInfo" list; the adapter holds this
     * same list object, not a copy of its contents.
     */
    private ArrayList<ProductsInfo2> products = null;
    /**
     * Read from the intent extra "type" with default 0; only the value 2 switches labels, colours
     * and the order prefix to outbound.
     */
    private int type;
    private String currentTime = "";
    /**
     * Millisecond timestamp set once in onCreate; bindHeader shows it prefixed with "IN - " or
     * "OUT - ", and submit sends that displayed text as "number".
     */
    private String orderNum = "";
    /**
     * Filled in parallel with stockTypes, so index i here is the name of stockTypes[i]; both stay
     * null until listStockTypes succeeds.
     */
    private String[] typeNames;
    private List<StockType> stockTypes;
    /**
     * Rebuilt after every count edit as comma-joined "id/count" pairs, and only written to the
     * log.
     */
    private StringBuffer inputBuffer = new StringBuffer();

    /**
     * Both fields are filled by the component injection in onCreate.
     */
    LoginUser loginUser;
    ShopApi apiService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_put_library;
    }

    //  提交数据
    private void submit() {
        if (!validate()) return;

        final StringBuilder stocks = new StringBuilder();
        final StringBuilder nums = new StringBuilder();
        final StringBuilder shelfIds = new StringBuilder();
        final StringBuilder remarkses = new StringBuilder();

        // Stops with a toast at the first product whose count is missing or empty, before the
        // progress dialog shows or any request is made.
        for (int i = 0; i < products.size(); i++) {
            ProductsInfo2 item = products.get(i);
            if (i != 0) {
                stocks.append(",");
                shelfIds.append(";");
                nums.append(",");
                remarkses.append(",");
            }

            stocks.append(item.getStock());
            shelfIds.append(item.getId());
            //num
            if (TextUtils.isEmpty(inputCounts.get(item.getId()))) {
                showToast("请输入出入库数量");
                return;
            } else {
                nums.append(inputCounts.get(item.getId()));
            }
            //remarks
            remarkses.append(contentEdit.getText().toString());
        }
        showProgress("数据提交中...");

        // Both remarkses and remarks are left out when the remark field is empty. subType is the
        // stock type id that the type dialog stored as typeView's tag.
        apiService.stockInOut(new HashMap<String, String>() {{
            put("operator", personEdit.getText().toString());
            if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                put("remarkses", remarkses.toString());
            }

            if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                put("remarks", contentEdit.getText().toString());
            }
            put("number", orderNumView.getText().toString());
            put("nums", nums.toString());
            put("stocks", stocks.toString());
            put("shelfIds", shelfIds.toString());
            put("type", String.valueOf(type));
            put("subType", String.valueOf(typeView.getTag()));
        }}).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        dismissProgress();
                        showToast("提交成功");
                        // The screen closes only on success; on an HTTP error the form stays
                        // filled so the user can resend.
                        finish();
                    }


                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }
                });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Both values come from the current clock when the screen is created and are not refreshed
        // later.
        orderNum = DateUtils.formatNow("yyyyMMddHHmmssSSS");
        currentTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        loadData();
    }

    private void loadData() {
        // The product list and views are set up straight after the subtype request starts, without
        // waiting for its reply.
        if (products != null) products.clear();
        type = getIntent().getIntExtra("type", 0);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        apiService.listStockTypes(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<StockType>>() {

                    @Override
                    protected void onHttpError(HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(List<StockType> result) {
                        dismissProgress();
                        stockTypes = result;
                        // The names array follows the order of result, so a dialog position maps
                        // back to the same index in stockTypes.
                        typeNames = new String[result.size()];
                        for (int i = 0; i < result.size(); i++) {
                            typeNames[i] = result.get(i).getName();
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }
                });
        products = getIntent().getParcelableArrayListExtra("productInfo");
        setupView(type);
    }

    /**
     * Picks the title, header layout and bottom-bar text by type, and recolours the list
     * background and bottom bar only for outbound. It expects the bar's first child to be a
     * TextView.
     */
    private void setupView(int newType) {
        TextView title = findViewById(R.id.headtitle);
        TextView saveTxt = findViewById(R.id.tv_add_recommend);
        saveTxt.setText("保存");
        saveTxt.setOnClickListener(this);
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        RelativeLayout bottomBar = findViewById(R.id.rll_local_invebtory_put);
        bottomBar.setOnClickListener(this);
        listView = findViewById(R.id.lv_new_put_library);
        View headerView = null;
        if (newType == 2) {
            title.setText("新增出库");
            headerView = getLayoutInflater().inflate(R.layout.item_head_new_putlibrary_blue, null);
            listView.setBackgroundResource(R.drawable.btn_bg_circular_bule);
            bottomBar.setBackgroundColor(getResources().getColor(R.color.bg_718FFF));
            TextView tv = (TextView) bottomBar.getChildAt(0);
            tv.setText("添加出库");
        } else {
            title.setText("新增入库");
            headerView = getLayoutInflater().inflate(R.layout.item_head_new_putlibrary, null);
            TextView tv = (TextView) bottomBar.getChildAt(0);
            tv.setText("添加入库");
        }
        // bindHeader assigns the header fields that validate and submit read. The header is added
        // before refreshList sets the adapter.
        bindHeader(headerView, newType);
        listView.addHeaderView(headerView);
        setScrollListener();
        refreshList();
    }

    /**
     * Requires a non-empty operator and a chosen type; the type counts as chosen only once the
     * dialog has set typeView's tag.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(personEdit.getText().toString())) {
            Toast.makeText(this, "请填写经办人", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (typeView.getTag() == null) {
            Toast.makeText(this, "请选类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (type == 2 && inputCounts.size() > 0) {
            for (String key : inputCounts.keySet()) {
                for (ProductsInfo2 item : products) {
                }
            }
        }
        return true;
    }

    private void bindHeader(View header, int newType) {
        orderNumView = header.findViewById(R.id.tv_head_new_library_ordernum);
        TextView timeView = header.findViewById(R.id.tv_head_new_library_time);
        typeLabel = header.findViewById(R.id.textView174);
        typeView = header.findViewById(R.id.edt_head_new_library_type);
        typeView.setOnClickListener(this);
        contentEdit = header.findViewById(R.id.edt_head_new_library_content);
        personEdit = header.findViewById(R.id.edt_head_new_library_person);
        // Starts with the inbound prefix and overwrites it below when the type is 2.
        orderNumView.setText("IN - " + orderNum);
        if (newType == 2) {
            typeLabel.setText("出库类型");
            orderNumView.setText("OUT - " + orderNum);
        } else {
            typeLabel.setText("入库类型");
        }
        timeView.setText(currentTime);
    }

    /**
     * Creates the adapter once over the shared products list; later calls only notify it, so
     * changes made to that list show up.
     */
    public void refreshList() {
        if (listView != null) {
            if (adapter == null) {
                adapter = new ProductAdapter(this, products);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * When the user starts dragging the list, hides the soft keyboard of whichever view has focus,
     * so an open count field stops covering rows.
     */
    public void setScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focusedView = NewPutLibraryActivity.this.getCurrentFocus();
                    if (focusedView != null) {
                        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            // The save text in the title bar and the bottom bar both lead to the same submit path.
            case R.id.tv_add_recommend:
                submit();
                break;
            case R.id.rll_local_invebtory_put:
                submit();
                break;
            case R.id.edt_head_new_library_type:
                // The dialog lists typeNames; on selection the text shows the name and the tag
                // stores the matching stockTypes id, which is what validate checks and submit
                // sends.
                ListDialog listDialog = new ListDialog(this, typeNames, new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        typeView.setText(typeNames[position]);
                        typeView.setTag(stockTypes.get(position).getId());
                    }
                });
                listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                listDialog.show();

                break;
        }
    }

    /**
     * Renders one row per product in the activity's list and reads and writes the activity's
     * inputCounts, type and inputBuffer directly.
     */
    public class ProductAdapter extends BaseAdapter {
        private ArrayList<ProductsInfo2> items;

        public ProductAdapter(Context context, ArrayList<ProductsInfo2> items) {
            this.items = items;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int index) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup viewGroup) {
            View rowView = convertView;
            final ItemHolder holder;
            if (convertView == null) {
                rowView = View.inflate(NewPutLibraryActivity.this, R.layout.item_new_putlibrary, null);
                holder = new ItemHolder(rowView);
                rowView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Row numbers are position + 1, with a leading zero below 10: position 0 shows "01"
            // and position 9 shows "10".
            Log.e("-----", "" + (position + 1));
            // single-digit positions get a leading zero
            if ((position + 1) < 10) {
                holder.numView.setText("0" + (position + 1));
            } else {
                holder.numView.setText("" + (position + 1));
            }
            final ProductsInfo2 item = this.items.get(position);
            // Only outbound rows get the blue number colour.
            if (type == 2) {
                holder.numView.setTextColor(getResources().getColor(R.color.bg_718FFF));
            }
            holder.nameView.setText(item.getName());
            holder.shelfView.setText("" + item.getShelfId());
            // The tag points at the product this row shows now, so a watcher on a recycled row
            // writes to the current item, not the one first bound.
            holder.countEdit.setTag(item);
            holder.countEdit.clearFocus();

            // After each edit, stores the text under the tagged product's id and on the item
            // through setInput, then rebuilds inputBuffer. Its pair order follows the HashMap's
            // key order, not the row order.
            holder.countEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    ProductsInfo2 item = (ProductsInfo2) holder.countEdit.getTag();
                    inputCounts.put(item.getId(), "" + s);
                    item.setInput("" + s);
                    if (inputCounts.size() > 0) {
                        inputBuffer.setLength(0);
                        int index = 1;
                        for (String key : inputCounts.keySet()) {
                            System.out.println("key= " + key + " and value= " + inputCounts.get(key));
                            System.out.println("key= " + key + " and value= " + inputCounts.get(key));
                            String shuLiang = inputCounts.get(key);
                            if (index == 1) {
                                inputBuffer.append(key + "/" + shuLiang);
                                index++;
                            } else {
                                inputBuffer.append("," + key + "/" + shuLiang);
                            }
                        }
                    }
                    Log.e("----", "" + inputBuffer);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.e("--------zhiqian", "" + s);

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e("--------", "" + s);

                }
            });
            // Restores the saved text when this product has an entry. Otherwise the field is
            // cleared and the count label is set, and the hint only for inbound rows.
            if (inputCounts.containsKey(item.getId())) {
                holder.countEdit.setText(item.getInput());
            } else {
                holder.countEdit.setText("");
                if (type == 2) {
                    holder.countLabel.setText("出库数量");
                } else {
                    holder.countLabel.setText("入库数量");
                    holder.countEdit.setHint("请填数量");
                }
            }
            return rowView;
        }

        /**
         * Holds each row's view lookups so a recycled row reuses them through its tag.
         */
        public class ItemHolder {
            TextView countLabel, numView, nameView, shelfView;
            EditText countEdit;

            public ItemHolder(View view) {
                this.countLabel = (TextView) view.findViewById(R.id.textView176);
                this.numView = (TextView) view.findViewById(R.id.tv_new_putlibrary_num);
                this.nameView = (TextView) view.findViewById(R.id.tv_new_putlibrary_goodsnum);
                this.shelfView = (TextView) view.findViewById(R.id.tv_new_putlibrary_gooosnums);
                this.countEdit = (EditText) view.findViewById(R.id.edt_new_putlibrary_goooscount);
            }
        }
    }
}
