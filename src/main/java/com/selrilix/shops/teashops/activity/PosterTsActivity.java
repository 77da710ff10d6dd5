/*
 * Shows a two-column grid of poster images for one content type and opens PosterDetailActivity for
 * a tapped poster. The title and type arrive as intent extras. initView shows the title, builds
 * the grid with its load-more, refresh, error and click handlers, and then calls loadData. Each
 * loadData call fetches home content on an IO thread, delivers it on the main thread and rebuilds
 * the adapter from the response. Swipe-to-refresh resets page to 1 and load-more increments it,
 * and both end in loadData.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.adapter.ShopItemAdapter;
import com.selrilix.shops.teashops.entity.HomeContent;
import com.selrilix.shops.teashops.entity.ImageItemBean;
import com.selrilix.shops.util.CommonUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.tencent.mm.opensdk.utils.Log;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class PosterTsActivity extends BaseBusActivity {

    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private int page = 1;
    private int contentType;
    private HomeContent.Result homeResult;

    private ShopItemAdapter adapter;
    @Inject
    ShopApi apiService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster_ts;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @OnClick(R.id.iv_toback)
    public void onViewClicked() {
        finish();
    }

    public void refresh() {
        page = 1;
        loadData();
    }

    private void setupRecyclerView() {
        // currentActivity comes from the base class; the adapter must exist before the span lookup
        // and the listeners below are attached to it.
        adapter = new ShopItemAdapter(currentActivity);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The adapter's span lookup lets rows such as the load-more footer span both columns while
        // each poster takes one.
        layoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // 9dp spacing, converted to pixels, is also applied on the outer edges and around headers
        // and footers.
        SpaceDecoration decoration = new SpaceDecoration(CommonUtils.dpToPxApp(9f));
        decoration.setPaddingEdgeSide(true);
        decoration.setPaddingStart(true);
        decoration.setPaddingHeaderFooter(true);
        recyclerView.addItemDecoration(decoration);
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        // Both when the error view appears and when it is tapped, resumeMore re-arms load-more, so
        // a failed page can be requested again.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(currentActivity, PosterDetailActivity.class);
                // position indexes the adapter's full data list; that item's id and image go to
                // the detail screen along with the title currently shown.
                intent.putExtra("posterId", adapter.getAllData().get(position).getId());
                intent.putExtra("title", mTvTitle.getText().toString());
                intent.putExtra("img", adapter.getAllData().get(position).getImg());
                startActivity(intent);
            }
        });
    }

    private void initView() {
        // A missing title extra yields null, which the TextView shows as empty text; a missing
        // type falls back to 0.
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);
        // The grid is built before loadData because the success callback writes into adapter.
        setupRecyclerView();
        contentType = getIntent().getIntExtra("type", 0);
        loadData();
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // The request runs on the IO scheduler and its callbacks run on the main thread, which the
        // adapter updates in onSuccess need.
        apiService.listHomeContent(null, "1", String.valueOf(contentType)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<HomeContent.Result>() {
            @Override
            protected void onHttpError(@NonNull HttpError e) {
                showToast(e.content);
            }

            @Override
            public void onSuccess(HomeContent.Result result) {
                Log.e("lq", result.toString());
                homeResult = result;
                // Each response replaces the whole list. The id and image are copied into each
                // ImageItemBean.
                adapter.clear();
                for (HomeContent homeContent : result.aaData) {
                    ImageItemBean imageItemBean = new ImageItemBean();
                    imageItemBean.setId(homeContent.getId());
                    imageItemBean.setImg(homeContent.getImg());
                    adapter.add(imageItemBean);
                }
                // stopMore ends the current load-more, so the footer shows the no-more layout
                // instead of firing onLoadMore again.
                adapter.stopMore();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Handing the subscription to the base class ties it to the activity's disposable
                // bookkeeping.
                addDisposable(d);
            }
        });
    }
}
