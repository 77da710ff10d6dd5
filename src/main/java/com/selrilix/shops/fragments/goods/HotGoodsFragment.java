/*
 * Shows the merchant's product list in a paged pull-to-refresh view, filtered by the list kind
 * passed as the fragment argument, and lets the user search, sort, select rows, take selected
 * products off the shelf, toggle recommendation, edit a product's weight and open a product's
 * details. goodsList backs the adapter, and pageIndex, sortNumber, sortType, listType and
 * searchName together form the query that loadGoods posts. Actions that change the query clear
 * goodsList, notify the adapter, set pageIndex back to 1 and call loadGoods again. A successful
 * load appends rows it does not already hold, while failures and empty pages step pageIndex back
 * so the next pull-up asks for the same page.
 */
package com.selrilix.shops.fragments.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsDetail2Activity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.picker.WeightInputPopup;
import com.selrilix.shops.teashops.fragment.BaseFragment;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on its own header controls through onClick, while per-row clicks go to the
 * adapter's item listener built in setupGoodsList.
 */
public class HotGoodsFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout defaultSortLayout;
    private LinearLayout salesSortLayout;
    private LinearLayout priceSortLayout;
    private TextView checkAllText;
    private TextView offText;
    private TextView optionText;
    private BaseListAdapter<ProductsInfo> adapter;
    private ImageView searchButton;
    private PullToRefreshListView goodsListView;

    /**
     * Which column to sort by, set in onClick: 0 for the default header, 1 for sales, 2 for price.
     */
    private int sortNumber = 0;
    /**
     * Page number sent as startIndex; pull-up pre-increments it and failed or empty loads
     * decrement it again.
     */
    private int pageIndex = 1;
    /**
     * Rows per request; it is sent as pageSize on each load.
     */
    private int pageSize = 20;
    /**
     * Sort direction flag that alternates between 0 and 1 on each header click; it is shared by
     * all three headers.
     */
    private int sortType = 0;
    /**
     * Set in onCreate from the argument: 2 for "hot", 1 for "recommend", otherwise 0; it also
     * picks the recommend type on a row's recommend action.
     */
    private int listType = 0;
    /**
     * Name filter, sent only when non-empty; validateSearchInput overwrites it on each
     * search-button click.
     */
    private String searchName = "";
    /**
     * Backing list handed to the adapter, so it is cleared and added to in place and never
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<ProductsInfo> goodsList = new ArrayList<>();
    private BaseListAdapter.OnItemClickListener itemClickListener;
    private UserInfo userInfo;
    private ProductsInfo currentProduct;
    private EditText searchInput;
    private ImageView defaultSortArrow;
    private ImageView salesSortArrow;
    private ImageView priceSortArrow;
    private boolean loaded;
    private String type;
    private TextView emptyHint;

    /**
     * Must run before setupGoodsList and bindClickListeners, which use the views it looks up.
     */
    private void initViews(View rootView) {
        this.defaultSortLayout = (LinearLayout) rootView.findViewById(R.id.llDefaultSort);
        this.salesSortLayout = (LinearLayout) rootView.findViewById(R.id.llSalesSort);
        this.priceSortLayout = (LinearLayout) rootView.findViewById(R.id.llPriceSort);
        this.goodsListView = (PullToRefreshListView) rootView.findViewById(R.id.goodslist);
        this.searchButton = (ImageView) rootView.findViewById(R.id.search_button);
        this.checkAllText = (TextView) rootView.findViewById(R.id.checkall);
        this.offText = (TextView) rootView.findViewById(R.id.off);
        this.searchInput = (EditText) rootView.findViewById(R.id.searchcontent);
        this.defaultSortArrow = (ImageView) rootView.findViewById(R.id.ivDefaultArrow);
        this.salesSortArrow = (ImageView) rootView.findViewById(R.id.ivSalesArrow);
        this.priceSortArrow = (ImageView) rootView.findViewById(R.id.ivPriceArrowUp);
        this.emptyHint = (TextView) rootView.findViewById(R.id.tv_empty_hint);
        this.optionText = (TextView) rootView.findViewById(R.id.tv_option);
        // The default-sort arrow starts selected to match sortNumber 0.
        this.defaultSortArrow.setSelected(true);
        this.salesSortArrow.setSelected(false);
        this.priceSortArrow.setSelected(false);

        this.emptyHint.setVisibility(View.GONE);
    }

    /**
     * Returns false and shows a toast when the trimmed text is empty.
     */
    private boolean validateSearchInput() {
        String searchText = this.searchInput.getText().toString().trim();
        // Stored before the check, so an empty search still clears the filter that later loads
        // will use, even though no load runs now.
        this.searchName = searchText;
        if (!TextUtils.isEmpty(searchText)) {
            return true;
        }
        Toast.makeText(getContext(), "商品名称不能为空", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Posts the current query and, on success, appends the returned products to goodsList,
     * skipping ones it already holds.
     */
    private void loadGoods(int startIndex) {
        // Refreshes userInfo from the session on each load; recommendProducts and
        // updateProductWeight rely on this field having been set here.
        this.userInfo = UserSession.getInstance(getActivity().getApplicationContext()).getLoginUser();
        HashMap params = new HashMap();
        params.put("merchantId", String.valueOf(this.userInfo.getMerchantId()));
        params.put("merchantUserId", String.valueOf(this.userInfo.getId()));
        params.put("sysToken", this.userInfo.getSysToken());
        params.put("userType", String.valueOf(this.userInfo.getIsService()));
        // The page number is what gets sent here; the caller passes pageIndex or the literal 1.
        params.put("startIndex", String.valueOf(startIndex));
        params.put("pageSize", String.valueOf(this.pageSize));
        params.put("sortNumber", String.valueOf(this.sortNumber));
        params.put("sortType", String.valueOf(this.sortType));
        params.put("listType", String.valueOf(this.listType));

        // Leaving the name key out means no name filter.
        if (!TextUtils.isEmpty(this.searchName)) {
            params.put("name", this.searchName);
        }

        String url = "https://shop-api.example/qytapi/goods/list";
        // Only the logged copy drops sysToken; the posted params still carry it.
        HashMap logParams = new HashMap(params);
        logParams.remove("sysToken");
        Log.d("+++", url + logParams);

        // The callback below undoes the pageIndex step on a failure flag, a JSON error, an empty
        // page or a network error.
        HttpRequests.postRequestSkipNull(getActivity(), url, "merchantProductsList", params, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject apiResponse = new JSONObject(response);
                    // A reply without success true rolls pageIndex back and shows the server's
                    // info text.
                    if (!apiResponse.optBoolean("success")) {
                        HotGoodsFragment.this.pageIndex--;
                        String errorInfo = apiResponse.optString("info");
                        Toast.makeText(HotGoodsFragment.this.getActivity(), errorInfo, Toast.LENGTH_SHORT).show();
                    } else {
                        apiResponse.optString("data");
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // Gson turns the JSON array into a generic List of maps; each element is
                        // then turned back into JSON and parsed as a ProductsInfo.
                        List list = gson.fromJson(apiResponse.getJSONObject("data").getJSONArray("list").toString(), List.class);

                        if (!list.isEmpty()) {
                            for(Object object : list) {
                                ProductsInfo productsInfo = gson.fromJson(gson.toJson(object), ProductsInfo.class);
                                // contains relies on ProductsInfo's equals, so a product repeated
                                // across pages is added only once.
                                if (!HotGoodsFragment.this.goodsList.contains(productsInfo)) {
                                    HotGoodsFragment.this.goodsList.add(productsInfo);
                                }
                            }
                            HotGoodsFragment.this.loaded = true;
                            HotGoodsFragment.this.adapter.notifyDataSetChanged();
                        } else {
                            CommonUtils.showToast("暂无商品");
                            // An empty page leaves goodsList unchanged and rolls pageIndex back;
                            // for example, after pull-up moves pageIndex from 3 to 4 with no rows
                            // returned, it goes back to 3.
                            HotGoodsFragment.this.pageIndex--;
                        }
                    }
                } catch (JSONException e) {
                    // A missing data or list key lands here and rolls the page back in the same
                    // way.
                    HotGoodsFragment.this.pageIndex--;
                    e.printStackTrace();
                }
                // Ends the pull spinner on each path through onSuccess.
                HotGoodsFragment.this.goodsListView.onRefreshComplete();
                // Passes true when nothing is loaded, including after a failed first page.
                HotGoodsFragment.this.setContentVisible(HotGoodsFragment.this.goodsList.isEmpty());
            }

            @Override
            public void onError(VolleyError volleyError) {
                // The network error path rolls back the page and stops the spinner, but does not
                // call setContentVisible.
                HotGoodsFragment.this.pageIndex--;
                Toast.makeText(HotGoodsFragment.this.getActivity(), "networkError", Toast.LENGTH_SHORT).show();
                HotGoodsFragment.this.goodsListView.onRefreshComplete();
            }
        });
    }

    /**
     * param1 is read in onCreate, where "hot" and "recommend" choose the list kind.
     */
    public static HotGoodsFragment newInstance(String param1) {
        HotGoodsFragment fragment = new HotGoodsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * productIds is a comma-joined id list. On success the loaded rows are dropped and loading
     * restarts from page 1.
     */
    private void offShelfProducts(String productIds, int i2) {
        // Passes status 0 with two nulls to updownFactoryProduct for the joined ids.
        ShopApi.updownFactoryProduct(getContext(), productIds, null, null, 0, new ShopApi.ResultCallback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                if (response.isSuccess()) {
                    Toast.makeText(HotGoodsFragment.this.getActivity(), "商品下架成功", Toast.LENGTH_SHORT).show();
                    // On success the list is emptied and reloaded from page 1, so taken-off rows
                    // are refetched instead of being removed one by one.
                    HotGoodsFragment.this.goodsList.clear();
                    HotGoodsFragment.this.adapter.notifyDataSetChanged();
                    HotGoodsFragment.this.pageIndex = 1;
                    HotGoodsFragment.this.loadGoods(HotGoodsFragment.this.pageIndex);
                    return;
                }
                HotGoodsFragment.this.showToast(response.getMessage());
            }

            @Override
            public void onError(String message) {
                HotGoodsFragment.this.showToast(message);
            }
        });
    }

    /**
     * Posts a recommend change for productIds and, on success, reloads from page 1; it does
     * nothing while userInfo is still null.
     */
    private void recommendProducts(String productIds, int recommendType, int isRecommend) {
        // userInfo is set only by loadGoods, so this call is skipped until a load has run.
        if (this.userInfo != null) {
            HashMap params = new HashMap();
            params.put("merchantId", String.valueOf(this.userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(this.userInfo.getId()));
            params.put("sysToken", this.userInfo.getSysToken());
            params.put("userType", String.valueOf(this.userInfo.getIsService()));
            params.put("productIds", productIds);
            params.put("type", String.valueOf(recommendType));
            params.put("isRecommend", String.valueOf(isRecommend));

            String url = "https://shop-api.example/qytapi/product/recommend-product";
            HashMap logParams = new HashMap(params);
            logParams.remove("sysToken");
            Log.d("+++", "url:" + url + logParams);

            HttpRequests.postRequestSkipNull(getActivity(), url, "recommendProducts", params, new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject apiResponse = new JSONObject(response);
                        if (apiResponse.optBoolean("success")) {
                            // isRecommend 0 shows the cancel message and 1 shows the success
                            // message; other values show no toast but still reload.
                            switch (isRecommend) {
                                case 0:
                                    Toast.makeText(HotGoodsFragment.this.getActivity(), "取消推荐成功", Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                    Toast.makeText(HotGoodsFragment.this.getActivity(), "推荐成功", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            // The reload is what shows the new recommend state, since no row is
                            // changed in place.
                            HotGoodsFragment.this.goodsList.clear();
                            HotGoodsFragment.this.adapter.notifyDataSetChanged();
                            HotGoodsFragment.this.pageIndex = 1;
                            HotGoodsFragment.this.loadGoods(HotGoodsFragment.this.pageIndex);
                            return;
                        }
                        String errorInfo = apiResponse.optString("info");
                        Toast.makeText(HotGoodsFragment.this.getActivity(), errorInfo, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Toast.makeText(HotGoodsFragment.this.getActivity(), "NetError", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Wires the header controls and search views to onClick.
     */
    private void bindClickListeners() {
        this.defaultSortLayout.setOnClickListener(this);
        this.salesSortLayout.setOnClickListener(this);
        this.priceSortLayout.setOnClickListener(this);
        this.checkAllText.setOnClickListener(this);
        this.checkAllText.setOnClickListener(this);
        this.optionText.setOnClickListener(this);
        this.offText.setOnClickListener(this);
        this.searchInput.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
    }

    /**
     * Posts a new weight for a single product; on success it only shows a toast and does not
     * reload, so a row's weight text changes on the next load.
     */
    private void updateProductWeight(String productId, String weight) {
        if (this.userInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(this.userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(this.userInfo.getId()));
            params.put("sysToken", this.userInfo.getSysToken());
            params.put("userType", String.valueOf(this.userInfo.getIsService()));
            // listType is sent here along with the product and weight.
            params.put("listType", String.valueOf(this.listType));
            params.put("productId", productId);
            params.put("weight", weight);
            HttpRequests.postRequestSkipNull(getActivity(), "https://shop-api.example/qytapi/product/mod-product-weight", "setWeightProducts", params, new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject apiResponse = new JSONObject(response);
                        boolean success = apiResponse.optBoolean("success");
                        Log.d("+++", "onMySuccess: " + success);
                        if (success) {
                            Toast.makeText(HotGoodsFragment.this.getActivity(), "编辑权值成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HotGoodsFragment.this.getActivity(), apiResponse.optString("info"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Toast.makeText(HotGoodsFragment.this.getActivity(), "networkError", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the adapter over goodsList, routes row clicks by view id, and sets pull-down to
     * restart from page 1 and pull-up to fetch the next page.
     */
    private void setupGoodsList() {
        // Uses the default locale with at most two decimals, so a price of 3.14159 is shown as
        // 3.14.
        final NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);

        (this.adapter = new BaseListAdapter<ProductsInfo>(getActivity(), this.goodsList, R.layout.recommditem) {
            @Override
            public void bindItem(ViewHolder viewHolder, ProductsInfo productsInfo) {
                viewHolder.setTextOrEmpty(R.id.goodsName, productsInfo.getName());
                viewHolder.setTextOrEmpty(R.id.goodsFactory, productsInfo.getFactoryName());
                // A price of exactly -1.0 shows the placeholder label instead of a number.
                viewHolder.setTextOrEmpty(R.id.factoryPrice, "出厂价:" + (productsInfo.getPrice() == -1.0d ? "[保密]" : numberFormat.format(productsInfo.getPrice())));
                viewHolder.setTextOrEmpty(R.id.tv_retailprice, String.valueOf(numberFormat.format(productsInfo.getSalePrice())));
                viewHolder.setTextOrEmpty(R.id.stock, "库存:" + productsInfo.getStock());
                viewHolder.setTextOrEmpty(R.id.hasSaled, "已售:" + productsInfo.getMerchantSaleCount());
                viewHolder.setTextOrEmpty(R.id.totalsaleNo, "总销量:" + productsInfo.getSales());
                viewHolder.setTextOrEmpty(R.id.weight_text, "权值:" + productsInfo.getWeight());
                viewHolder.setSelected(R.id.checkimage, productsInfo.getIsSelected());
                // The recommend and hot icons are hidden when their flag is anything other than 1,
                // and views are reused, so both branches are needed.
                if (productsInfo.getIsRecommend() == 1) {//推荐
                    viewHolder.setVisibility(R.id.iv_icon_recommend, View.VISIBLE);
                    viewHolder.setImageResource(R.id.iv_icon_recommend, R.mipmap.recommend_icon);
                } else {
                    viewHolder.setVisibility(R.id.iv_icon_recommend, View.GONE);
                }
                if (productsInfo.getIsHot() == 1) {//热销
                    viewHolder.setVisibility(R.id.iv_icon_hot, View.VISIBLE);
                    viewHolder.setImageResource(R.id.iv_icon_hot, R.mipmap.hot);
                } else {
                    viewHolder.setVisibility(R.id.iv_icon_hot, View.GONE);
                }

                String imgUrl = productsInfo.getThumbnailStr();
                // The product's thumbnail URL is loaded into the row image.
                PhotoLoader.loadClickablePhoto((ImageView) viewHolder.findView(R.id.goodsImage), imgUrl, HotGoodsFragment.this.getActivity());
            }

            @Override
            public void bindClick(ViewHolder viewHolder, int position, View.OnClickListener onClickListener) {
                // Each id in columns gets the adapter's listener, which passes the clicked view
                // and row position to onItemClick.
                for(int i = 0; i < columns.length; ++i) {
                    viewHolder.setOnClickListener(columns[i], onClickListener);
                }
            }
        }).setItemClickListener(this.itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked row is saved as currentProduct, and its id is what the cases below
                // send; a null row gives an empty id.
                HotGoodsFragment.this.currentProduct = HotGoodsFragment.this.goodsList.get(position);
                String productId = HotGoodsFragment.this.currentProduct != null ? HotGoodsFragment.this.currentProduct.getId() : "";
                switch (view.getId()) {
                    // The view's selected state is mirrored into the product, so it survives row
                    // reuse and is what the off-shelf button reads.
                    case R.id.checkimage:
                        view.setSelected(!view.isSelected());
                        HotGoodsFragment.this.goodsList.get(position).setIsSelected(view.isSelected());
                        break;
                    case R.id.goodsImage:
                        Intent goodsDetailIntent = new Intent(HotGoodsFragment.this.getActivity(), GoodsDetail2Activity.class);
                        goodsDetailIntent.putExtra("goodsId", productId);
                        HotGoodsFragment.this.startActivity(goodsDetailIntent);
                        break;
                    // Recommend cancels with isRecommend 0: type 0 for the recommend list and type
                    // 1 for the hot list; in the default list no request is sent.
                    case R.id.recommend_line:
                        if (HotGoodsFragment.this.listType == 1) {
                            HotGoodsFragment.this.recommendProducts(String.valueOf(productId), 0, 0);
                        } else if (HotGoodsFragment.this.listType == 2) {
                            HotGoodsFragment.this.recommendProducts(String.valueOf(productId), 1, 0);
                        }
                        // The icon and label toggle right away on the client, before the server
                        // replies, and whatever the list kind is.
                        TextView recommendText = (TextView) view.findViewById(R.id.recommend_text);
                        ImageView recommendImage = (ImageView) view.findViewById(R.id.recommend_Image);
                        recommendImage.setSelected(!recommendImage.isSelected());
                        recommendText.setSelected(!recommendText.isSelected());
                        break;
                    case R.id.share_line:
                        // Passes the row's share URL, name as title, thumbnail and name again as
                        // subtitle.
                        HotGoodsFragment.this.shareProduct(HotGoodsFragment.this.goodsList.get(position).getShareUrl(), HotGoodsFragment.this.goodsList.get(position).getName(), HotGoodsFragment.this.goodsList.get(position).getThumbnailStr(), HotGoodsFragment.this.goodsList.get(position).getName());

                        TextView shareText = (TextView) view.findViewById(R.id.share_text);
                        ImageView shareImage = (ImageView) view.findViewById(R.id.share_Image);

                        shareText.setSelected(!shareText.isSelected());
                        shareImage.setSelected(!shareImage.isSelected());
                        break;
                    case R.id.weight_line:
                        // The popup is given the clicked view and row position; the confirmed
                        // weight goes to updateProductWeight with the productId captured above,
                        // not with the itemId the popup returns.
                        new WeightInputPopup(HotGoodsFragment.this.getActivity(), view, position).setListener(new WeightInputPopup.WeightListener() {
                            @Override
                            public void onWeightConfirmed(String weight, int itemId) {
                                HotGoodsFragment.this.updateProductWeight(productId, weight);
                            }
                        });

                        ImageView weightImage = (ImageView) view.findViewById(R.id.weight_add_image);
                        TextView weightText = (TextView) view.findViewById(R.id.weight_add_text);

                        weightImage.setSelected(!weightImage.isSelected());
                        weightText.setSelected(!weightText.isSelected());
                        break;
                }
            }
        });

        this.goodsListView.setAdapter(this.adapter);
        // OnListener2 splits the two pull directions into separate calls.
        this.goodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-down goes back to page 1 and drops the old rows before loading.
                HotGoodsFragment.this.pageIndex = 1;
                HotGoodsFragment.this.goodsList.clear();
                HotGoodsFragment.this.adapter.notifyDataSetChanged();
                HotGoodsFragment.this.loadGoods(HotGoodsFragment.this.pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pre-increment, so from page 1 this loads page 2; loadGoods steps it back if the
                // page fails or is empty.
                HotGoodsFragment.this.loadGoods(++HotGoodsFragment.this.pageIndex);
            }
        });
    }

    /**
     * Row view ids whose clicks reach onItemClick; an id missing here never triggers its case
     * there.
     */
    private int[] columns = new int[] {
            R.id.goodsName,
            R.id.goodsFactory,
            R.id.factoryPrice,
            R.id.llPriceSort,
            R.id.stock,
            R.id.hasSaled,
            R.id.totalsaleNo,
            R.id.weight_text,
            R.id.goodsImage,
            R.id.checkimage,
            R.id.recommend_line, R.id.weight_line, R.id.share_line,
            R.id.iv_icon_recommend, R.id.iv_icon_hot
    };

    private void shareProduct(String shareUrl, String title, String imageUrl, String subtitle) {

    }

    /**
     * Handles header and toolbar clicks; ids with no case fall to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.search_button:
                if (!validateSearchInput()) {
                    return;
                }
                this.pageIndex = 1;
                this.goodsList.clear();
                this.adapter.notifyDataSetChanged();
                loadGoods(this.pageIndex);
                break;
            // Flips the button state and sets the same selected flag on each loaded product; the
            // label then offers the opposite action.
            case R.id.checkall:
                view.setSelected(!view.isSelected());

                boolean selected = view.isSelected();
                ((TextView) view).setText(!selected ? "全选" : "全不选");

                List<ProductsInfo> list = this.goodsList;
                if (list != null) {
                    for(ProductsInfo productsInfo : list) {
                        productsInfo.setIsSelected(selected);
                    }
                    this.adapter.notifyDataSetChanged();
                }
                break;
            // Each sort header sets its sortNumber and flips the shared sortType before reloading
            // page 1.
            case R.id.llDefaultSort:
                this.defaultSortArrow.setSelected(true);
                this.salesSortArrow.setSelected(false);
                this.priceSortArrow.setSelected(false);
                this.sortNumber = 0;

                // sortType is flipped, not reset, so changing header keeps alternating: default
                // click from 0 gives 1, then a sales click gives 0.
                switch (this.sortType) {
                    case 0:
                        this.sortType = 1;
                        this.goodsList.clear();
                        this.adapter.notifyDataSetChanged();
                        this.pageIndex = 1;
                        loadGoods(1);
                        break;
                    case 1:
                        this.sortType = 0;
                        this.goodsList.clear();
                        this.adapter.notifyDataSetChanged();
                        this.pageIndex = 1;
                        loadGoods(1);
                        break;
                }
                break;
            // Sales sort is sortNumber 1, with the same flip of sortType and the same reload as
            // the default header.
            case R.id.llSalesSort:
                this.defaultSortArrow.setSelected(false);
                this.salesSortArrow.setSelected(true);
                this.priceSortArrow.setSelected(false);
                this.sortNumber = 1;

                switch (this.sortType) {
                    case 0:
                        this.sortType = 1;
                        this.goodsList.clear();
                        this.adapter.notifyDataSetChanged();
                        this.pageIndex = 1;
                        loadGoods(1);
                        break;
                    case 1:
                        this.sortType = 0;
                        this.defaultSortArrow.setSelected(false);
                        this.salesSortArrow.setSelected(true);
                        this.priceSortArrow.setSelected(false);
                        this.goodsList.clear();
                        this.adapter.notifyDataSetChanged();
                        this.pageIndex = 1;
                        loadGoods(1);
                        break;
                }
                break;
            // Price sort is sortNumber 2; unlike the other two headers it leaves the arrow states
            // as they are.
            case R.id.llPriceSort:
                this.sortNumber = 2;

                // Same flip of sortType and reload of page 1 as the other headers.
                switch (this.sortType) {
                    case 0:
                        this.sortType = 1;
                        this.goodsList.clear();
                        this.adapter.notifyDataSetChanged();
                        this.pageIndex = 1;
                        loadGoods(1);
                        break;
                    case 1:
                        this.sortType = 0;
                        this.goodsList.clear();
                        this.adapter.notifyDataSetChanged();
                        this.pageIndex = 1;
                        loadGoods(1);
                        break;
                }
                break;
            // Collects selected products into a comma-separated id string; with none selected it
            // shows a toast and sends nothing.
            case R.id.off:
                String productIds = "";
                List<ProductsInfo> loadedGoods = this.goodsList;
                if (loadedGoods != null) {
                    Iterator<ProductsInfo> it = loadedGoods.iterator();
                    while (it.hasNext()) {
                        ProductsInfo next = it.next();
                        if (next.getIsSelected()) {
                            // Each id is followed by a comma, so selecting ids 12 and 40 gives
                            // "12,40,".
                            productIds = productIds + next.getId() + ",";
                        }
                    }
                }
                if (productIds.length() > 0) {
                    // The trailing comma is removed here, so "12,40," becomes "12,40".
                    offShelfProducts(productIds.substring(0, productIds.length() - 1), 0);
                    break;
                } else {
                    Toast.makeText(getActivity(), "请先选择商品", Toast.LENGTH_SHORT).show();
                    break;
                }
        }
    }

    /**
     * Turns the param1 argument into listType before any view or load exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("param1");
            // Any value other than "hot" or "recommend" leaves listType at 0.
            switch (type) {
                case "hot":
                    this.listType = 2;
                    break;
                case "recommend":
                    this.listType = 1;
                    break;
            }
        }
    }

    /**
     * Inflates the layout, starts the first page load, then sets up views, adapter and listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hotgoods, container, false);

        // The first load starts before the views and adapter are set up; it reads the session user
        // itself.
        loadGoods(this.pageIndex);
        // The view setup calls run in this order because setupGoodsList and bindClickListeners use
        // the fields that initViews assigns.
        initViews(rootView);
        setupGoodsList();
        bindClickListeners();
        return rootView;
    }
}
