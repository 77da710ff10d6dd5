/*
 * Shows a paged, pull-to-refresh list of factory products for the three category ids passed in its
 * arguments, and lets the user select rows and put products on sale one at a time or in bulk. The
 * fields statusFilter, sortType, secondFilter, searchKeyword and the three type ids feed every
 * loadProducts request. pageIndex and productList are shared paging state: onRefresh, the sort
 * tabs and search reset them to page 1 and an empty list before reloading, and pull-up adds pages.
 * Each row's sale button moves through a label-driven state machine that calls
 * ShopApi.updownFactoryProduct with 1 to put on sale or 0 to take off. The login user type from
 * userInfo decides which price a row shows and which prices are sent.
 */
package com.selrilix.shops.fragments.k;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsDetailActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.constant.StatusChecks;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.fragments.BaseFragment;
import com.selrilix.shops.picker.ProductNumberPopup;
import com.selrilix.shops.teashops.entity.ProductsWrapperBean;
import com.selrilix.shops.util.NumberFormatUtils;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.PhotoLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the sort tabs, the batch buttons and the search button share
 * one onClick dispatcher keyed on view id.
 */
public class PutOnSaleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Footer pull-up loads the next page and header pull-down reloads from page 1; every
     * loadProducts branch calls onRefreshComplete on it to stop the spinner.
     */
    private PullToRefreshListView goodsListView;
    /**
     * Built in initAdapter over productList itself, so clear or addAll followed by
     * notifyDataSetChanged is enough to update the rows.
     */
    private BaseListAdapter<ProductsInfo> adapter;
    /**
     * Backing list shared by reference with the adapter; the shown code only clears it or appends
     * to it and never reassigns it, which keeps the adapter pointed at the same instance.
     */
    private List<ProductsInfo> productList = new ArrayList<>();

    /**
     * 1-based page number of the last request; pull-up increments it first, and loadProducts rolls
     * it back when a later page fails or comes back empty.
     */
    private int  pageIndex = 1;

    // 每次点击排序标签时在 0 和 1 之间切换
    private int statusFilter = 0;

    /**
     * Set to 0, 1 or 2 by the all, second and third tab, and sent as the sort parameter of every
     * list request.
     */
    private int sortType = 0;

    /**
     * Nothing in this class assigns it, so every request sends 0.
     */
    private int secondFilter = 0;

    /**
     * Stays empty until a search; checkSearchInput writes the trimmed input here before
     * validating, so submitting blank text clears the keyword for later loads even though no
     * reload happens then.
     */
    private String searchKeyword = "";

    /**
     * Category ids from the arguments; they stay -1 when the fragment is created without
     * arguments.
     */
    private int firstTypeId = -1;
    private int secondTypeId = -1;
    private int thirdTypeId = -1;


    /**
     * Clickable containers of the three sort tabs; each maps to one sortType.
     */
    private LinearLayout allTabLayout;
    private LinearLayout secondTabLayout;
    private LinearLayout thirdTabLayout;

    //批量处理
    private TextView checkAllText;
    /**
     * Bulk put-on-sale button for all checked, in-stock rows.
     */
    private TextView onekeyOnText;
    //搜索
    private EditText searchEditText;
    private ImageView searchButton;
    /**
     * Hidden in bindViews, although it still gets the shared click listener.
     */
    private ImageView moreImage;

    /**
     * Only the icon of the tab last clicked is selected, marking the active sort.
     */
    private ImageView allTabIcon;
    private ImageView secondTabIcon;
    private ImageView thirdTabIcon;

    /**
     * Row product last handled by itemClickListener; overwritten on every row tap.
     */
    private ProductsInfo selectedProduct;
    /**
     * Handles taps on the row views listed in columnIds; the adapter passes the tapped view and
     * its position.
     */
    private BaseListAdapter.OnItemClickListener itemClickListener;

    /**
     * Stores the three category ids in the arguments under the keys that onCreate reads back, so
     * they survive re-creation of the fragment by the framework.
     */
    public static PutOnSaleFragment newInstance(int firstTypeId, int secondTypeId, int thirdTypeId) {

        PutOnSaleFragment putOnSaleFragment = new PutOnSaleFragment();
        Bundle args = new Bundle();
        args.putInt("FirstTypeId", firstTypeId);
        args.putInt("SecondTypeId", secondTypeId);
        args.putInt("ThirdTypeId", thirdTypeId);
        putOnSaleFragment.setArguments(args);
        return putOnSaleFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the three ids keep their -1 defaults.
        if (getArguments() != null) {
            this.firstTypeId = getArguments().getInt("FirstTypeId", -1);
            this.secondTypeId = getArguments().getInt("SecondTypeId", -1);
            this.thirdTypeId = getArguments().getInt("ThirdTypeId", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_put_on_goods, null);
        // Starts the request for page 1 at once; its callback uses goodsListView and adapter,
        // which the next two calls assign.
        loadProducts(pageIndex);
        // Order matters: bindViews must run before initAdapter, which attaches the adapter to
        // goodsListView, and before bindClickListeners, which needs the bound views.
        bindViews(view);
        initAdapter();
        bindClickListeners();
        return view;
    }

    private void bindViews(View view) {

        allTabLayout = (LinearLayout) view.findViewById(R.id.all_tab);
        secondTabLayout = (LinearLayout) view.findViewById(R.id.second_tab);
        thirdTabLayout = (LinearLayout) view.findViewById(R.id.third_tab);

        goodsListView = (PullToRefreshListView) view.findViewById(R.id.goodslist);
        // getLoadingLayoutProxy(false, true) selects only the footer loading layout, so these
        // three labels apply to pull-up paging, not pull-down refresh.
        goodsListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");// 刚上拉时，显示的提示
        goodsListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        goodsListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示

        checkAllText = (TextView) view.findViewById(R.id.checkall);
        onekeyOnText = (TextView) view.findViewById(R.id.onekey_on);

        searchEditText = (EditText)view.findViewById(R.id.searchcontent);
        searchButton = (ImageView) view.findViewById(R.id.search_button);
        moreImage = (ImageView) view.findViewById(R.id.moreImage);
        moreImage.setVisibility(View.GONE);

        allTabIcon = (ImageView) view.findViewById(R.id.nav_tab_icon_all);
        secondTabIcon = (ImageView) view.findViewById(R.id.nav_tab_icon_sort_1);
        thirdTabIcon = (ImageView) view.findViewById(R.id.nav_tab_icon_sort_2);
    }

    private void bindClickListeners() {
        allTabLayout.setOnClickListener(this);
        secondTabLayout.setOnClickListener(this);
        thirdTabLayout.setOnClickListener(this);

        checkAllText.setOnClickListener(this);
        onekeyOnText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        moreImage.setOnClickListener(this);
    }

    /**
     * Returns false and shows a toast when the trimmed search text is empty; on true,
     * searchKeyword holds the text that the next loadProducts call will send.
     */
    private boolean checkSearchInput() {
        this.searchKeyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyword)) {
            Toast.makeText(getContext(), "请输入商品名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Resets to page 1 and notifies the adapter right away so stale rows disappear before the new
     * page arrives; used for pull-down and after a bulk put-on-sale.
     */
    private void onRefresh() {
        this.pageIndex = 1;
        this.productList.clear();
        adapter.notifyDataSetChanged();
        loadProducts(pageIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Every sort tab shares the same toggle on statusFilter: starting from 0, the first
            // tab click sends 1, the next click on any tab sends 0, and so on, so switching tabs
            // also flips the status filter.
            case R.id.all_tab:
                allTabIcon.setSelected(true);
                secondTabIcon.setSelected(false);
                thirdTabIcon.setSelected(false);
                // sortType is set before the status flip so the reload uses the new sort. These
                // cases clear the list and notify the adapter before the reload returns.
                this.sortType = 0;
                switch (statusFilter) {
                    case 1:
                        this.statusFilter = 0;
                        this.productList.clear();
                        this.pageIndex = 1;
                        loadProducts(1);
                        break;
                    case 0:
                        this.statusFilter = 1;
                        this.productList.clear();
                        this.pageIndex = 1;
                        loadProducts(1);
                        break;
                }
                adapter.notifyDataSetChanged();
                break;
            // Same reset and status toggle as the all tab, with sort type 1.
            case R.id.second_tab:
                this.sortType = 1;
                allTabIcon.setSelected(false);
                secondTabIcon.setSelected(true);
                thirdTabIcon.setSelected(false);
                switch (statusFilter) {
                    case 1:
                        this.statusFilter = 0;
                        this.productList.clear();
                        this.pageIndex = 1;
                        loadProducts(1);
                        break;
                    case 0:
                        this.statusFilter = 1;
                        this.productList.clear();
                        this.pageIndex = 1;
                        loadProducts(1);
                        break;
                }
                adapter.notifyDataSetChanged();
                break;
            // Same reset and status toggle as the all tab, with sort type 2.
            case R.id.third_tab:
                this.sortType = 2;
                allTabIcon.setSelected(false);
                secondTabIcon.setSelected(false);
                thirdTabIcon.setSelected(true);
                switch (statusFilter) {
                    case 1:
                        this.statusFilter = 0;
                        this.productList.clear();
                        this.pageIndex = 1;
                        loadProducts(1);
                        break;
                    case 0:
                        this.statusFilter = 1;
                        this.productList.clear();
                        this.pageIndex = 1;
                        loadProducts(1);
                        break;
                }
                adapter.notifyDataSetChanged();
                break;
            // Does nothing on an empty list; otherwise flips this button's selected state, shows
            // "取消" while all rows are checked and "全选" when unchecked, and copies the flag to
            // every loaded product.
            case R.id.checkall: {
                if (this.productList == null || this.productList.isEmpty()) {
                    return;
                }
                boolean isSelected = !v.isSelected();
                ((TextView)v).setText(isSelected ? "取消" : "全选");
                v.setSelected(isSelected);
                for (ProductsInfo p : productList) {
                    p.setIsSelected(isSelected);
                }
                adapter.notifyDataSetChanged();
            }
                break;
            // Builds four parallel comma-separated strings from the checked products whose factory
            // quantity is above 0; the comma is added before each entry after the first, so
            // position n in every string belongs to the same product.
            case R.id.onekey_on: {
                StringBuilder pIds = new StringBuilder();
                StringBuilder pLevelPrices = new StringBuilder();
                StringBuilder pCostPrices = new StringBuilder();
                StringBuilder pSalePrices = new StringBuilder();

                // With no loaded products nothing is sent and no toast is shown.
                if (productList != null && !productList.isEmpty()) {
                    for (int i = 0; i < productList.size(); i++) {
                        ProductsInfo info = productList.get(i);
                        // Checked rows that are out of stock are skipped; for example, checked A
                        // with quantity 3, B with 0 and C with 5 give ids "A,C".
                        if (info.isSelected() && info.getFactoryQuantity() > 0) {
                            if (pIds.length() > 0) {
                                pIds.append(",");
                                pLevelPrices.append(",");
                                pCostPrices.append(",");
                                pSalePrices.append(",");
                            }
                            pIds.append(info.getId());
                            // pLevelPrices is filled from getCostPrice and pCostPrices from
                            // getPrice; the user-type check below picks which of the two is sent.
                            pLevelPrices.append(info.getCostPrice());
                            pCostPrices.append(info.getPrice());
                            pSalePrices.append(info.getSalePrice());
                        }
                    }

                    String id = null, lp = null, sp = null;

                    // User types zero and five send the getCostPrice string, type one sends the
                    // getPrice string, both with sale prices; any other type leaves id null.
                    if (StatusChecks.isStatusZero(userInfo.getLoginUserType()) || StatusChecks.isStatusFive(userInfo.getLoginUserType())) {
                        id = pIds.toString();
                        lp = pLevelPrices.toString();
                        sp = pSalePrices.toString();

                    } else if (StatusChecks.isStatusOne(userInfo.getLoginUserType())) {
                        id = pIds.toString();
                        lp = pCostPrices.toString();
                        sp = pSalePrices.toString();

                    } else {
                        StatusChecks.isStatusTwo(userInfo.getLoginUserType());
                    }

                    // Catches both no eligible checked product and a user type that leaves id
                    // null, so no request is made in either case.
                    if (TextUtils.isEmpty(id)) {
                        showToast("请先选择商品");
                        return;
                    }
                    // Status 1 puts the products on sale; on success the whole list is reloaded so
                    // on-sale flags and stock come back from the server.
                    ShopApi.updownFactoryProduct(getContext(), id, lp, sp, 1, new ShopApi.ResultCallback<ApiResponse<String>>() {
                        @Override
                        public void onSuccess(ApiResponse<String> response) {
                            if (!response.isSuccess()) {
                                showToast(response.getMessage());
                                return;
                            }
                            //全体刷新
                            onRefresh();
                        }
                        @Override
                        public void onError(String errorMsg) {
                            showToast(errorMsg);
                        }
                    });

                }

            }
            break;
            // Reloads from page 1 with the new keyword only after the input passes
            // checkSearchInput; the list is cleared and the adapter notified before the request.
            case R.id.search_button: {
                if (!checkSearchInput()) {
                    return;
                }

                this.pageIndex = 1;
                this.productList.clear();
                adapter.notifyDataSetChanged();
                loadProducts(pageIndex);
            }
            break;
        }
    }

    /**
     * Requests one page of 20 products using the current filters, sort and keyword; results are
     * appended to productList, so pages build up until a reset clears it.
     */
    private void loadProducts(int pIndex) {
        ShopApi.getFactoryProductList(getActivity(), statusFilter, sortType, secondFilter,
                this.searchKeyword, this.firstTypeId, this.secondTypeId, this.thirdTypeId,
                pIndex, 20, new ShopApi.ResultCallback<ApiResponse<ProductsWrapperBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<ProductsWrapperBean> response) {
                        if (!response.isSuccess()) {
                            showToast(response.getMessage());
                            // On failure only pages above 1 roll pageIndex back, so a failed page
                            // 1 stays at 1 and a failed page 3 returns to 2, letting the next
                            // pull-up retry the same page.
                            if (pIndex > 1) pageIndex--;
                            goodsListView.onRefreshComplete();
                            return;
                        }
                        if (response.getData() == null || response.getData().getProducts() == null || response.getData().getProducts().isEmpty()) {
                            // An empty page always steps back, even for page 1: pageIndex 1
                            // becomes 0, and the next pull-up requests page 1 again.
                            pageIndex--;
                            goodsListView.onRefreshComplete();
                            return;
                        }
                        productList.addAll(response.getData().getProducts());
                        adapter.notifyDataSetChanged();
                        goodsListView.onRefreshComplete();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                        if (pIndex > 1) pageIndex--;
                        goodsListView.onRefreshComplete();
                    }
                });
    }

    /**
     * Creates the row click listener and the adapter, then attaches both to goodsListView and
     * wires pull-down to onRefresh and pull-up to the next page.
     */
    private void initAdapter() {
        itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedProduct = productList.get(position);
                if(selectedProduct == null) return;
                String id = selectedProduct.getId();
                switch(view.getId()){
                    // The checkbox view is toggled first and its new state copied into the
                    // product, so later rebinding and the bulk put-on-sale action both see the
                    // same choice.
                    case R.id.checkimage:{
                        view.setSelected(!view.isSelected());
                        productList.get(position).setIsSelected(view.isSelected());
                    }break;
                    case R.id.goodsImage:{
                        Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
                        intent.putExtra("goodsId", id);
                        startActivity(intent);
                    }break;
                    // Stock of exactly 0 blocks restocking with a toast; otherwise a quantity
                    // popup opens at the bottom of the screen, anchored to the tapped view.
                    case R.id.stockup_product_line: { //进货
                        if (selectedProduct.getFactoryQuantity() == 0) {
                            Toast.makeText(getActivity(), "商品库存不足", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new ProductNumberPopup(getActivity(), view, selectedProduct)
                                .showAtLocation(view, Gravity.BOTTOM, 0, 0);

                    }break;
                }
            }
        };//end listener
        // Views whose taps go to itemClickListener through bindClick; putonsale_line is skipped
        // there because bindItem attaches its own listener to it.
        final int[] columnIds = {R.id.goodsName, R.id.goodsFactory, R.id.factoryPrice, R.id.tv_retailprice, R.id.tv_recommend_price,
                R.id.stock, R.id.hasSaled, R.id.goodsImage,
                R.id.checkimage, R.id.putonsale_line, R.id.stockup_product_line};
        // Binds each product to a stockupgoodsitem row; because rows are recycled, every visible
        // state is set on each bind rather than left over from a previous product.
        adapter = new BaseListAdapter<ProductsInfo>(getActivity(), productList, R.layout.stockupgoodsitem) {

            @Override
            public void bindItem(final ViewHolder holder, final ProductsInfo product) {

                holder.setTextOrEmpty(R.id.goodsName, product.getName());
                holder.setTextOrEmpty(R.id.goodsFactory, product.getFactoryName());
                // User types zero, five and one see getPrice, other types getLevelCostPrice; a
                // value of -1 shows "[保密]" instead of an amount, while 12.5 shows the formatMoney
                // result followed by "元".
                double realPrice = 0;
                // 按用户类型选择显示的价格
                if (StatusChecks.isStatusZero(userInfo.getLoginUserType()) || StatusChecks.isStatusFive(userInfo.getLoginUserType()) ||
                        StatusChecks.isStatusOne(userInfo.getLoginUserType())) {
                    realPrice = product.getPrice();
                } else {
                    realPrice = product.getLevelCostPrice();
                }
                holder.setTextOrEmpty(R.id.factoryPrice, "出厂价: " + (realPrice == -1 ? "[保密]" : NumberFormatUtils.formatMoney(realPrice) + "元"));
                //零售价
                holder.setTextOrEmpty(R.id.tv_retailprice, NumberFormatUtils.formatMoney(product.getSalePrice()) + "元");

                holder.setTextOrEmpty(R.id.stock, "库存: " + product.getFactoryQuantity());
                holder.setTextOrEmpty(R.id.tv_total_sales_str, "总销量: " + product.getMerchantSaleCount());
                holder.setTextOrEmpty(R.id.tv_merchant_add_time, product.getCreatetime());

                //库存为0，商品显示卖完了
                if (product.getFactoryQuantity() == 0) {
                    holder.setVisibility(R.id.image_sale_out_bg, View.VISIBLE);
                    holder.setVisibility(R.id.image_sale_out, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.image_sale_out_bg, View.GONE);
                    holder.setVisibility(R.id.image_sale_out, View.GONE);
                }
                // Forces display mode on each bind, so a row left in price-edit mode for one
                // product does not carry over to the product that reuses the row.
                holder.setVisibility(R.id.llyt_price, View.VISIBLE);
                holder.setVisibility(R.id.llyt_price_edit, View.INVISIBLE);
                holder.setVisibility(R.id.llyt_sale_price, View.VISIBLE);
                holder.setVisibility(R.id.llyt_sale_price_edit, View.INVISIBLE);
                // An onsale value of 1 shows the orange "已上架" state; any other value shows the
                // white "上架" state.
                if(product.getOnsale() == 1){	//已上架
                    holder.setImageResource(R.id.putonsale_image, R.mipmap.putonsaleorange);
                    holder.setTextColor(R.id.putonsale_text, R.color.colorOrange);
                    holder.setTextOrEmpty(R.id.putonsale_text, "已上架");
                }else{
                    holder.setImageResource(R.id.putonsale_image, R.mipmap.putonsalewhite);
                    holder.setTextColor(R.id.putonsale_text, R.color.ddd);
                    holder.setTextOrEmpty(R.id.putonsale_text, "上架");
                }


                // Restores the checkbox from the model, which the checkimage tap and select-all
                // keep up to date.
                holder.setSelected(R.id.checkimage, product.getIsSelected());
                String url = product.getThumbnailStr();
                PhotoLoader.loadBasePhoto((ImageView) holder.findView(R.id.goodsImage), url);

                // Tags the button with the bound product; the callbacks below compare the tag with
                // their own product before touching views, because the row may have been rebound
                // to another product by the time the response arrives.
                holder.findView(R.id.putonsale_line).setTag(product);
                holder.findView(R.id.putonsale_line).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label drives the row's state machine: "上架" puts the product on sale
                        // or opens edit mode, "确定" sends edited prices, and "已上架" takes the
                        // product off sale.
                        String tips = holder.getTextValue(R.id.putonsale_text);
                        //上架商品
                        if (TextUtils.equals(tips, "上架")) {
                            // A stock of 0 or less blocks putting the product on sale.
                            if (product.getFactoryQuantity() <= 0) {
                                showToast("商品库存不足");
                                return;
                            }

                            // User types zero and five do not send yet: both inputs are cleared,
                            // current prices become hints, the label turns into "确定", and the next
                            // tap sends the prices.
                            if (StatusChecks.isStatusZero(userInfo.getLoginUserType()) || StatusChecks.isStatusFive(userInfo.getLoginUserType())) {
                                holder.setEditText(R.id.et_level_price, "");
                                holder.setEditHint(R.id.et_level_price, "￥" + NumberFormatUtils.formatMoney(product.getPrice()));
                                holder.setEditText(R.id.et_sale_price, "");
                                holder.setEditHint(R.id.et_sale_price, "￥" + NumberFormatUtils.formatMoney(product.getSalePrice()));
                                holder.focusEditText(R.id.et_level_price);
                                holder.setTextOrEmpty(R.id.putonsale_text, "确定");

                                holder.setVisibility(R.id.llyt_price, View.INVISIBLE);
                                holder.setVisibility(R.id.llyt_price_edit, View.VISIBLE);
                                holder.setVisibility(R.id.llyt_sale_price, View.INVISIBLE);
                                holder.setVisibility(R.id.llyt_sale_price_edit, View.VISIBLE);

                            } else if (StatusChecks.isStatusOne(userInfo.getLoginUserType())) {
                                String id = String.valueOf(product.getId());
                                String lp = String.valueOf(product.getPrice());
                                String sp = String.valueOf(product.getSalePrice());

                                ShopApi.updownFactoryProduct(getContext(), id, lp, sp, 1, new ShopApi.ResultCallback<ApiResponse<String>>() {
                                    @Override
                                    public void onSuccess(ApiResponse<String> response) {
                                        if (!response.isSuccess()) {
                                            showToast(response.getMessage());
                                            return;
                                        }
                                        // The model is updated before the tag check, so even if
                                        // the row now shows another product, this one appears on
                                        // sale when it is bound again.
                                        product.setOnsale(1);
                                        if (holder.findView(R.id.putonsale_line).getTag() != product) return;
                                        holder.setImageResource(R.id.putonsale_image, R.mipmap.putonsaleorange);
                                        holder.setTextColor(R.id.putonsale_text, R.color.colorOrange);
                                        holder.setTextOrEmpty(R.id.putonsale_text, "已上架");
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        showToast(errorMsg);
                                    }
                                });

                            } else {
                                String id = String.valueOf(product.getId());
                                ShopApi.updownFactoryProduct(getContext(), id, null, null, 1, new ShopApi.ResultCallback<ApiResponse<String>>() {
                                    @Override
                                    public void onSuccess(ApiResponse<String> response) {
                                        if (!response.isSuccess()) {
                                            showToast(response.getMessage());
                                            return;
                                        }
                                        product.setOnsale(1);
                                        if (holder.findView(R.id.putonsale_line).getTag() != product) return;
                                        holder.setImageResource(R.id.putonsale_image, R.mipmap.putonsaleorange);
                                        holder.setTextColor(R.id.putonsale_text, R.color.colorOrange);
                                        holder.setTextOrEmpty(R.id.putonsale_text, "已上架");
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        showToast(errorMsg);
                                    }
                                });
                            }
                        } else if (TextUtils.equals(tips, "确定")) {
                            // An empty input falls back to the current value; for example, leaving
                            // the sale price blank with getSalePrice 30.0 sends "30.0".
                            final String lp = TextUtils.isEmpty(holder.getEditTextValue(R.id.et_level_price)) ? String.valueOf(product.getPrice())
                                    : holder.getEditTextValue(R.id.et_level_price);
                            final String sp = TextUtils.isEmpty(holder.getEditTextValue(R.id.et_sale_price)) ? String.valueOf(product.getSalePrice())
                                    : holder.getEditTextValue(R.id.et_sale_price);
                            // Only user types zero and five act on "确定", matching the only types
                            // that open edit mode.
                            if (StatusChecks.isStatusZero(userInfo.getLoginUserType()) || StatusChecks.isStatusFive(userInfo.getLoginUserType())) {
                                final String id = String.valueOf(product.getId());

                                // Edit fields are hidden before the request, so the row is back in
                                // display mode whatever the response is.
                                holder.setVisibility(R.id.llyt_price, View.VISIBLE);
                                holder.setVisibility(R.id.llyt_price_edit, View.INVISIBLE);
                                holder.setVisibility(R.id.llyt_sale_price, View.VISIBLE);
                                holder.setVisibility(R.id.llyt_sale_price_edit, View.INVISIBLE);

                                ShopApi.updownFactoryProduct(getContext(), id, lp, sp, 1, new ShopApi.ResultCallback<ApiResponse<String>>() {
                                    @Override
                                    public void onSuccess(ApiResponse<String> response) {
                                        if (!response.isSuccess()) {
                                            showToast(response.getMessage());
                                            return;
                                        }
                                        // Entered prices are parsed back into the model, so later
                                        // binds show them without reloading the list.
                                        product.setSalePrice(Double.parseDouble(sp));
                                        product.setLevelCostPrice(Double.parseDouble(lp));
                                        product.setOnsale(1);
                                        if (holder.findView(R.id.putonsale_line).getTag() != product) return;
                                        holder.setTextOrEmpty(R.id.tv_retailprice, NumberFormatUtils.formatMoney(product.getSalePrice()) + "元");
                                        //推荐价
                                        holder.setTextOrEmpty(R.id.tv_recommend_price, NumberFormatUtils.formatMoney(product.getSalePrice()) + "元");
                                        holder.setImageResource(R.id.putonsale_image, R.mipmap.putonsaleorange);
                                        holder.setTextColor(R.id.putonsale_text, R.color.colorOrange);
                                        holder.setTextOrEmpty(R.id.putonsale_text, "已上架");
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        showToast(errorMsg);
                                    }
                                });
                            }


                        } else if (TextUtils.equals(tips, "已上架")) {
                            //下架商品
                            if (StatusChecks.isStatusZero(userInfo.getLoginUserType()) || StatusChecks.isStatusFive(userInfo.getLoginUserType())
                                    || StatusChecks.isStatusOne(userInfo.getLoginUserType()) || StatusChecks.isStatusTwo(userInfo.getLoginUserType())) {
                                String id = String.valueOf(product.getId());

                                ShopApi.updownFactoryProduct(getContext(), id, null, null, 0, new ShopApi.ResultCallback<ApiResponse<String>>() {
                                    @Override
                                    public void onSuccess(ApiResponse<String> response) {
                                        if (!response.isSuccess()) {
                                            showToast(response.getMessage());
                                            return;
                                        }
                                        // The model goes back to 0 and the label to "上架", so the
                                        // next tap on this row starts the put-on-sale path again.
                                        product.setOnsale(0);
                                        holder.setImageResource(R.id.putonsale_image, R.mipmap.putonsalewhite);
                                        holder.setTextColor(R.id.putonsale_text, R.color.ddd);
                                        holder.setTextOrEmpty(R.id.putonsale_text, "上架");
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        showToast(errorMsg);
                                    }
                                });

                            }

                        }
                    }
                });
            }

            @Override
            public void bindClick(final ViewHolder holder, final int position, final View.OnClickListener l) {
                // Every id in columnIds except putonsale_line is routed to the shared item
                // listener.
                for(int viewId:columnIds){
                    if(viewId != R.id.putonsale_line){
                        holder.setOnClickListener(viewId, l);
                    }
                }
            }

        };

        // The listener must be set before rows are bound so bindClick can hand it to each row.
        adapter.setItemClickListener(itemClickListener);
        goodsListView.setAdapter(adapter);
        goodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1 and reloads through onRefresh.
                onRefresh();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request; loadProducts lowers it again if
                // the page fails or comes back empty.
                pageIndex++;
                loadProducts(pageIndex);
            }
        });
    }

}
