/*
 * Shows the merchant's paged stock-up list and lets the user tick items and adjust quantities. The
 * selection goes either to an order-confirmation endpoint or to a delete endpoint. productList is
 * the shared state: loadList appends server items to it, the adapter draws rows from it, and the
 * click handlers and quantity listeners write selection flags and purchase numbers straight into
 * its entries. pageIndex holds the page last requested. Pull-down resets it to 1 and clears the
 * list, pull-up increments it, and an empty or failed load steps it back. A confirmed order opens
 * StockUpOrderInfoCheckActivity and closes this screen.
 */
package com.selrilix.shops.activity.store.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.views.NumberSelectView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StockUpListActivity extends BaseActivity implements View.OnClickListener{
    private TextView headTitleView;
    private PullToRefreshListView stockListView;
    private BaseListAdapter<ProductsInfo> adapter;
    /**
     * This same instance is handed to the adapter, so it is always changed in place and followed
     * by notifyDataSetChanged; replacing it would disconnect the adapter.
     */
    private List<ProductsInfo> productList = new ArrayList<ProductsInfo>();
    private Button submitButton;
    private LinearLayout backLayout;
    private ImageView checkAllImage;
    /**
     * pageIndex is 1-based and is sent to the server as startIndex; each request asks for
     * pageSize, 10, items.
     */
    private int pageIndex=1,pageSize=10;
    private BaseListAdapter.OnItemClickListener itemCheckListener;
    private UserInfo loginUser;
    private Button deleteButton;

    private void initView() {
        headTitleView = (TextView) findViewById(R.id.headtitle);
        headTitleView.setText("进货单");
        submitButton = (Button) findViewById(R.id.stockup_goods_submit_btn);
        deleteButton = (Button) findViewById(R.id.btn_delete_purchase);
        deleteButton.setOnClickListener(this);

        stockListView = (PullToRefreshListView) findViewById(R.id.stock_list);
        // getLoadingLayoutProxy(false, true) targets only the end loading layout, so these labels
        // apply to pull-up loading and leave the pull-down labels unchanged.
        stockListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        stockListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        stockListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        checkAllImage = (ImageView) findViewById(R.id.check_all_image);
        checkAllImage.setOnClickListener(this);

        TextView checkAllText = (TextView) findViewById(R.id.check_all_text);
        // One formatter is shared by every row and capped at two fraction digits, so 3.14159 is
        // shown as 3.14 and 12.5 as 12.5.
        final NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置保留两位小数
        numberFormat.setMaximumFractionDigits(2);
        adapter = new BaseListAdapter<ProductsInfo>(StockUpListActivity.this, productList, R.layout.stockup_list_item) {
            @Override
            public void bindItem(final ViewHolder holder, final ProductsInfo product) {
                holder.setTextOrEmpty(R.id.goodsName_text, product.getName());
                holder.setTextOrEmpty(R.id.tv_goodsFactory_name, product.getFactoryName());
                // A price of -1 is shown as a fixed bracketed label instead of an amount.
                holder.setTextOrEmpty(R.id.goodsFactory_price, product.getPrice() == -1 ? "[保密]" : "￥" + numberFormat.format(product.getPrice()));
                holder.setTextOrEmpty(R.id.ratailprice, "￥" + numberFormat.format(product.getSalePrice()));
                holder.setTextOrEmpty(R.id.goodsMargin, "￥" + numberFormat.format(product.getCommissionAmount()));
                holder.setTextOrEmpty(R.id.total_saleNum, product.getFactoryQuantity() + "件");
                holder.setSelected(R.id.checkimage, product.getIsSelected());
                PhotoLoader.loadBasePhoto((ImageView) holder.findView(R.id.goodsImage), product.getThumbnailStr());
                // Replaces the quantity label set a few lines above when stock is zero or
                // negative.
                if (product.getFactoryQuantity() <= 0) {
                    holder.setTextOrEmpty(R.id.total_saleNum, "库存不足，请删除");
                }
                final NumberSelectView numberSelectView = (NumberSelectView) holder.findView(R.id.view_number_sel);
                // The selector is capped at factory stock. A stored purchase number above stock is
                // shown as 0: with stock 5, a stored 8 shows 0, while a stored 3 shows 3.
                numberSelectView.setMaxNumber(product.getFactoryQuantity());
                if (product.getPurchaseNumber() > product.getFactoryQuantity()) {
                    //购买数超过库存时直接设为0
                    numberSelectView.setCurNumber(0);
                } else {
                    //否则设为本地的购买数
                    numberSelectView.setCurNumber(product.getPurchaseNumber());
                }
                // The chosen number is written into the bound ProductsInfo, which is where the
                // submit handler later reads quantities from.
                numberSelectView.setNumberListener(new NumberSelectView.OnNumberChangeListener() {
                    @Override
                    public void onNumberChanged(int number) {
                        product.setPurchaseNumber(number);
                    }
                });
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener onItemClickLis) {
                // Each listed child forwards to the adapter's item listener with the row position;
                // only the check image has a case there.
                holder.setOnClickListener(R.id.goodsName_text, onItemClickLis);
                holder.setOnClickListener(R.id.tv_goodsFactory_name, onItemClickLis);
                holder.setOnClickListener(R.id.goodsFactory_price, onItemClickLis);
                holder.setOnClickListener(R.id.ratailprice, onItemClickLis);
                holder.setOnClickListener(R.id.goodsMargin, onItemClickLis);
                holder.setOnClickListener(R.id.total_saleNum, onItemClickLis);
                holder.setOnClickListener(R.id.checkimage, onItemClickLis);
                holder.setOnClickListener(R.id.goodsImage, onItemClickLis);
            }
        };
        // Tapping a row's check image flips the view's selected state and stores it on the entry
        // at that position. The row and productList stay in step without a full redraw.
        adapter.setItemClickListener(itemCheckListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.checkimage:
                        v.setSelected(!v.isSelected());
                        productList.get(position).setIsSelected(v.isSelected());
                        break;
                }
            }
        });

        stockListView.setAdapter(adapter);
        stockListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts paging: the list is emptied and redrawn before page 1 is
                // requested, so fresh rows are not merged with old ones.
                pageIndex=1;
                productList.clear();
                adapter.notifyDataSetChanged();
                loadList(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment stores the requested page in the field. If that page comes back
                // empty or fails, loadList's callback decrements it.
                loadList(++pageIndex);
            }
        });


        submitButton.setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
    }

    /**
     * Posts the merchant credentials with comma-joined purchase ids and quantities in matching
     * order. On success the response's data string goes to StockUpOrderInfoCheckActivity and this
     * screen finishes; otherwise the server's info message is toasted. The local loginUser shadows
     * the field of the same name.
     */
    private void submitOrder(String purchaseIds, String numbers) {
        UserInfo loginUser = UserSession.getInstance(getApplicationContext()).getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("merchantId", String.valueOf(loginUser.getMerchantId()));
        map.put("merchantUserId", String.valueOf(loginUser.getId()));
        map.put("sysToken", loginUser.getSysToken());
        map.put("userType", String.valueOf(loginUser.getIsService()));
        map.put("purchaseIds", String.valueOf(purchaseIds));
        map.put("numbers", String.valueOf(numbers));

        HttpRequests.postRequestSkipNull(this, "http://shop.example/qytapi/purchase/confirm-order", "confirmStockUp", map, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean("success")) {
                        String data = jsonObject.optString("data");
                        Intent intent = new Intent(StockUpListActivity.this, StockUpOrderInfoCheckActivity.class);
                        intent.putExtra("data", data);
                        startActivity(intent);
                        finish();
                    } else {
                        String info = jsonObject.optString("info");
                        Toast.makeText(StockUpListActivity.this, info, Toast.LENGTH_SHORT).show();
                        Log.d("+++", "info" + info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(StockUpListActivity.this, "NetWorkError", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //删除选中商品
    private void deleteSelected(final String purchaseIds) {
        // Sends the comma-joined purchase ids of the ticked items to the delete endpoint; a
        // rejection only toasts the server's info.
        UserInfo user= UserSession.getInstance(getApplicationContext()).getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("merchantId", String.valueOf(user.getMerchantId()));
        map.put("merchantUserId", String.valueOf(user.getId()));
        map.put("sysToken", user.getSysToken());
        map.put("userType", String.valueOf(user.getIsService()));
        map.put("purchaseIds", purchaseIds);

        HttpRequests.postRequestSkipNull(this, "http://shop.example/qytapi/product/del-purchase", "deleteStockUp", map, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if (jsonObject.optBoolean("success")){
                        if (!TextUtils.isEmpty(purchaseIds) && productList!=null && productList.size()>0){
                            int count=productList.size();
                            for (int i = 0; i < count; i++) {
                                if (purchaseIds.contains(String.valueOf(productList.get(i).getId()))){
                                    productList.get(i).setIsDel(1);
                                    Log.d("+++", "删除是否设置成功,1为商品删除"+productList.get(i).getIsDel());
                                }
                            }
                        }
                        // After a successful delete the list is not pruned locally. It is emptied
                        // and reloaded from page 1, so the rows shown reflect the server's current
                        // state.
                        productList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex=1;
                        loadList(pageIndex);
                        Toast.makeText(StockUpListActivity.this, "删除进货单商品成功", Toast.LENGTH_SHORT).show();
                    } else {
                        String info = jsonObject.optString("info");
                        Toast.makeText(StockUpListActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(StockUpListActivity.this, "NetWorkError", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The parameter pageIndex shadows the field, which is why the callbacks below adjust the field
     * through StockUpListActivity.this. With no logged-in user, the method returns without sending
     * a request.
     */
    private void loadList(final int pageIndex){
        loginUser = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (loginUser == null) {
            return;
        }
        final HashMap<String, String> map = new HashMap<>();
        map.put("merchantId", String.valueOf(loginUser.getMerchantId()));
        map.put("merchantUserId", String.valueOf(loginUser.getId()));
        map.put("sysToken", loginUser.getSysToken());
        map.put("userType", String.valueOf(loginUser.getIsService()));
        map.put("startIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));

        HttpRequests.postRequestSkipNull(this, "http://shop.example/qytapi/product/list-purchase", "stockupList", map, new VolleyCallback()  {
            @Override
            public void onSuccess(String result) {
                Log.d("+++", "url: http://shop.example/qytapi/product/list-purchase");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean("success")) {
                        Log.d("+++", "onMySuccess: "+jsonObject.optString("data"));
                        Gson gson=new GsonBuilder().serializeNulls().create();
                        // data.list is parsed first into generic maps, and each map is then
                        // re-serialized and converted to ProductsInfo. If data or list is missing,
                        // getJSONObject or getJSONArray throws JSONException, which is handled by
                        // the catch below.
                        List<Map<String,Object>> list=gson.fromJson(jsonObject.getJSONObject("data").getJSONArray("list").toString(),List.class);
                        if (!list.isEmpty()) {
                            for (Map<String ,Object > item:list){
                                ProductsInfo productsInfo=gson.fromJson(gson.toJson(item),ProductsInfo.class);
                                // Entries that contains already finds in the list are skipped, and
                                // so are entries whose isDel flag is non-zero.
                                if (!productList.contains(productsInfo)){
                                    if (productsInfo.getIsDel()==0){
                                        //进货单商品未被删除才加入列表
                                        productList.add(productsInfo);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            // An empty page means nothing more to load, so the counter steps back.
                            // If page 3 comes back empty, the field returns to 2 and the next
                            // pull-up asks for page 3 again.
                            Toast.makeText(StockUpListActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                            --StockUpListActivity.this.pageIndex;
                        }
                    } else {
                        String info = jsonObject.optString("info");
                        Toast.makeText(StockUpListActivity.this, info, Toast.LENGTH_SHORT).show();
                        Log.d("+++","info:"+info);
                        // A server rejection also rolls the page counter back, so the same page is
                        // requested next time.
                        --StockUpListActivity.this.pageIndex;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    --StockUpListActivity.this.pageIndex;
                }
                // Ends the pull-to-refresh spinner after success, rejection and parse failure
                // alike.
                stockListView.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.check_all_image:
                //全选
                v.setSelected(!v.isSelected());
                boolean checked =v.isSelected();
                if (productList != null) {
                    for (ProductsInfo info : productList) {
                        info.setIsSelected(checked);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.stockup_goods_submit_btn:
                // Builds two parallel lists, each ending in a comma that is cut off before
                // sending. For example, ticked items with purchase ids 7 and 9 and quantities 2
                // and 1 become "7,9" and "2,1".
                String purchaseIds = "";
                String numbers = "";
                if (productList != null) {
                    for (ProductsInfo info : productList) {
                        if (info.getIsSelected()) {
                            purchaseIds = purchaseIds + info.getPurchaseId() + ",";
                            numbers = numbers + info.getPurchaseNumber() + ",";
                        }
                    }
                }
                if (purchaseIds.length() > 0 && numbers.length() > 0) {
                    submitOrder(purchaseIds.substring(0, purchaseIds.length() - 1), numbers.substring(0, numbers.length() - 1));
                } else {
                    Toast.makeText(StockUpListActivity.this, "请先选择商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_delete_purchase:
                // Joins purchase ids the same way for deletion. With nothing ticked, a toast is
                // shown and no request is sent.
                String deleteIds="";
                if (productList != null) {
                    for (ProductsInfo info : productList) {
                        if (info.getIsSelected()){
                            deleteIds = deleteIds + info.getPurchaseId() + ",";
                        }
                    }
                }
                if (deleteIds.length()>0){
                    deleteSelected(deleteIds.substring(0,deleteIds.length()-1));
                }else {
                    Toast.makeText(StockUpListActivity.this,"请先选择商品",Toast.LENGTH_SHORT).show();
                }
                break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockuplist);
        // The first page is requested here; its callback uses adapter and stockListView, which
        // initView assigns.
        loadList(pageIndex);
        initView();
    }

}
