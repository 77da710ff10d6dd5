/*
 * Shows a merchant's products in two lists, not yet shared and already shared, and lets the user
 * select items and share or unshare them in bulk. Clicks on the two list tabs, category tab
 * selections, pull-to-refresh, onResume and finished share requests all lead to loadProducts. It
 * records the active list in shareTab, relabels the bottom buttons and replaces the adapter's
 * contents with the server's reply. selectedMap holds a select-all flag for each list, and
 * categoryId narrows the product request. loadProducts depends on initView2 having created the
 * adapter and seeded both flags.
 */
package com.selrilix.shops.teashops.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BottomSpacingDecoration;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.adapter.ShareProductAdapter;
import com.selrilix.shops.teashops.entity.PayRequestFields;
import com.selrilix.shops.teashops.entity.ProductsListBean;
import com.selrilix.shops.teashops.entity.ShopGroupsBean;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RepertoryMyShareActivity extends BaseBusActivity {

    @BindView(R.id.iv_toback)
    ImageView ivToback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_tab_not_share)
    View vTabNotShare;
    @BindView(R.id.llyt_tab_not_share)
    LinearLayout llytTabNotShare;
    @BindView(R.id.v_tab_share)
    View vTabShare;
    @BindView(R.id.llyt_tab_share)
    LinearLayout llytTabShare;
    @BindView(R.id.llyt_tab)
    LinearLayout llytTab;
    @BindView(R.id.rv_product_list)
    EasyRecyclerView rvProductList;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_share)
    TextView tvShare;

    @BindView(R.id.llyt_function)
    LinearLayout llytFunction;
    @BindView(R.id.tv_tab_not_share_hint)
    TextView tvTabNotShareHint;
    @BindView(R.id.tv_tab_share_hint)
    TextView tvTabShareHint;

    @BindView(R.id.tlyt_first_type)
    TabLayout tlytFirstType;
    @BindView(R.id.tlyt_second_type)
    TabLayout tlytSecondType;
    @BindView(R.id.tlyt_third_type)
    TabLayout tlytThirdType;

    /**
     * Read from the "MerchantId" extra in onCreate, -1 when the extra is absent; sent with every
     * list, share and unshare request.
     */
    private int merchantId; //商家id
    /**
     * Page number sent with each list request; nothing in this class changes it, so every load
     * fetches page 1 with up to 200 products.
     */
    private int pageIndex = 1;
    /**
     * 一级品类
     */
    private String categoryId;
    /**
     * 二级品类
     */
    private String subCategoryId;
    /**
     * 三级品类
     */
    private String thirdCategoryId;

    private ShareProductAdapter productAdapter;
    private ShopGroupsBean categoryData;
    /**
     * -1 means no list has been loaded yet; loadProducts sets it before sending, so the reply can
     * be checked against it.
     */
    private int shareTab = -1; //当前共享选项卡：0--未共享，1--已共享

    /**
     * Keyed by 0 and 1 like shareTab. The select-all button flips the entry for the current list,
     * and loadProducts marks every fetched product selected while that entry is true, so a reload
     * after select-all keeps everything ticked.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap();

    /**
     * The underline views and button labels are switched at once, before the reply, so the screen
     * shows the new tab even if the request fails. The reply then clears the adapter and refills
     * it, or leaves it empty when the response has no data or no product list.
     */
    private void loadProducts(final int tab) {
        shareTab = tab;
        if (tab == 0) { //未共享
            tvSelectAll.setText(selectedMap.get(tab) ? getString(R.string.share_cancel_select_all) : getString(R.string.share_select_all));
            tvShare.setText(getString(R.string.share_share));
            vTabNotShare.setVisibility(View.VISIBLE);
            vTabShare.setVisibility(View.INVISIBLE);
        } else if (tab == 1) { //已共享
            vTabNotShare.setVisibility(View.INVISIBLE);
            vTabShare.setVisibility(View.VISIBLE);
            tvSelectAll.setText(selectedMap.get(tab) ? getString(R.string.share_cancel_select_all) : getString(R.string.share_select_all));
            tvShare.setText(getString(R.string.share_cancel_share));
        }

        // Snapshot of the filter at send time; the callback compares it with the live field to
        // detect a newer category selection.
        final String requestCategoryId = categoryId;
        // Any tab other than 0 asks for the shared list, type 1. Only the first-level categoryId
        // is sent as a filter, with page pageIndex and a page size of 200.
        ShopApi.getShareMerchantProductList(this, tab == 0 ? 0 : 1, merchantId, categoryId, null, null, pageIndex, 200, new ShopApi.ResultCallback<ApiResponse<ProductsListBean>>() {
            @Override
            public void onSuccess(ApiResponse<ProductsListBean> apiResponse) {
                // The user switched tabs or categories while this request was in flight. Without
                // this check, the old tab's or category's list would replace the one now shown.
                if (shareTab != tab || !TextUtils.equals(categoryId, requestCategoryId)) return;
                if (apiResponse.getData() != null && apiResponse.getData().getProducts() != null) {
                    List<ProductsInfo> products = apiResponse.getData().getProducts();
                    // While select-all is on for this list, the fresh items arrive pre-selected so
                    // the flag and the checkboxes agree; e.g. after select-all and a share on the
                    // not-shared list, the reload shows the remaining items already selected.
                    if (selectedMap.get(tab)) {
                        for (ProductsInfo bean : products) {
                            bean.setIsSelected(true);
                        }
                    }
                    // The list is replaced rather than appended, since every load fetches page 1
                    // again.
                    productAdapter.clear();
                    productAdapter.addAll(products);
                    productAdapter.notifyDataSetChanged();
                } else {
                    productAdapter.clear();
                    productAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                // On failure the list already shown is left as it was.
                showToast(error);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repertory_my_share;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the views being bound by the time super.onCreate returns.
        tvTitle.setText("共享库存");
        merchantId = getIntent().getIntExtra("MerchantId", -1);
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        // Without a user the screen closes before any view or request is set up.
        if (userInfo == null) {
            finish();
            return;
        }

        rvProductList.setLayoutManager(new LinearLayoutManager(currentActivity));
        rvProductList.setRefreshingColorResources(R.color.text_color_primary_893E20);
        rvProductList.addItemDecoration(new BottomSpacingDecoration(2));
        productAdapter = new ShareProductAdapter(currentActivity);
        productAdapter.setNoMore(R.layout.view_nomore);
        rvProductList.setAdapterWithProgress(productAdapter);

        // Both entries must exist before the first load, because loadProducts and the select-all
        // button unbox selectedMap.get directly.
        selectedMap.put(0, false);
        selectedMap.put(1, false);

        // Reloads whichever list is active, keeping the current category filter.
        rvProductList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProducts(shareTab);
            }
        });

        // The not-shared list is the starting list; the category request below is sent right
        // after, and its tabs are built whenever its reply arrives.
        loadProducts(0);
        // Builds one tab per named entry at each category level. Only the first level is made
        // visible; the second and third levels get tabs but stay hidden. A response marked
        // unsuccessful shows its message and builds nothing.
        ShopApi.getProductTypeList(this, new ShopApi.ResultCallback<ApiResponse<ShopGroupsBean>>() {
            @Override
            public void onSuccess(ApiResponse<ShopGroupsBean> apiResponse) {
                if (!apiResponse.isSuccess()) {
                    showToast(apiResponse.getMessage());
                    return;
                }

                categoryData = apiResponse.getData();

                if (categoryData == null) {
                    return;
                }
                if (categoryData.getFirstGroup() != null && !categoryData.getFirstGroup().isEmpty()) {
                    tlytFirstType.setVisibility(View.VISIBLE);

                    // An "all" entry is put at index 0 so that tab position 0 means "no filter".
                    // Every other tab carries its entry as its tag for the listener below.
                    PayRequestFields field = new PayRequestFields();
                    field.setPayCode("全部");
                    categoryData.getFirstGroup().add(0, field);

                    for (PayRequestFields item : categoryData.getFirstGroup()) {
                        String payCode = item.getPayCode();
                        // Entries with an empty name get no tab; the inserted "全部" entry always
                        // has a name, so it always becomes a tab.
                        if (TextUtils.isEmpty(payCode)) {
                            continue;
                        }
                        TabLayout.Tab tab = tlytFirstType.newTab();
                        tab.setText(payCode);
                        tab.setTag(item);
                        tlytFirstType.addTab(tab);
                    }
                }
                //第二个品类目前不显示
                if (categoryData.getSecondGroup() != null && !categoryData.getSecondGroup().isEmpty()) {
                    tlytSecondType.setVisibility(View.GONE);

                    PayRequestFields field = new PayRequestFields();
                    field.setPayCode("全部");
                    categoryData.getSecondGroup().add(0, field);

                    for (PayRequestFields item : categoryData.getSecondGroup()) {
                        String payCode = item.getPayCode();
                        if (TextUtils.isEmpty(payCode)) {
                            continue;
                        }
                        // Unlike the first level, these tabs carry no tag; their listener finds
                        // the entry by tab position in the group list.
                        TabLayout.Tab tab = tlytSecondType.newTab();
                        tab.setText(payCode);
                        tlytSecondType.addTab(tab);
                    }
                }

                if (categoryData.getThirdGroup() != null && !categoryData.getThirdGroup().isEmpty()) {
                    tlytThirdType.setVisibility(View.GONE);

                    PayRequestFields field = new PayRequestFields();
                    field.setPayCode("全部");
                    categoryData.getThirdGroup().add(0, field);

                    for (PayRequestFields item : categoryData.getThirdGroup()) {
                        String payCode = item.getPayCode();
                        if (TextUtils.isEmpty(payCode)) {
                            continue;
                        }
                        TabLayout.Tab tab = tlytThirdType.newTab();
                        tab.setText(payCode);
                        tlytThirdType.addTab(tab);
                    }
                }

            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
        // Position 0 is the inserted "all" entry and clears the filter. Any other position reads
        // the entry from the tab's tag and uses its pay type as categoryId. If categoryData is
        // missing or the position is past the list, categoryId keeps its previous value, yet the
        // list still reloads.
        firstTabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    categoryId = null;
                } else {
                    if (categoryData != null && categoryData.getFirstGroup() != null && !categoryData.getFirstGroup().isEmpty() && position < categoryData.getFirstGroup().size()) {
                        PayRequestFields requestFields = (PayRequestFields) tab.getTag();
                        categoryId = String.valueOf(requestFields.getPayType());
                    }
                }
                loadProducts(shareTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        // Same scheme as the first level, except the entry comes from the second group by tab
        // position, whose index 0 is the inserted "all" entry.
        secondTabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    subCategoryId = null;
                } else {
                    if (categoryData != null && categoryData.getSecondGroup() != null && !categoryData.getSecondGroup().isEmpty() && position < categoryData.getSecondGroup().size()) {
                        PayRequestFields requestFields = categoryData.getSecondGroup().get(position);
                        subCategoryId = String.valueOf(requestFields.getPayType());
                    }
                }
                loadProducts(shareTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        // Same scheme as the second level, applied to the third group and thirdCategoryId.
        thirdTabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    thirdCategoryId = null;
                } else {
                    if (categoryData != null && categoryData.getThirdGroup() != null && !categoryData.getThirdGroup().isEmpty() && position < categoryData.getThirdGroup().size()) {
                        PayRequestFields requestFields = categoryData.getThirdGroup().get(position);
                        thirdCategoryId = String.valueOf(requestFields.getPayType());
                    }
                }
                loadProducts(shareTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        };
        // The listeners read categoryData, which stays null until the category request succeeds;
        // their null checks cover a selection made before then.
        tlytFirstType.addOnTabSelectedListener(firstTabListener);
        tlytSecondType.addOnTabSelectedListener(secondTabListener);
        tlytThirdType.addOnTabSelectedListener(thirdTabListener);
    }

    /**
     * Kept in fields so onDestroy can remove exactly the instances added in initView2.
     */
    private TabLayout.OnTabSelectedListener firstTabListener;
    private TabLayout.OnTabSelectedListener secondTabListener;
    private TabLayout.OnTabSelectedListener thirdTabListener;

    /**
     * The listeners are detached before super.onDestroy runs, while the tab layout fields are
     * still set.
     */
    @Override
    protected void onDestroy() {
        //解绑Tablayout事件监察
        tlytFirstType.removeOnTabSelectedListener(firstTabListener);
        tlytSecondType.removeOnTabSelectedListener(secondTabListener);
        tlytThirdType.removeOnTabSelectedListener(thirdTabListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Fetches the active list again on every return to this screen, using the current category
        // filter.
        loadProducts(shareTab);
        super.onResume();
    }

    /**
     * Handles the back arrow, the two list tabs, select-all and share; the binding class forwards
     * clicks on all five views here.
     */
    @OnClick({R.id.iv_toback, R.id.llyt_tab_not_share, R.id.llyt_tab_share, R.id.tv_select_all, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
            case R.id.llyt_tab_not_share:
                // Clicking the list already shown does nothing, so no duplicate request is sent;
                // otherwise the hint colors swap and the other list loads.
                if (shareTab == 0) return;
                tvTabNotShareHint.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                tvTabShareHint.setTextColor(getResources().getColor(R.color.text_color_1A1A1A));
                loadProducts(0);
                break;
            case R.id.llyt_tab_share:
                if (shareTab == 1) return;
                tvTabNotShareHint.setTextColor(getResources().getColor(R.color.text_color_1A1A1A));
                tvTabShareHint.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                loadProducts(1);
                break;
            case R.id.tv_select_all:
                // Acts only on a non-empty list. Every loaded item is set to the opposite of the
                // current list's flag, then the flag flips; e.g. flag false with 5 items gives all
                // 5 selected, the "cancel select all" label and flag true.
                List<ProductsInfo> data = productAdapter.getAllData();
                if (data != null && !data.isEmpty()) {
                    if (selectedMap.get(shareTab)) {
                        for (ProductsInfo item : data) {
                            item.setIsSelected(false);
                        }
                        tvSelectAll.setText("全选");
                    } else {
                        for (ProductsInfo item : data) {
                            item.setIsSelected(true);
                        }
                        tvSelectAll.setText("取消全选");
                    }
                    selectedMap.put(shareTab, !selectedMap.get(shareTab));
                    productAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_share:
                // Joins the ids of selected items with commas in list order, e.g. selected ids 12
                // and 15 give "12,15". With nothing selected the string is empty and no request is
                // sent.
                StringBuffer stringBuffer = new StringBuffer();
                List<String> idsList = new LinkedList<>();
                List<ProductsInfo> list = productAdapter.getAllData();
                for (ProductsInfo item : list) {
                    if (item.isSelected()) {
                        idsList.add(item.getId());
                    }
                }
                for (int i = 0; i < idsList.size(); i++) {
                    stringBuffer.append(idsList.get(i));
                    if (i != idsList.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
                String ids = stringBuffer.toString();
                if (TextUtils.isEmpty(ids)) return;
                // The active list decides the call: ids on the not-shared list are shared, ids on
                // the shared list are unshared. A success reloads the same list so the adapter
                // shows the server's updated state; a failure only shows a message.
                if (shareTab == 0) { //确认共享
                    ShopApi.saveShareMerchantProduct(this, merchantId, ids, new ShopApi.ResultCallback<ApiResponse<String>>() {
                        @Override
                        public void onSuccess(ApiResponse<String> apiResponse) {
                            if (apiResponse.isSuccess()) {
                                loadProducts(shareTab);
                            } else {
                                showToast(apiResponse.getMessage());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            showToast(error);
                        }
                    });
                } else if (shareTab == 1) { //取消共享
                    ShopApi.deleteShareMerchantProduct(this, merchantId, ids, new ShopApi.ResultCallback<ApiResponse<String>>() {
                        @Override
                        public void onSuccess(ApiResponse<String> apiResponse) {
                            if (apiResponse.isSuccess()) {
                                loadProducts(shareTab);
                            } else {
                                showToast(apiResponse.getMessage());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            showToast(error);
                        }
                    });

                }
                break;
        }
    }
}
