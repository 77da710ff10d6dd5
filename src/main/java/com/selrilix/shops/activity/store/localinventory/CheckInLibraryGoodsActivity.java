/*
 * Lets the user pick products from a paged, searchable server list and hand the checked ones to
 * the stock entry screen. onCreate requests page one, then reads the "type" extra and builds the
 * views, adapter and refresh listeners. Responses arrive on the main thread and are appended to
 * the shared products list that the adapter shows. Search edits and pull-down reset paging to 1
 * and clear the list first, while pull-up asks for the next page. Checked state is stored on each
 * ProductsInfo2, and the put button collects the checked items into selectedProducts and passes
 * them on.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.ProductsInfo2;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地库入库选择商品
 * type 为1选择入库商品
 */
public class CheckInLibraryGoodsActivity extends BaseBusActivity implements View.OnClickListener{




    private PullToRefreshListView listView;

    private ImageView moreImage;
    private String searchKeyword;
    /**
     * Read from the "type" extra and defaults to 0 when the extra is absent. Any value other than
     * 2 gets the stock-in title, and the value is forwarded unchanged to NewPutLibraryActivity.
     */
    private int type;//1.入库 2.出库
    LoginUser loginUser;
    ShopApi shopApi;


    private boolean loaded;
    /**
     * The adapter shows this list. Loads append to it and resets clear it, all on the main thread,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<ProductsInfo2> products = new ArrayList<>();
    /**
     * Rebuilt on each put click from the checked items in products, then sent as a parcelable list
     * extra.
     */
    private ArrayList<ProductsInfo2> selectedProducts = new ArrayList<>();
    private ProductsInfo2 selectedProduct;
    /**
     * The page last requested. Search and pull-down reset it to 1, and pull-up increments it.
     */
    private int pageIndex =1;
    /**
     * Handle of the list request in flight, kept so the next loadProducts call can cancel it
     * before its results are appended to products.
     */
    private Disposable loadDisposable;
    private BaseListAdapter<ProductsInfo2> adapter;
    /**
     * type has to be set before initView, because the title and the button colours depend on it.
     */
    private void readTypeFromIntent(){
        type =getIntent().getIntExtra("type",0);
        initView(type);
    }
    private void initView(int type){
        TextView head =findViewById(R.id.headtitle);
        // Type 2 shows the stock-out title. Types 0, 1 and all others show the stock-in title.
        if (type==2){
            head.setText("选择出库商品");
        }else {
            head.setText("选择入库商品");
        }
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        //搜索框布局
        findViewById(R.id.search_button).setVisibility(View.GONE);
        findViewById(R.id.line_close_shop).setVisibility(View.GONE);
        findViewById(R.id.price_ok).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_addtime)).setText("本地库存");
        findViewById(R.id.include_local_inventory).setVisibility(View.VISIBLE);
        RelativeLayout line_local_invebtory_put = findViewById(R.id.rll_local_invebtory_put);
        line_local_invebtory_put.setOnClickListener(this);
        RelativeLayout line_local_invebtory_out = findViewById(R.id.rll_local_invebtory_out);
        line_local_invebtory_out.setOnClickListener(this);
        // Only type 2 gives both bottom buttons the blue background.
        if (type ==2){
            line_local_invebtory_put.setBackgroundColor(getResources().getColor(R.color.bg_718FFF));
            line_local_invebtory_out.setBackgroundColor(getResources().getColor(R.color.bg_718FFF));
        }
        findViewById(R.id.rll_local_invebtory_null).setVisibility(View.GONE);
        LinearLayout alreadDow = findViewById(R.id.line_local_inventory_alredy);
        LinearLayout priceOk =  findViewById(R.id.price_ok);
        LinearLayout chongshangjia =  findViewById(R.id.line_close_shop);
        listView =findViewById(R.id.goodslist);
        // The false and true arguments select only the end (pull-up) loading layout, so these
        // labels change the footer and leave the header as it is.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");// 刚上拉时，显示的提示
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示
        TextView checkAll =findViewById(R.id.checkall);
        TextView onkeyOn =findViewById(R.id.onekey_on);
        EditText searchContent =findViewById(R.id.searchcontent);
        ImageView searchButton = findViewById(R.id.search_button);
        moreImage =findViewById(R.id.moreImage);
        moreImage.setVisibility(View.GONE);
        ImageView ivShelfOffer =findViewById(R.id.iv_popshelf_allselected);
        ImageView ivPriceOk =findViewById(R.id.iv_up_price_allselected);
        ImageView ivCloseShop =findViewById(R.id.iv_hex_allselected);

        // Both helpers run after listView is bound. The adapter that the text watcher and the load
        // callbacks notify exists once initList returns, before any text change or response can
        // reach them.
        initSearch();
        initList();
    }

    /**
     * 获取商品列表
     */
    private void loadProducts(final int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        // The name filter is sent only when the keyword is non-empty, so clearing the search box
        // lists all products again.
        if (searchKeyword != null && !searchKeyword.isEmpty()) {
            params.put("name", searchKeyword);
        }
        // Cancels the previous request. For example, typing "a" then "ab" quickly does not append
        // both result sets into the same list.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }

        shopApi.getShelfProducts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ProductsInfo2.Result>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(ProductsInfo2.Result data) {
                        // Results are appended, not replaced. Callers that start a new query clear
                        // products first, so page 2 lands after page 1.
                        products.addAll(data.list);
                        loaded = true;
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is kept for cancellation by the next request and also
                        // registered with the activity through addDisposable.
                        loadDisposable = d;
                        addDisposable(d);
                    }
                });
    }
    private void initSearch() {
        EditText mSearchContent = (EditText) findViewById(R.id.searchcontent);
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Each keystroke restarts the query. The text becomes the filter, paging goes back
                // to 1, and the list is emptied before the reload.
                searchKeyword = text.toString();
                pageIndex =1;
                products.clear();
                adapter.notifyDataSetChanged();
                loadProducts(pageIndex);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    public void initList(){
        itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes products directly because that is the adapter's backing list.
                selectedProduct = products.get(position);
                if (selectedProduct != null) {

                    String pid = selectedProduct.getId();
                    switch (v.getId()) {
                        case R.id.tv_bargaining_action://点击状态按钮
                            Toast.makeText(CheckInLibraryGoodsActivity.this,"--",Toast.LENGTH_SHORT).show();
                            break;
                        case R.id.item_allIma:
                            //点击图片查看详情
                            Intent intent = new Intent(CheckInLibraryGoodsActivity.this, LocalGoodsDetailsActivity.class);
                            // The product id string is parsed into an int extra for the details
                            // screen, so this path expects a numeric id.
                            intent.putExtra("goodsId", Integer.parseInt(pid));
                            startActivity(intent);
                            break;
                        case R.id.checkimage:
                            // Toggles the checkbox view and copies the new state onto the product.
                            // The choice then survives row reuse, and the put button reads it from
                            // there.
                            v.setSelected(!v.isSelected());
                            products.get(position).setSelected(v.isSelected());
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        final NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        // Child views in each row whose clicks go through the adapter's listener to
        // itemClickListener, together with the row position.
        final int[] clickIds = new int[]{
                R.id.tv_bargaining_action,
                R.id.item_allIma,
                R.id.checkimage
        };
        (adapter = new BaseListAdapter<ProductsInfo2>(this, products, R.layout.item_check_inlibrary_goods) {
            @Override
            public void bindItem(ViewHolder holder, ProductsInfo2 info) {

                holder.setImageUrl(R.id.item_allIma, info.getImg());
                holder.setTextOrEmpty(R.id.item_allName, info.getName());
                holder.setTextOrEmpty(R.id.item_allprice, "零售价:  ￥" + String.valueOf(info.getSalePrice()));
                holder.setTextOrEmpty(R.id.item_allkillcount, "本地库存:  " + String.valueOf(info.getStock()));
                // Checked state is restored from the model because row views are reused.
                holder.setSelected(R.id.checkimage,info.isSelected());
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener clickListener) {
                for (int clickId : clickIds) {
                    holder.setOnClickListener(clickId, clickListener);
                }
            }
        }).setItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down discards all loaded pages, including their checked states, and reloads
                // page one.
                pageIndex =1;
                products.clear();
                adapter.notifyDataSetChanged();
                loadProducts(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the following page, and the results are appended below the rows
                // already shown.
                pageIndex++;
                loadProducts(pageIndex);
            }
        });
    }
    private BaseListAdapter.OnItemClickListener itemClickListener;
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.line_backe_image://返回
                finish();
                break;
            case R.id.rll_local_invebtory_put:// 入库
                // Cleared first so that repeated clicks do not pile up duplicates.
                selectedProducts.clear();
                if(products!=null){
                    String ids = "";
                    for (ProductsInfo2 p : products) {
                        if (p.isSelected()) {
                            ids += p.getId() + ",";
                            selectedProducts.add(p);
                        }
                    }
                }
                // If nothing is checked, a prompt is shown and the user stays on this screen.
                if (selectedProducts.size() <= 0) {
                    Toast.makeText(this, "请先选择商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, NewPutLibraryActivity.class);
                intent.putExtra("type",type);
                intent.putParcelableArrayListExtra("productInfo", selectedProducts);
                startActivity(intent);
                // The picker closes after the hand-off, so going back from the next screen skips
                // it.
                finish();
                break;

            // This button only closes the screen and passes no selection on.
            case R.id.rll_local_invebtory_out:// 取消
                finish();
                break;
            default:
                break;
        }
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // The first page is requested before the views exist. Its response is posted through the
        // main-thread scheduler after onCreate returns, and by then readTypeFromIntent has created
        // the list and adapter.
        loadProducts(pageIndex);//获取商品
        readTypeFromIntent();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_in_library_goods;
    }

}
