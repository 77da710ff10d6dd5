/*
 * Shows the shared product list in groups and lets the user list or unlist products, one at a time
 * or in bulk. initView2 sets up the list, the adapter listener and pull-to-refresh, then calls
 * loadRepertory, which fetches up to 200 items for the current keyword and replaces the adapter
 * contents. Per-product toggles from the adapter and the bulk button both go through
 * ShopApi.upDownRepertoryProduct. Prices are sent only when the login user type passes
 * isStatusZero or isStatusFive, and most successful calls reload the list. The keyword and
 * select-all flag are shared state that the search, select-all and reload paths read and reset.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.store.purchase.StockUpListActivity;
import com.selrilix.shops.adapter.BottomSpacingDecoration;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.constant.StatusChecks;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.adapter.RepertoryShareAdapter;
import com.selrilix.shops.teashops.entity.ProductGroupBean;
import com.selrilix.shops.teashops.listener.ProductChangeListener;
import com.selrilix.shops.teashops.popup.StockupPopup;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.LinkedList;
import java.util.List;

public class RepertoryShareActivity extends BaseBusActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rlyt_title_bar)
    RelativeLayout rlytTitleBar;
    @BindView(R.id.et_search_keyword)
    EditText etSearchKeyword;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.llyt_search_bar)
    LinearLayout llytSearchBar;
    @BindView(R.id.rv_product_list)
    EasyRecyclerView rvProductList;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_one_key_putaway)
    TextView tvOneKeyPutaway;
    @BindView(R.id.llyt_function)
    LinearLayout llytFunction;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_apply)
    TextView ivApply;


    /**
     * loadRepertory resets this to 1 before each request, so every load asks for the first page.
     */
    private int page = 1;
    /**
     * Trimmed text from the search box; it starts empty. It is kept between loads, so
     * pull-to-refresh and the reloads after an update keep the same filter.
     */
    private String keyword = "";
    private RepertoryShareAdapter adapter;
    /**
     * Whether the last select-all tap selected everything. It decides both the label and the
     * isSelected value written to every product, and loadRepertory sets it back to false.
     */
    private boolean selectAll = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repertory_share;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("共享库存");
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        // Every listener path below reads userInfo.getLoginUserType(), so without a user the
        // screen closes before any list or request is set up.
        if (userInfo == null) {
            finish();
            return;
        }
        rvProductList.setLayoutManager(new LinearLayoutManager(currentActivity));
        rvProductList.setRefreshingColorResources(R.color.text_color_primary_893E20);
        rvProductList.addItemDecoration(new BottomSpacingDecoration(2));
        adapter = new RepertoryShareAdapter(currentActivity);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setListener(new ProductChangeListener() {
            @Override
            public void onProductChanged(boolean changed, ProductsInfo group, ProductsInfo product) {
                if (StatusChecks.isStatusZero(userInfo.getLoginUserType()) || StatusChecks.isStatusFive(userInfo.getLoginUserType())) {
                    String id = String.valueOf(product.getId());
                    String costPrice = String.valueOf(product.getLevelCostPrice());
                    String sellPrice = String.valueOf(product.getSalePrice());
                    // Prices go out only when listing; unlisting sends null prices with state 0.
                    // On success the whole list is reloaded, so the row shows the server's data
                    // rather than a local edit.
                    ShopApi.upDownRepertoryProduct(RepertoryShareActivity.this, id, changed ? costPrice : null, changed ? sellPrice : null, changed ? 1 : 0, new ShopApi.ResultCallback<ApiResponse<String>>() {
                        @Override
                        public void onSuccess(ApiResponse<String> stringApiResponse) {
                            if (stringApiResponse.isSuccess()) {
                                loadRepertory();
                            } else {
                                showToast(stringApiResponse.getMessage());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            showToast(error);
                        }
                    });
                } else if (StatusChecks.isStatusOne(userInfo.getLoginUserType()) || StatusChecks.isStatusTwo(userInfo.getLoginUserType())) {
                    String id = String.valueOf(product.getId());
                    // These user types send no prices. On success only the group's state is set to
                    // 1 or 0 and the adapter redrawn, without fetching again.
                    ShopApi.upDownRepertoryProduct(RepertoryShareActivity.this, id, null, null, changed ? 1 : 0, new ShopApi.ResultCallback<ApiResponse<String>>() {
                        @Override
                        public void onSuccess(ApiResponse<String> stringApiResponse) {
                            if (stringApiResponse.isSuccess()) {
                                group.setState(changed ? 1 : 0);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(stringApiResponse.getMessage());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            showToast(error);
                        }
                    });
                }

            }

            @Override
            public void onProductClick(ProductsInfo productsInfo) {
                // The popup is anchored to the select-all label and shown at the bottom of the
                // window, built with the application context rather than the activity.
                StockupPopup popup = new StockupPopup(RepertoryShareActivity.this.getApplicationContext(), tvSelectAll, productsInfo);
                popup.showAtLocation(tvSelectAll, Gravity.BOTTOM, 0, 0);
            }
        });
        rvProductList.setAdapterWithProgress(adapter);
        rvProductList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRepertory();
            }
        });


        loadRepertory();
    }

    /**
     * Always requests page 1 with a page size of 200 and the current keyword, so results beyond
     * the first 200 are not fetched.
     */
    private void loadRepertory() {
        page = 1;

        ShopApi.getShareProductList(this, keyword, page, 200, new ShopApi.ResultCallback<ApiResponse<ProductGroupBean>>() {

            @Override
            public void onSuccess(ApiResponse<ProductGroupBean> productGroupBeanApiResponse) {
                // A failed response only shows its message, and the adapter keeps what it already
                // displays.
                if (!productGroupBeanApiResponse.isSuccess()) {
                    showToast(productGroupBeanApiResponse.getMessage());
                    return;
                }
                if (productGroupBeanApiResponse.getData() != null && productGroupBeanApiResponse.getData().getItems() != null) {
                    // Clearing before adding replaces the rows rather than appending, so repeated
                    // refreshes don't duplicate them. Because the new items bring their own
                    // selection state, the select-all flag and label are reset to unselected.
                    adapter.clear();
                    adapter.addAll(productGroupBeanApiResponse.getData().getItems());
                    adapter.notifyDataSetChanged();
                    selectAll = false;
                    tvSelectAll.setText("全选");
                } else {
                    // A successful response with no data or no items empties the list.
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.iv_apply, R.id.tv_search, R.id.tv_select_all, R.id.tv_one_key_putaway})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The trimmed text becomes the shared filter, so an empty box reloads with an
                // empty keyword.
                keyword = etSearchKeyword.getText().toString().trim();
                loadRepertory();
                break;
            case R.id.tv_select_all:
                List<ProductGroupBean.ProductGroupItem> groups = adapter.getAllData();
                // With no rows the tap does nothing, and the flag and label stay as they were.
                if (groups == null || groups.isEmpty()) {
                    return;
                }
                // The flag flips first and is then written to every product in every group. One
                // tap on an unselected list marks all products selected and shows the cancel
                // label; a second tap clears them all.
                selectAll = !selectAll;
                tvSelectAll.setText((selectAll ? "取消全选" : "全选"));
                for (ProductGroupBean.ProductGroupItem s : groups) {
                    List<ProductsInfo> products = s.getProducts();
                    for (ProductsInfo product : products) {
                        product.setIsSelected(selectAll);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_one_key_putaway:
                List<ProductGroupBean.ProductGroupItem> items = adapter.getAllData();
                if (items == null || items.isEmpty()) {
                    return;
                }
                StringBuffer productIds = new StringBuffer();
                StringBuffer sellPrice = new StringBuffer();
                StringBuffer costPrice = new StringBuffer();
                List<String> id = new LinkedList<>();
                List<Double> sell = new LinkedList<>();
                List<Double> cost = new LinkedList<>();
                // Walks the groups in adapter order and keeps only selected products. Each one's
                // id, cost price and sale price go to the same index of three parallel lists.
                for (ProductGroupBean.ProductGroupItem s : items) {
                    List<ProductsInfo> products = s.getProducts();
                    for (ProductsInfo product : products) {
                        if (!product.isSelected()) {
                            continue;
                        }
                        id.add(product.getId());
                        cost.add(Double.valueOf(product.getLevelCostPrice()));
                        sell.add(Double.valueOf(product.getSalePrice()));
                    }
                }
                // Build comma-separated id and price lists in matching order
                for (int i = 0; i < id.size(); i++) {
                    // Example: selected ids 7 and 9, with cost prices 10 and 12.5 and sale prices
                    // 15 and 18, give "7,9", "10.0,12.5" and "15.0,18.0", since appending a Double
                    // prints its decimal form. No separator follows the last entry.
                    productIds.append(id.get(i));
                    costPrice.append(cost.get(i));
                    sellPrice.append(sell.get(i));
                    if (i != id.size() - 1) {
                        productIds.append(",");
                        sellPrice.append(",");
                        costPrice.append(",");
                    }

                }
                String productId = productIds.toString();
                String sPrice = sellPrice.toString();
                String cPrice = costPrice.toString();

                // An empty id string means nothing was selected, so no request is sent.
                if (TextUtils.isEmpty(productId)) {
                    return;
                }

                // The bulk action always sends state 1, so it only lists. The price lists go only
                // to these user types, as in the per-product path. A successful call reloads,
                // which also clears the select-all flag.
                if (StatusChecks.isStatusZero(userInfo.getLoginUserType()) || StatusChecks.isStatusFive(userInfo.getLoginUserType())) {
                    ShopApi.upDownRepertoryProduct(this, productId, cPrice, sPrice,
                            1, new ShopApi.ResultCallback<ApiResponse<String>>() {
                                @Override
                                public void onSuccess(ApiResponse<String> stringApiResponse) {
                                    if (stringApiResponse.isSuccess()) {
                                        loadRepertory();
                                    } else {
                                        showToast(stringApiResponse.getMessage());
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    showToast(error);
                                }
                            });
                } else if (StatusChecks.isStatusOne(userInfo.getLoginUserType())
                        || StatusChecks.isStatusTwo(userInfo.getLoginUserType())) {

                    // These user types list without prices. Unlike the per-product path, success
                    // here reloads the whole list.
                    ShopApi.upDownRepertoryProduct(this, productId, null, null,
                            1, new ShopApi.ResultCallback<ApiResponse<String>>() {
                                @Override
                                public void onSuccess(ApiResponse<String> stringApiResponse) {
                                    if (stringApiResponse.isSuccess()) {
                                        loadRepertory();
                                    } else {
                                        showToast(stringApiResponse.getMessage());
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    showToast(error);
                                }
                            });
                }
                break;
            case R.id.iv_apply:
                // Opens the stock-up list screen on top of this one, which stays on the back
                // stack.
                startActivity(new Intent(this, StockUpListActivity.class));
                break;
        }
    }
}
