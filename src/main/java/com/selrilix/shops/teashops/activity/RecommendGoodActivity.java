/*
 * Lets the user pick one goods item from a searchable, sortable list and share a link recommending
 * it for an article. initView2 reads the article id, share URL and title from the intent, sets up
 * three sort headers and the list, and then refresh loads page 1 through loadGoods, which replaces
 * the list and clears the selection. Tapping a row moves a single selection. The apply button
 * posts the article and goods ids to recommendGoods and appends the returned id to the share URL
 * before passing it to share. Search and each sort header change the keyword or sort state and
 * then refresh.
 */
package com.selrilix.shops.teashops.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.callback.IntCallback;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.adapter.RecommendProductAdapter;
import com.selrilix.shops.teashops.entity.Goods;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.telladex.share.XmShareAction;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendGoodActivity extends BaseBusActivity {

    @Inject
    ShopApi apiService;

    @Inject
    LoginUser loginUser;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search_keyword)
    EditText etSearchKeyword;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.llyt_sort_time)
    LinearLayout llytSortTime;
    @BindView(R.id.tv_sort_time)
    TextView tvSortTime;
    @BindView(R.id.iv_sort_time_hint)
    ImageView ivSortTimeHint;
    @BindView(R.id.llyt_sort_sale_volume)
    LinearLayout llytSortSaleVolume;
    @BindView(R.id.tv_sort_sale_volume)
    TextView tvSortSaleVolume;
    @BindView(R.id.iv_sort_sale_volume_hint)
    ImageView ivSortSaleVolumeHint;
    @BindView(R.id.llyt_sort_sale_price)
    LinearLayout llytSortSalePrice;
    @BindView(R.id.tv_sort_sale_price)
    TextView tvSortSalePrice;
    @BindView(R.id.iv_sort_sale_price_hint)
    ImageView ivSortSalePriceHint;
    @BindView(R.id.rv_product_list)
    EasyRecyclerView rvProductList;
    @BindView(R.id.tv_apply)
    TextView tvApply;

    private RecommendProductAdapter goodsAdapter;
    /**
     * Defaults to -1 when the ArticleId extra is missing, and is then sent as contentId "-1".
     */
    private int articleId;
    private String shareTitle;
    private String shareUrl;
    /**
     * Null or empty means nothing is selected, and the apply button then refuses to send a
     * request.
     */
    private String selectedGoodsId;

    private int page = 1;
    /**
     * Trimmed search text, sent as the name parameter; the default sends an empty name.
     */
    private String keyword = "";
    private int sortType = 0; // 0: 按时间(默认); 1: 按销量; 2: 按价格
    /**
     * Keyed by sortType; an entry flips only when its own header is clicked, so a header keeps its
     * last direction while another header is active.
     */
    private Map<Integer, Integer> sortStates = new HashMap<>(); // 三种排序方式各自的切换状态: 0 或 1
    /**
     * Adapter index of the selected row, or -1 when none; it is kept in step with selectedGoodsId
     * and reset whenever the list is replaced.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_good;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        articleId = getIntent().getIntExtra("ArticleId", -1);
        getIntent().getStringExtra("Number"); // 用不上
        shareUrl = getIntent().getStringExtra("url");
        shareTitle = getIntent().getStringExtra("title");

        // All three states start at 0, so the first click on any header sends 1 for that header.
        sortStates.put(0, 0);
        sortStates.put(1, 0);
        sortStates.put(2, 0);

        // The enabled hint marks the active sort column; time is active here to match the initial
        // sortType of 0.
        ivSortTimeHint.setEnabled(true);
        ivSortSaleVolumeHint.setEnabled(false);
        ivSortSalePriceHint.setEnabled(false);

        rvProductList.setLayoutManager(new LinearLayoutManager(currentActivity));
        rvProductList.setRefreshingColorResources(R.color.text_color_primary_893E20);
        rvProductList.addItemDecoration(new com.selrilix.shops.adapter.BottomSpacingDecoration(32));
        goodsAdapter = new RecommendProductAdapter(currentActivity);
        goodsAdapter.setNoMore(R.layout.view_nomore);
        goodsAdapter.setListener(new IntCallback() {
            @Override
            public void accept(int position) {
                List<Goods> goods = goodsAdapter.getAllData();
                // Single-selection rule: the first tap selects a row, and tapping another row
                // deselects the old one and selects the new, updating both rows. Tapping the
                // selected row again does nothing, so a selection can be moved but not cleared.
                // Example: with row 2 selected, tapping row 5 clears row 2, selects row 5 and sets
                // selectedPosition to 5.
                if (selectedPosition == -1) {
                    selectedPosition = position;
                    Goods data = goods.get(position);
                    data.setSelected(true);
                    selectedGoodsId = data.getId();
                    goodsAdapter.update(data, position);
                } else if (selectedPosition != position) {
                    Goods oldData = goods.get(selectedPosition);
                    oldData.setSelected(false);
                    goodsAdapter.update(oldData, selectedPosition);

                    Goods data = goods.get(position);
                    data.setSelected(true);
                    selectedGoodsId = data.getId();
                    goodsAdapter.update(data, position);
                    selectedPosition = position;
                }
            }
        });
        // setAdapterWithProgress shows the progress view until the first data arrives.
        rvProductList.setAdapterWithProgress(goodsAdapter);
        rvProductList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The first load goes through refresh, the same path as swipe-to-refresh.
        refresh();
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.llyt_sort_time, R.id.llyt_sort_sale_volume, R.id.llyt_sort_sale_price, R.id.tv_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // The keyword takes effect only when the search icon is tapped, not as the user
                // types.
                keyword = etSearchKeyword.getText().toString().trim();
                refresh();
                break;
            case R.id.llyt_sort_time:
                sortType = 0;
                ivSortTimeHint.setEnabled(true);
                ivSortSaleVolumeHint.setEnabled(false);
                ivSortSalePriceHint.setEnabled(false);

                int temp = 0;
                // Each header click flips that header's direction. For example, the first click on
                // time stores 1 and selects the hint, and the next click stores 0 and deselects
                // it.
                if (sortStates.get(sortType) == 0) {
                    ivSortTimeHint.setSelected(true);
                    temp = 1;
                } else {
                    ivSortTimeHint.setSelected(false);
                    temp = 0;
                }
                sortStates.put(sortType, temp);
                refresh();
                break;
            case R.id.llyt_sort_sale_volume:
                // Switching headers flips the new header's own stored direction and leaves time's
                // as it was. From the initial state, a volume click sends sortNumber 1 with
                // sortType 1.
                sortType = 1;
                ivSortTimeHint.setEnabled(false);
                ivSortSaleVolumeHint.setEnabled(true);
                ivSortSalePriceHint.setEnabled(false);

                temp = 0;
                if (sortStates.get(sortType) == 0) {
                    ivSortSaleVolumeHint.setSelected(true);
                    temp = 1;
                } else {
                    ivSortSaleVolumeHint.setSelected(false);
                    temp = 0;
                }
                sortStates.put(sortType, temp);
                refresh();
                break;
            case R.id.llyt_sort_sale_price:
                sortType = 2;
                ivSortTimeHint.setEnabled(false);
                ivSortSaleVolumeHint.setEnabled(false);
                ivSortSalePriceHint.setEnabled(true);

                temp = 0;
                // Price uses the same flip as the other two headers, under key 2.
                if (sortStates.get(sortType) == 0) {
                    ivSortSalePriceHint.setSelected(true);
                    temp = 1;
                } else {
                    ivSortSalePriceHint.setSelected(false);
                    temp = 0;
                }
                sortStates.put(sortType, temp);
                refresh();
                break;
            case R.id.tv_apply:
                // Both a null and an empty id stop here with a toast, and no request is made.
                if (TextUtils.isEmpty(selectedGoodsId)) {
                    showToast("请先选中要推荐的商品！");
                    break;
                }

                // The progress dialog is dismissed on both the success path and the error path.
                showProgress("获取分享信息中...");
                apiService.recommendGoods(new HashMap<String, String>() {{
                    put("contentId", String.valueOf(articleId));
                    put("goodsId", selectedGoodsId);
                }}).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        dismissProgress();
                        showToast(e.content);
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        dismissProgress();
                        // result.get("id") is a JsonElement, so the concatenation uses its JSON
                        // text; a numeric id 42 yields shareUrl + "&spId=42".
                        String wxMpUrl = shareUrl + "&spId=" + result.get("id");
                        share(wxMpUrl, shareTitle, "", "");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void loadGoods(int page) {
        // The parameter names differ from the fields: sortNumber carries the column (sortType) and
        // sortType carries that column's 0/1 direction from sortStates. Example: price clicked
        // once sends sortNumber 2 and sortType 1.
        apiService.listGoodsPaged(new HashMap<String, String>() {{
            // pageIndex comes from the method argument, not from the page field.
            put("pageIndex", String.valueOf(page));
            put("sortNumber", String.valueOf(sortType));
            put("sortType", String.valueOf(sortStates.get(sortType)));
            put("name", keyword);
        }}).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Goods.Result>() {
            @Override
            protected void onHttpError(@NonNull HttpError e) {
                showToast(e.content);
            }

            @Override
            public void onSuccess(Goods.Result result) {
                // The whole list is replaced and row indexes change, so the selection is cleared
                // here to keep selectedPosition from pointing at a different item.
                goodsAdapter.clear();
                selectedPosition = -1;
                selectedGoodsId = null;
                goodsAdapter.addAll(result.list);
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    public void refresh() {
        page = 1;
        // Resets page to 1 and requests that first page; the response then replaces the list.
        loadGoods(1);
    }

    private void share(String wxMpUrl, String shareTitle, String shareDescription, String shareImageUrl) {
        // Only the title and URL are placed on the share builder, and build().share() starts the
        // share from this activity.
        XmShareAction.Builder builder = new XmShareAction.Builder(this);
        builder.setTitle(shareTitle);
        builder.setUrl(wxMpUrl);
        builder.build().share();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
