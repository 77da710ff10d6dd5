/*
 * Shows search results for the keyword in the "keyword" extra, split into five sections: video,
 * articles, space, book and travel. Each section has its own EasyRecyclerView, HomeSearchAdapter,
 * count label and container layout. initView2 reads the keyword, initView builds the adapters, and
 * setupListeners attaches load-more, refresh and item-click listeners and ends with refresh().
 * Every load posts one request for page pageIndex with a page size of 20, and that single response
 * fills all five sections; on page 1 the adapters are cleared first. Tapping an item opens
 * WebViewActivity with extras chosen by the item's version.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.adapter.HomeSearchAdapter;
import com.selrilix.shops.teashops.entity.PayRequestFields;
import com.selrilix.shops.teashops.entity.ShopCategoryBean;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.HashMap;

import org.json.JSONObject;

public class SearchDetailActivity extends BaseBusActivity {

    /**
     * Comes from the intent in readKeyword and is sent as the "keyword" parameter of every
     * request.
     */
    private String keyword;
    @BindView(R.id.iv_toback)
    ImageView ivToback;
    @BindView(R.id.rv_video_info)
    EasyRecyclerView rvVideoInfo;
    @BindView(R.id.llyt_video_info)
    LinearLayout llytVideoInfo;
    @BindView(R.id.rv_articles)
    EasyRecyclerView rvArticles;
    @BindView(R.id.llyt_articles)
    LinearLayout llytArticles;
    @BindView(R.id.rv_book_info)
    EasyRecyclerView rvBookInfo;
    @BindView(R.id.llyt_book_info)
    LinearLayout llytBookInfo;
    @BindView(R.id.rv_space_info)
    EasyRecyclerView rvSpaceInfo;
    @BindView(R.id.llyt_space_info)
    LinearLayout llytSpaceInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private HomeSearchAdapter videoAdapter;
    private HomeSearchAdapter articleAdapter;
    private HomeSearchAdapter spaceAdapter;
    private HomeSearchAdapter bookAdapter;
    @BindView(R.id.tv_video_count)
    TextView tvVideoCount;
    @BindView(R.id.tv_article_count)
    TextView tvArticleCount;
    @BindView(R.id.tv_space_count)
    TextView tvSpaceCount;
    @BindView(R.id.tv_book_count)
    TextView tvBookCount;
    @BindView(R.id.tv_travel_count)
    TextView tvTravelCount;
    @BindView(R.id.rv_travel_info)
    EasyRecyclerView rvTravelInfo;
    @BindView(R.id.llyt_travel_info)
    LinearLayout llytTravelInfo;
    private HomeSearchAdapter travelAdapter;

    /**
     * An absent or empty extra finishes the activity.
     */
    private void readKeyword() {
        keyword = getIntent().getStringExtra("keyword");
        if(TextUtils.isEmpty(keyword)) {
            finish();
        }
    }

    /**
     * Page number sent as startIndex, starting at 1. refresh resets it to 1, and the value 1 is
     * also what makes onSuccess clear the adapters.
     */
    private int pageIndex = 1;
    /**
     * onMoreShow does nothing, so the next page is requested only when the load-more item is
     * clicked.
     */
    private com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnMoreListener loadMoreListener = new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnMoreListener() {
        @Override
        public void onMoreShow() {

        }

        @Override
        public void onMoreClick() {
            // Incremented before the request. onSuccess steps it back when the response is not
            // success or fails to parse; onError steps it back as well.
            ++pageIndex;
            loadData();
        }
    };
    /**
     * Pulling to refresh on any of the five lists reloads page 1 for all sections, because one
     * request feeds every adapter.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };


    private void setupListeners() {
        // null is passed as the view for these states.
        videoAdapter.setError(null);
        videoAdapter.setNoMore(null);

        articleAdapter.setNoMore(null);

        spaceAdapter.setNoMore(null);

        bookAdapter.setNoMore(null);

        travelAdapter.setNoMore(null);
        // The same loadMoreListener instance goes to all five adapters, so each onMoreClick() call moves the
        // single shared pageIndex.
        videoAdapter.setMore(null, loadMoreListener);
        articleAdapter.setMore(null, loadMoreListener);
        spaceAdapter.setMore(null, loadMoreListener);
        bookAdapter.setMore(null, loadMoreListener);
        travelAdapter.setMore(null, loadMoreListener);

        // One shared refresh listener goes to all five lists.
        rvVideoInfo.setRefreshListener(refreshListener);
        rvArticles.setRefreshListener(refreshListener);
        rvSpaceInfo.setRefreshListener(refreshListener);
        rvBookInfo.setRefreshListener(refreshListener);
        rvTravelInfo.setRefreshListener(refreshListener);

        // Each click listener reads the item at the clicked position from its own adapter's data
        // and hands it to openDetail.
        videoAdapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                PayRequestFields item = videoAdapter.getAllData().get(i);
                openDetail(item);
            }
        });
        articleAdapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                PayRequestFields item = articleAdapter.getAllData().get(i);
                openDetail(item);
            }
        });

        spaceAdapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                PayRequestFields item = spaceAdapter.getAllData().get(i);
                openDetail(item);
            }
        });

        bookAdapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                PayRequestFields item = bookAdapter.getAllData().get(i);
                openDetail(item);
            }
        });

        travelAdapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                PayRequestFields item = travelAdapter.getAllData().get(i);
                openDetail(item);
            }
        });
        // Called last, so the adapters and listeners are in place before the first response
        // arrives.
        refresh();
    }

    /**
     * Builds the WebViewActivity intent from the item. The detailurl extra always comes from
     * getMerchantOrderId, and the switch on getVersion adds the title and any other extras.
     * Versions other than 1 to 5 get only detailurl. A null item opens nothing.
     */
    private void openDetail(PayRequestFields item) {
        if (item == null) {
            return;
        }

        final Intent intent = new Intent(currentActivity, WebViewActivity.class);
        intent.putExtra("detailurl", item.getMerchantOrderId());
        switch (item.getVersion()) {
            case 1:
                // Version 1 uses an empty title when the trade time is empty, and it also passes
                // image, text, article id and a share flag.
                intent.putExtra("detailtitle", !TextUtils.isEmpty(item.getTradeTime())?item.getTradeTime():"");
                intent.putExtra("detailurl", item.getMerchantOrderId());
                intent.putExtra("DetailImageUrl", item.getAppId());
                intent.putExtra("DetailText", item.getNonce());
                intent.putExtra("DetailArticleId", item.getPayType());
                intent.putExtra("DetailIsSupportShare", true);
                break;
            case 2:
                // Versions 2 to 4 use the trade time as the title, or a fixed title for that
                // version when it is empty. For example, a version 3 item with no trade time gets
                // the case 3 fallback.
                intent.putExtra("detailtitle", !TextUtils.isEmpty(item.getTradeTime()) ? item.getTradeTime() : "茶空间详情");
                break;
            case 3:
                intent.putExtra("detailtitle", !TextUtils.isEmpty(item.getTradeTime()) ? item.getTradeTime() : "茶之旅详情");
                break;
            case 4:
                intent.putExtra("detailtitle", !TextUtils.isEmpty(item.getTradeTime()) ? item.getTradeTime() : "兑换详情");
                break;
            case 5:
                // Version 5 takes its title from getPayCode instead of the trade time.
                intent.putExtra("detailtitle", !TextUtils.isEmpty(item.getPayCode()) ? item.getPayCode() : "视频详情");
                break;
        }
        startActivity(intent);
    }

    /**
     * Must run before setupListeners, which uses the five adapters created here.
     */
    private void initView() {
        tvTitle.setText("搜索结果");
        videoAdapter = new HomeSearchAdapter(currentActivity);
        rvVideoInfo.setLayoutManager(new LinearLayoutManager(currentActivity));
        rvVideoInfo.setRefreshingColorResources(R.color.text_color_primary_893E20);
        rvVideoInfo.setAdapterWithProgress(videoAdapter);

        articleAdapter = new HomeSearchAdapter(currentActivity);
        rvArticles.setLayoutManager(new LinearLayoutManager(currentActivity));
        rvArticles.setRefreshingColorResources(R.color.text_color_primary_893E20);
        rvArticles.setAdapterWithProgress(articleAdapter);

        spaceAdapter = new HomeSearchAdapter(currentActivity);
        rvSpaceInfo.setLayoutManager(new LinearLayoutManager(currentActivity));
        rvSpaceInfo.setRefreshingColorResources(R.color.text_color_primary_893E20);
        rvSpaceInfo.setAdapterWithProgress(spaceAdapter);

        bookAdapter = new HomeSearchAdapter(currentActivity);
        rvBookInfo.setLayoutManager(new LinearLayoutManager(currentActivity));
        rvBookInfo.setRefreshingColorResources(R.color.text_color_primary_893E20);
        rvBookInfo.setAdapterWithProgress(bookAdapter);

        travelAdapter = new HomeSearchAdapter(currentActivity);
        rvTravelInfo.setLayoutManager(new LinearLayoutManager(currentActivity));
        rvTravelInfo.setRefreshingColorResources(R.color.text_color_primary_893E20);
        rvTravelInfo.setAdapterWithProgress(travelAdapter);
    }

    /**
     * Builds the request from the logged-in user's fields plus the current pageIndex, a fixed page
     * size of 20, contentType "0" and the keyword. The callback updates all five sections from the
     * same response.
     */
    protected void loadData() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        parms.put("merchantUserId", String.valueOf(userInfo.getId()));
        parms.put("sysToken", userInfo.getSysToken());
        parms.put("userType", String.valueOf(userInfo.getIsService()));
        parms.put("startIndex", String.valueOf(pageIndex));
        parms.put("pageSize", String.valueOf(20));
        parms.put("contentType", "0");
        parms.put("keyword", keyword);
        HttpRequests.postRequestSkipNull(currentActivity, "https://api.shop.example/qytapi/ctt/list", "detail", parms, new VolleyCallback() {

            @Override
            public void onError(VolleyError error) {
                // On a network error every adapter is notified and pauseMore() is called on each.
                // pageIndex is stepped back so the same page is requested again.
                pageIndex--;
                videoAdapter.notifyDataSetChanged();
                articleAdapter.notifyDataSetChanged();
                spaceAdapter.notifyDataSetChanged();
                bookAdapter.notifyDataSetChanged();
                travelAdapter.notifyDataSetChanged();

                videoAdapter.pauseMore();
                articleAdapter.pauseMore();
                spaceAdapter.pauseMore();
                bookAdapter.pauseMore();
                travelAdapter.pauseMore();
            }

            @Override
            public void onSuccess(String json) {

                // Only videoAdapter gets clear() on page 1, before the success check. The other
                // adapters get clear() inside the success branch on page 1.
                if (pageIndex == 1) {
                    videoAdapter.clear();
                }

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optBoolean gives false when "success" is missing or not a boolean, so that
                    // response takes the else branch.
                    if (jsonObject.optBoolean("success")) {
                        // On page 1 the old results are cleared before new ones are added, so a
                        // refresh replaces the lists instead of appending to them.
                        if (pageIndex == 1) {
                            articleAdapter.clear();
                            spaceAdapter.clear();
                            spaceAdapter.clear();
                            bookAdapter.clear();
                            travelAdapter.clear();
                        }

                        Gson gson = new GsonBuilder().serializeNulls().create();

                        // getJSONObject throws when "data" or a section key is missing, which
                        // jumps to the catch. Sections parsed before the missing key keep the
                        // items they just received.
                        videoInfo = gson.fromJson(jsonObject.getJSONObject("data").getJSONObject("videoInfos").toString(), ShopCategoryBean.class);

                        // A section with null or empty items is hidden unless earlier pages filled
                        // it, and its count label is only updated when items exist.
                        if (videoInfo != null && videoInfo.getItems()!= null && !videoInfo.getItems().isEmpty()) {
                            llytVideoInfo.setVisibility(View.VISIBLE);

                            videoAdapter.addAll(videoInfo.getItems());
                            // The label shows the count from the response, not the number of rows
                            // loaded so far.
                            tvVideoCount.setText(String.valueOf(videoInfo.getCount()));
                        } else{
                            // A page that brings no items stops load-more for this section. For
                            // example, an empty page 3 stops it, and the section stays visible
                            // because pages 1 and 2 filled the adapter.
                            videoAdapter.stopMore();
                            if (videoAdapter.getCount() == 0) {
                                llytVideoInfo.setVisibility(View.GONE);
                            }
                        }


                        articleInfo = gson.fromJson(jsonObject.getJSONObject("data").getJSONObject("articles").toString(), ShopCategoryBean.class);

                        if (articleInfo != null && articleInfo.getItems()!= null && !articleInfo.getItems().isEmpty()) {
                            llytArticles.setVisibility(View.VISIBLE);

                            articleAdapter.addAll(articleInfo.getItems());
                            tvArticleCount.setText(String.valueOf(articleInfo.getCount()));
                        } else{
                            articleAdapter.stopMore();
                            if (articleAdapter.getCount() == 0) {
                                llytArticles.setVisibility(View.GONE);
                            }
                        }

                        spaceInfo = gson.fromJson(jsonObject.getJSONObject("data").getJSONObject("spaceInfos").toString(), ShopCategoryBean.class);

                        if (spaceInfo != null && spaceInfo.getItems()!= null && !spaceInfo.getItems().isEmpty()) {
                            llytSpaceInfo.setVisibility(View.VISIBLE);

                            spaceAdapter.addAll(spaceInfo.getItems());
                            tvSpaceCount.setText(String.valueOf(spaceInfo.getCount()));
                        } else{
                            spaceAdapter.stopMore();
                            if (spaceAdapter.getCount() == 0) {
                                llytSpaceInfo.setVisibility(View.GONE);
                            }
                        }


                        bookInfo = gson.fromJson(jsonObject.getJSONObject("data").getJSONObject("bookInfos").toString(), ShopCategoryBean.class);

                        if (bookInfo != null && bookInfo.getItems()!= null && !bookInfo.getItems().isEmpty()) {
                            llytBookInfo.setVisibility(View.VISIBLE);

                            bookAdapter.addAll(bookInfo.getItems());
                            tvBookCount.setText(String.valueOf(bookInfo.getCount()));
                        } else{
                            bookAdapter.stopMore();
                            if (bookAdapter.getCount() == 0) {
                                llytBookInfo.setVisibility(View.GONE);
                            }
                        }

                        travelInfo = gson.fromJson(jsonObject.getJSONObject("data").getJSONObject("travelInfos").toString(), ShopCategoryBean.class);

                        if (travelInfo != null && travelInfo.getItems()!= null && !travelInfo.getItems().isEmpty()) {
                            llytTravelInfo.setVisibility(View.VISIBLE);

                            travelAdapter.addAll(travelInfo.getItems());
                            tvTravelCount.setText(String.valueOf(travelInfo.getCount()));
                        } else{
                            if (travelAdapter.getCount() == 0) {
                                llytTravelInfo.setVisibility(View.GONE);
                            }
                            travelAdapter.stopMore();
                        }

                    } else {
                        // Shows the server's "info" text. The return below skips the
                        // notifyDataSetChanged calls at the end of onSuccess.
                        CommonUtils.showToast(jsonObject.optString("info"));
                        pageIndex--;
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pageIndex--;
                }

                // Runs after a successful parse and after a caught exception, but not after a
                // response without success.
                videoAdapter.notifyDataSetChanged();
                articleAdapter.notifyDataSetChanged();
                spaceAdapter.notifyDataSetChanged();
                bookAdapter.notifyDataSetChanged();
                travelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each field holds the last parsed page for its section and is overwritten on every successful
     * response.
     */
    private ShopCategoryBean videoInfo;
    private ShopCategoryBean articleInfo;
    private ShopCategoryBean spaceInfo;
    private ShopCategoryBean bookInfo;
    private ShopCategoryBean travelInfo;

    /**
     * Restarts from page 1. For example, after pages 1 to 3 are loaded, this requests page 1 and
     * onSuccess clears the adapters before adding the new items.
     */
    public void refresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        // Order matters: the keyword is read before any request, and the adapters exist before
        // setupListeners uses them.
        readKeyword();
        initView();
        setupListeners();
    }

    @OnClick(R.id.iv_toback)
    public void onViewClicked() {
        finish();
    }
}
