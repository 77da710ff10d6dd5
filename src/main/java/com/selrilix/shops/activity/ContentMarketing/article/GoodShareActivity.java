/*
 * Shows the logged-in merchant's goods in a paged pull-to-refresh list, lets the user tick
 * products, and then, depending on the "type" extra, either hands the chosen product back to the
 * calling screen or records a recommendation for an article and shares that article. onCreate
 * reads the extras, finds the views, requests page 1 and builds the adapter over goodsList, which
 * every load appends to. Checkbox taps rebuild selectedIds and selectedProduct, and the finish
 * button reads them. Sorting and search clear the list and start again from page 1. In the article
 * path, submitRecommend must run before appendNumberParam, because it creates the requestNumber
 * that goes on the shared URL.
 */
package com.selrilix.shops.activity.ContentMarketing.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsDetail2Activity;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.ArticleInfo;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.util.UserSession;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telladex.share.XmShareAction;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Backing list for goodsAdapter; loads append to it and refresh, sort and search clear it, so
     * the adapter must be notified after each change.
     */
    private List<ProductsInfo> goodsList = new ArrayList();
    /**
     * Ids of every ticked product, rebuilt from goodsList on each checkbox tap; it only gates the
     * finish button and feeds submitRecommend.
     */
    private List<String> selectedIds = new ArrayList<String>();
    /**
     * The one product returned to the caller by the finish button, even when several rows are
     * ticked.
     */
    private ProductsInfo selectedProduct;
    private String selectedGoodsId;
    /**
     * One-based page counter: pull-up raises it before a request and every failed or empty load
     * lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Sort direction sent as sortType; each tap on a sort header flips it between 0 and 1.
     */
    private int sortType = 0;
    /**
     * Sort key sent as sortNumber: 0 for the default header, 1 for the total-sales header, 2 for
     * the newest header.
     */
    private int sortField = 0;
    private int listType = 0;
    private boolean loaded;

    /**
     * Search text sent as "name"; it is left out of the request while empty.
     */
    private String keyword = "";
    private ImageView addActionImage;
    private ImageView sortDefaultIcon;
    private ImageView sortSalesIcon;
    private ImageView sortNewIcon;

    private ImageView searchButton;
    private ImageView moreImage;
    private LinearLayout backLayout;
    private LinearLayout sortDefaultLayout;
    private LinearLayout sortSalesLayout;
    private LinearLayout sortNewLayout;
    private EditText searchEdit;
    private TextView titleView;

    private PullToRefreshListView goodsListView;
    private BaseListAdapter<ProductsInfo> goodsAdapter;
    private BaseListAdapter.OnItemClickListener itemClickListener;
    private UserInfo currentUser;
    /**
     * Row position passed in by the caller under "position" and echoed back only in the result for
     * shareType 1112.
     */
    int sourcePosition;
    private ArticleInfo article;
    private TextView addRecommendView;
    /**
     * Value of the "type" extra; it picks what the finish button does, and any value other than
     * 1112, 10003 or 10004 makes that button do nothing.
     */
    private int shareType;

    //分享素材

    private String requestNumber;

    /**
     * Builds the row adapter, routes row taps through one listener that switches on the tapped
     * view id, and wires pull-down to reload page 1 and pull-up to fetch the next page.
     */
    private void setupListView() {
        final NumberFormat priceFormat = NumberFormat.getInstance();
        // Caps displayed prices at two decimals, so 12.5 shows as 12.5 and 12.345 as 12.35 under
        // the default rounding.
        priceFormat.setMaximumFractionDigits(2);
        goodsAdapter = new BaseListAdapter<ProductsInfo>(this, goodsList, R.layout.goodslist_item) {
            @Override
            public void bindItem(ViewHolder helper, ProductsInfo productsInfo) {
                helper.setTextOrEmpty(R.id.goodsName, productsInfo.getName());
                helper.setTextOrEmpty(R.id.goodsFactory, productsInfo.getFactoryName());
                // A price of -1 is shown as a bracketed placeholder instead of a number.
                helper.setTextOrEmpty(R.id.factoryPrice, "出厂价:" + (productsInfo.getPrice() == -1 ? "[保密]" : priceFormat.format(productsInfo.getPrice())));
                helper.setTextOrEmpty(R.id.tv_retailprice, String.valueOf(priceFormat.format(productsInfo.getSalePrice())));
                helper.setTextOrEmpty(R.id.stock, "库存:" + String.valueOf(productsInfo.getMerchantQuantity()));
                helper.setTextOrEmpty(R.id.hasSaled, "已售:" + String.valueOf(productsInfo.getMerchantSaleCount()));
                helper.setTextOrEmpty(R.id.totalsaleNo, "总销量:" + String.valueOf(productsInfo.getSales()));
                helper.setTextOrEmpty(R.id.lastsaleTime, productsInfo.getMerchantAddTime());
                // Binding the check mark from the model keeps a reused row's mark in step with the
                // product it now shows.
                helper.setSelected(R.id.checkimage, productsInfo.getIsSelected());
                helper.setVisibility(R.id.imageLine, View.GONE);
                // Both badge views are set on every bind, either shown with their icon or hidden,
                // so a reused row never keeps a badge from another product.
                if (productsInfo.getIsRecommend() == 1) {
                    helper.setVisibility(R.id.iv_icon_recommend, View.VISIBLE);
                    helper.setImageResource(R.id.iv_icon_recommend, R.mipmap.recommend_icon);
                } else {
                    helper.setVisibility(R.id.iv_icon_recommend, View.GONE);
                }
                if (productsInfo.getIsHot() == 1) {
                    helper.setVisibility(R.id.iv_icon_hot, View.VISIBLE);
                    helper.setImageResource(R.id.iv_icon_hot, R.mipmap.hot);
                } else {
                    helper.setVisibility(R.id.iv_icon_hot, View.GONE);
                }

                String photo = productsInfo.getThumbnailStr();

                ImageView imageView = (ImageView) helper.findView(R.id.goodsImage);

                PhotoLoader.loadClickablePhoto(imageView, photo, GoodShareActivity.this);

            }

            @Override
            public void bindClick(ViewHolder helper, int pos, View.OnClickListener listener) {
                // Each listed child view forwards its click to the adapter's item listener, which
                // receives the view and the row position; only checkimage and goodsImage lead to
                // any action.
                for (int id : new int[]{R.id.goodsName, R.id.goodsFactory, R.id.factoryPrice, R.id.sort_new_line,
                        R.id.stock, R.id.hasSaled, R.id.totalsaleNo, R.id.lastsaleTime, R.id.goodsImage, R.id.checkimage,
                        R.id.recommend_line, R.id.off_line, R.id.share_line,R.id.iv_icon_recommend,R.id.iv_icon_hot}) {
                    helper.setOnClickListener(id, listener);
                }

            }

        };
        goodsAdapter.setItemClickListener(itemClickListener = new BaseListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int pos) {

                // Remembers the tapped row's product id for the detail screen opened below.
                if (goodsList.get(pos) != null) {
                    selectedGoodsId = goodsList.get(pos).getId();
                }

                switch (v.getId()) {
                    case R.id.checkimage:
                        // Toggles the view first and then copies its new state into the model, so
                        // the next bind shows the same state.
                        v.setSelected(!v.isSelected());
                        goodsList.get(pos).setIsSelected(v.isSelected());
                        if (goodsList != null) {
                            // The id list is rebuilt from scratch so that unticked products drop
                            // out; the contains check keeps an id listed once even if two rows
                            // carry it.
                            selectedIds.clear();
                            for (ProductsInfo proListInfo : goodsList) {
                                if (proListInfo.getIsSelected()) {
                                    String productId = String.valueOf(proListInfo.getId());
                                    if (!selectedIds.contains(productId)) {
                                        selectedIds.add(productId);
                                    }
                                    // selectedProduct becomes the tapped row when it is still
                                    // selected, otherwise the last selected row.
                                    selectedProduct = goodsList.get(pos).getIsSelected() ? goodsList.get(pos) : proListInfo;
                                }
                            }

                        }

                        break;
                    case R.id.goodsImage:
                        // Opens the product detail screen for the row whose image was tapped,
                        // using the id saved above.
                        Intent intent = new Intent(GoodShareActivity.this, GoodsDetail2Activity.class);
                        intent.putExtra("goodsId", selectedGoodsId);
                        startActivity(intent);
                        break;
                    default:
                        break;

                }
            }
        });

        goodsListView.setAdapter(goodsAdapter);
        goodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over: the counter is reset, the list emptied and the adapter
                // told before page 1 is requested.
                pageIndex = 1;
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                loadGoods(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment asks for the next page; if that load fails or is empty the
                // callbacks step the counter back, so the next pull asks for the same page again.
                loadGoods(++pageIndex);
            }
        });

    }

    /**
     * Appends the requestNumber made by submitRecommend as a "number" query parameter. For
     * example, "a.html" gets "?number=…" and "a.html?id=1" gets "&number=…". A "?" at index 0 is
     * not counted as a query separator, because only positions above 0 take the "&" branch.
     */
    private String appendNumberParam(String url) {
        if (url.indexOf("?") > 0) {
            return url + "&number=" + requestNumber;
        }
        return url + "?number=" + requestNumber;
    }

    /**
     * Builds the share action from the title, URL and description; coverImg and articleId are
     * accepted but not passed to the builder.
     */
    private void shareArticle(String shareUrl, String title, String coverImg, String description, int articleId) {
        XmShareAction.Builder builder = new XmShareAction.Builder(this);
        builder.setTitle(title);
        builder.setUrl(shareUrl);
        builder.setDescription(description);
        // Result 2 with shareSuccess tells the article screens, and through them the promotion
        // hub, that the article was handed to WeChat.
        if (builder.build().share()) {
            Intent intent = new Intent();
            intent.putExtra("shareSuccess", true);
            setResult(2, intent);
            finish();
        }
    }


    /**
     * Order matters here: the extras and views must exist before listeners are bound, and the
     * first page is requested just before the adapter and refresh listeners are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posters_preview);
        readIntentExtras();
        initView();
        bindClickListeners();
        loadGoods(pageIndex);
        setupListView();
    }

    /**
     * Reads the article, the type that drives the finish button, and the caller's row position,
     * which falls back to 10 when absent.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        Bundle extras = getIntent().getExtras();
        if (intent != null) {
            article = (ArticleInfo) intent.getSerializableExtra("article");
            shareType = intent.getIntExtra("type", 0);
            boolean isTodayTask = intent.getBooleanExtra("isTodayTask", false);
            sourcePosition = intent.getIntExtra("position", 10);
        }
    }

    /**
     * Sets the fixed title, turns the header's add-recommend text into the finish button, hides
     * the add icon, and marks the default sort as active to match the initial sortField of 0.
     */
    private void initView() {

        titleView = findViewById(R.id.headtitle);
        titleView.setText("在售商品");
        addActionImage = findViewById(R.id.add_action);
        addActionImage.setVisibility(View.INVISIBLE);
        addRecommendView = findViewById(R.id.tv_add_recommend);
        addRecommendView.setText("完成");
        addRecommendView.setVisibility(View.VISIBLE);
        backLayout = findViewById(R.id.line_backe_image);
        sortDefaultLayout = findViewById(R.id.sort_default_line);
        sortSalesLayout = findViewById(R.id.sort_total_sale_line);
        sortNewLayout = findViewById(R.id.sort_new_line);
        goodsListView = findViewById(R.id.goodslist_share);
        searchEdit = findViewById(R.id.searchcontent);
        searchButton = findViewById(R.id.search_button);
        moreImage = findViewById(R.id.moreImage);
        moreImage.setVisibility(View.VISIBLE);

        sortDefaultIcon = findViewById(R.id.sort_default_icon);
        sortSalesIcon = findViewById(R.id.sort_total_sale_icon);
        sortNewIcon = findViewById(R.id.sort_new_icon);
        sortDefaultIcon.setSelected(true);
        sortSalesIcon.setSelected(false);
        sortNewIcon.setSelected(false);
    }


    /**
     * Posts the paging, sort, search and session fields for one page and appends the parsed
     * products to goodsList. The argument only picks the requested page, and the callbacks correct
     * the pageIndex field directly. With no logged-in user it returns before any request.
     */
    private void loadGoods(int pageIndex) {
        // The user is read from the session on every load, so the sysToken and ids sent are always
        // the current ones; submitRecommend depends on this field having been set here.
        currentUser = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();

        if (currentUser == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(currentUser.getMerchantId()));
        params.put("merchantUserId", String.valueOf(currentUser.getId()));
        params.put("sysToken", currentUser.getSysToken());
        params.put("userType", String.valueOf(currentUser.getIsService()));
        params.put("startIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sortNumber", String.valueOf(sortField));
        params.put("sortType", String.valueOf(sortType));
        params.put("listType", String.valueOf(listType));
        // A blank keyword sends no name filter at all, which lists every product.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("name", keyword);
        }
        String url = "https://shop.example/qytapi/goods/list";
        HttpRequests.postRequestSkipNull(getApplicationContext(), url, "GoodListShare", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject retObj = new JSONObject(result);
                    if (retObj.optBoolean("success")) {
                        String data = retObj.optString("data");
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        JSONObject dataObject = retObj.getJSONObject("data");
                        JSONArray jsonArray = dataObject.getJSONArray("list");
                        // Gson first turns the array into plain maps, then each map is written
                        // back to JSON and read as a ProductsInfo, one product at a time.
                        List<Map> list = gson.fromJson(jsonArray.toString(), List.class);
                        if (!list.isEmpty()) {
                            for (Map goodsMap : list) {
                                ProductsInfo goods = gson.fromJson(gson.toJson(goodsMap), ProductsInfo.class);
                                // List.contains uses ProductsInfo.equals, so a product already in
                                // the list, for example on a page that overlaps an earlier one, is
                                // not added twice.
                                if (!goodsList.contains(goods)) {
                                        goodsList.add(goods);
                                    }
                                }
                            loaded = true;
                            goodsAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page means there is nothing more to load, so the counter is
                            // stepped back to the last page that had data.
                            CommonUtils.showToast("暂无商品");
                            GoodShareActivity.this.pageIndex--;
                        }
                    } else {
                        // A response without success rolls the page back and shows the server's
                        // "info" text.
                        GoodShareActivity.this.pageIndex--;
                        String info = retObj.optString("info");
                        Toast.makeText(GoodShareActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    GoodShareActivity.this.pageIndex--;
                    e.printStackTrace();
                }
                // Ends the refresh spinner whether the page parsed or not; the network error path
                // does the same.
                goodsListView.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(GoodShareActivity.this, "networkError", Toast.LENGTH_SHORT).show();
                GoodShareActivity.this.pageIndex--;
                goodsListView.onRefreshComplete();
            }
        });
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        addActionImage.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        sortDefaultLayout.setOnClickListener(this);
        sortSalesLayout.setOnClickListener(this);
        sortNewLayout.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        addRecommendView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            // Each sort header sets its key and highlight, flips the direction and reloads from
            // page 1. Tapping default twice sends sortType 1 and then 0. Switching headers also
            // flips the direction, so default (0 to 1) followed by total sales sends sortType 0.
            case R.id.sort_default_line:
                sortField = 0;
                sortDefaultIcon.setSelected(true);
                sortSalesIcon.setSelected(false);
                sortNewIcon.setSelected(false);
                switch (sortType) {
                    case 0:
                        sortType = 1;
                        goodsList.clear();
                        pageIndex = 1;
                        loadGoods(1);
                        break;
                    case 1:
                        sortType = 0;
                        goodsList.clear();
                        pageIndex = 1;
                        loadGoods(1);
                        break;
                    default:
                        break;
                }
                goodsAdapter.notifyDataSetChanged();

                break;
            case R.id.sort_total_sale_line:
                sortField = 1;
                sortDefaultIcon.setSelected(false);
                sortSalesIcon.setSelected(true);
                sortNewIcon.setSelected(false);
                switch (sortType) {
                    case 0:
                        sortType = 1;
                        goodsList.clear();
                        pageIndex = 1;
                        loadGoods(1);
                        break;
                    case 1:
                        sortType = 0;
                        goodsList.clear();
                        pageIndex = 1;
                        loadGoods(1);
                        break;
                    default:
                        break;
                }
                goodsAdapter.notifyDataSetChanged();
                break;
            case R.id.sort_new_line:
                sortField = 2;
                sortDefaultIcon.setSelected(false);
                sortSalesIcon.setSelected(false);
                sortNewIcon.setSelected(true);
                switch (sortType) {
                    case 0:
                        sortType = 1;
                        goodsList.clear();
                        pageIndex = 1;
                        loadGoods(1);
                        break;
                    case 1:
                        sortType = 0;
                        goodsList.clear();
                        pageIndex = 1;
                        loadGoods(1);
                        break;
                    default:
                        break;
                }
                goodsAdapter.notifyDataSetChanged();
                break;
             // The trimmed text is stored before the check, so an empty search clears the filter
             // for later refreshes, even though no reload happens at that moment.
             case R.id.search_button:
                keyword = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(this, "请输入商品名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                pageIndex = 1;
                loadGoods(1);
                break;
            // Opens the goods-type screen without waiting for a result.
            case R.id.moreImage:
                Intent intent = new Intent(GoodShareActivity.this, GoosTypesActivity.class);
                startActivity(intent);
                break;

            // The three type checks are independent ifs, and each branch finishes the screen on
            // its own path. Types 1112 and 10003 return selectedProduct under "proInfo" with
            // result codes 1111 and 10001; only 1112 adds the caller's position. Type 10004
            // records the recommendation and then shares the article.
            case R.id.tv_add_recommend:
                if (shareType == 1112) {
                    if (selectedIds.isEmpty()) {
                        Toast.makeText(this, "请先选择目标商品", Toast.LENGTH_LONG).show();
                    } else {
                        Intent resultIntent = new Intent();
                        Bundle resultBundle = new Bundle();
                        resultBundle.putSerializable("proInfo", selectedProduct);
                        resultIntent.putExtras(resultBundle);
                        resultIntent.putExtra("position", sourcePosition);
                        setResult(1111, resultIntent);
                        finish();
                    }
                }
                if (shareType == 10003){
                    if (selectedIds.isEmpty()) {
                        Toast.makeText(this, "请先选择目标商品", Toast.LENGTH_LONG).show();
                    } else {
                        Intent resultIntent = new Intent();
                        Bundle resultBundle = new Bundle();
                        resultBundle.putSerializable("proInfo", selectedProduct);
                        resultIntent.putExtras(resultBundle);
                        setResult(10001, resultIntent);
                        finish();
                    }
                }
                if (shareType == 10004){
                    // submitRecommend must come first: it sets requestNumber, which
                    // appendNumberParam adds to the URL. The share starts at once, without waiting
                    // for the recommendation response.
                    submitRecommend(String.valueOf(article.getId()), selectedIds);
                    shareArticle(appendNumberParam(article.getUrl()), article.getTitle(), article.getCoverImg(), article.getContent(), article.getId());
                }
                break;

            default:
                break;
        }

    }


    /**
     * Sends the article id with the selected product ids, joined by commas (["12","40"] becomes
     * "12,40"), and a fresh request number under the current session. It relies on currentUser
     * having been loaded by loadGoods.
     */
    public void submitRecommend(String articleId, List<String> selectedIds) {
        // The number is the 14-digit local timestamp followed by a random value from 0 to 999,
        // zero-padded to three digits (7 becomes "007"), giving 17 characters.
        requestNumber = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", new Random().nextInt(1000));
        Map<String, String> params = new HashMap<>();
        params.put("userType", String.valueOf(currentUser.getIsService()));
        params.put("merchantUserId", String.valueOf(currentUser.getId()));
        params.put("sysToken", currentUser.getSysToken());
        params.put("merchantId", String.valueOf(currentUser.getMerchantId()));
        params.put("articleId", String.valueOf(articleId));
        params.put("productIds", TextUtils.join(",", selectedIds));
        params.put("number", requestNumber);
        String url = "https://shop.example/qytapi/articleRecommended/update-articleRecommended";
        HttpRequests.postRequestSkipNull(GoodShareActivity.this, url, "shareCheck", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject retObj = new JSONObject(result);
                    boolean success = retObj.optBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

}
