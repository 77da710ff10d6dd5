/*
 * Shows a shop's customer list in a pull-to-refresh recycler view, with two counters: customers
 * added in the past week and customers overall. initView2 builds the list, sets the starting tab
 * and calls loadData. loadData sends two independent requests: one for the list and one for both
 * counts. The list is filtered to the last seven days only while the shared static IntHolder.value
 * is 0. The two tabs and three sort rows write IntHolder.value and then go through refreshData, so
 * that static field decides the next list query. Results are delivered on the main thread, where
 * the adapter and text views are updated.
 */
package com.selrilix.shops.teashops.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.MemberCountBean;
import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.IntHolder;
import com.selrilix.shops.teashops.adapter.FansListAdapter;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.UserSession;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.telladex.xm.net.HttpError;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Dependencies come from the application's component in onCreate. View fields are filled by
 * FansActivity_ViewBinding through ButterKnife.bind.
 */
public class FansActivity extends BaseBusActivity {

    @BindView(R.id.rec_list)
    EasyRecyclerView mRecyclerView;
    /**
     * Created in setupRecyclerView; each successful list response replaces its contents.
     */
    private FansListAdapter mAdapter;
    /**
     * Set to this at the start of initView2 and used as the Context for the layout manager and
     * adapter, so setupRecyclerView must run after it is set.
     */
    private FansActivity mActivity;
    private int mPageIndex = 1; // 分页起始页
    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sort_one)
    TextView mTvSortOne;
    @BindView(R.id.iv_sort_one)
    ImageView mIvSortOne;
    @BindView(R.id.ll_sort_one)
    LinearLayout mLlSortOne;
    @BindView(R.id.tv_sort_two)
    TextView mTvSortTwo;
    @BindView(R.id.iv_sort_two)
    ImageView mIvSortTwo;
    @BindView(R.id.ll_sort_two)
    LinearLayout mLlSortTwo;
    @BindView(R.id.tv_sort_three)
    TextView mTvSortThree;
    @BindView(R.id.iv_sort_three)
    ImageView mIvSortThree;
    @BindView(R.id.ll_sort_three)
    LinearLayout mLlSortThree;
    private int mSortState; // 排序状态, 每次点击在0和1之间切换
    @BindView(R.id.tv_new_fans_num)
    TextView mTvNewFansNum;
    @BindView(R.id.tv_new_fans_lab)
    TextView mTvNewFansLab;
    @BindView(R.id.ll_new_fans)
    LinearLayout mLlNewFans;
    @BindView(R.id.tv_fans_all_num)
    TextView mTvFansAllNum;
    @BindView(R.id.tv_fans_all_lab)
    TextView mTvFansAllLab;
    @BindView(R.id.ll_fans_allnum)
    LinearLayout mLlFansAllnum;
    @BindView(R.id.ll_sort_full)
    LinearLayout mLlSortFull;
    /**
     * Injected in onCreate; loadData uses both mApi and mLoginUser, so it must not run before
     * injection.
     */
    @Inject
    ShopApi mApi;
    @Inject
    LoginUser mLoginUser;

    /**
     * 加载可刷新的列表
     */
    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setRefreshingColorResources(R.color.text_color_primary_893E20);
        mAdapter = new FansListAdapter(mActivity);
        mRecyclerView.setAdapterWithProgress(mAdapter);
        // The load-more callback bumps mPageIndex and reloads. Each successful response ends with
        // stopMore, which ends load-more for the list it just filled.
        mAdapter.setMore(R.layout.view_more, new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndex++;
                loadData();
            }
        });
        //下拉刷新
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        //无更多数据时显示此view
        mAdapter.setNoMore(R.layout.view_nomore);
        //数据异常时显示此view
        mAdapter.setError(R.layout.view_error, new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnErrorListener() {
            // Both error callbacks call resumeMore, so showing or tapping the error footer re-arms
            // load-more. The error state itself is entered by pauseMore in loadData's failure
            // handler.
            @Override
            public void onErrorShow() {
                mAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTvTitle.setText("客户");
        mTvNewFansNum.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
        mTvNewFansLab.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
        // Starts in the new-fans look, with its labels highlighted and the sort row hidden, the
        // same as a click on ll_new_fans. The filter is set to match.
        mLlSortFull.setVisibility(View.GONE);
        IntHolder.value = 0;
    }

    /**
     * 重置颜色
     */
    private void resetTabColors() {
        // Puts all four tab labels back to the normal colour. The tab handlers call this first and
        // then colour only the chosen tab.
        mTvNewFansNum.setTextColor(getResources().getColor(R.color.text_color_fans_nomal));
        mTvNewFansLab.setTextColor(getResources().getColor(R.color.text_color_fans_nomal));
        mTvFansAllNum.setTextColor(getResources().getColor(R.color.text_color_fans_nomal));
        mTvFansAllLab.setTextColor(getResources().getColor(R.color.text_color_fans_nomal));
    }

    /**
     * Setup order matters: mActivity first, then the list and its adapter, then the tab state that
     * loadData reads, then the first load.
     */
    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        mActivity = this;
        UserSession.getInstance(getApplicationContext()).getLoginUser();
        //加载可刷新的列表
        setupRecyclerView();

        //初始化View
        initView();

        //加载列表数据
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_teashop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        // Injection on the line above comes before super.onCreate, so mApi and mLoginUser are
        // already set for anything super.onCreate triggers. ButterKnife.bind then fills the view
        // fields.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Each sort row stores its own number (1, 3 or 2) in IntHolder.value, flips mSortState and
     * refreshes. loadData only compares IntHolder.value with 0, so any sort choice drops the
     * one-week startTime. Example: with mSortState 0, a tap on ll_sort_two gives IntHolder.value 2
     * and mSortState 1, then a reload; a second tap sets mSortState back to 0 and reloads again.
     */
    @OnClick({R.id.ll_sort_one, R.id.ll_sort_three, R.id.ll_sort_two})
    public void onSortViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sort_one:
                IntHolder.value = 1;
                switch (mSortState) {
                    case 0:
                        mSortState = 1;
                        refreshData();
                        break;
                    case 1:
                        mSortState = 0;
                        refreshData();
                        break;
                }
                break;
            case R.id.ll_sort_three:
                IntHolder.value = 3;
                switch (mSortState) {
                    case 0:
                        mSortState = 1;
                        refreshData();
                        break;
                    case 1:
                        mSortState = 0;
                        refreshData();
                        break;
                }
                break;
            case R.id.ll_sort_two:
                IntHolder.value = 2;
                switch (mSortState) {
                    case 0:
                        mSortState = 1;
                        refreshData();
                        break;
                    case 1:
                        mSortState = 0;
                        refreshData();
                        break;
                }
                break;

        }
    }

    /**
     * Back arrow; takes no View, unlike the tab handler of the same name below.
     */
    @OnClick(R.id.iv_toback)
    public void onViewClicked() {
        finish();
    }

    /**
     * 加载列表数据
     */
    public void loadData() {
        // Rebuilt on each call. pageSize 10000000 with pageIndex 1 asks for everything in one
        // response, which onSuccess then puts in place of the old list.
        Map<String, String> query = new HashMap<>();
        query.put("pageSize", "10000000"); // 每页大小
        query.put("orderBy", "2");
        query.put("pageIndex", "1"); // 分页起始页
        //查询一周内的数据
        if (0 == IntHolder.value) {
            // The millisecond string is parsed and divided by 1000 to get seconds, then 604800
            // (7·24·60·60) is subtracted. For example, 1700000000 s gives startTime 1699395200. A
            // string that is not a number makes Long.valueOf throw NumberFormatException.
            Long time = Long.valueOf(DateUtils.currentTimeMillisString()) / 1000;
            Long startTime = time - (7 * 24 * 60 * 60); // 一周内
            query.put("startTime", String.valueOf(startTime));
        }
        //查询客户列表
        mApi.listMemberPayOrders(query).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<VipInfo.Result>() {
            @Override
            protected void onHttpError(@NonNull HttpError error) {
                // On failure a toast shows, and the list keeps what it showed before.
                showToast(error.content);
                // Stops the pull-to-refresh spinner, since no new data arrives to end it.
                // pauseMore then puts the footer into the error view set in setupRecyclerView.
                mRecyclerView.setRefreshing(false);
                mAdapter.pauseMore();
            }

            @Override
            public void onSuccess(VipInfo.Result result) {
                // Clear then addAll replaces the list wholesale, so after a refresh or a load-more
                // the list holds exactly the latest response.
                mAdapter.clear();
                //数据源
                mAdapter.addAll(result.list);
                mAdapter.notifyDataSetChanged();
                mAdapter.stopMore();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Each subscription, here and for the count request, is handed to addDisposable
                // from the base activity.
                addDisposable(d);
            }
        });

        //查询客户总数和一周内新增人数
        mApi.getMemberCount(new HashMap<String, String>() {
            {
                // Filled by an instance initializer of an anonymous HashMap subclass. shopId comes
                // from the injected mLoginUser. startTime is the one-week cutoff whatever tab is
                // chosen, so the new-fans counter always reflects the past week.
                put("shopId", mLoginUser.getShopId());
                //查询一周内的数据
                Long time = Long.valueOf(DateUtils.currentTimeMillisString()) / 1000;
                Long startTime = time - (7 * 24 * 60 * 60); // 一周内
                put("startTime", String.valueOf(startTime));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<MemberCountBean>() {
            @Override
            protected void onHttpError(@NonNull HttpError error) {
                // A failed count request only shows a toast; both counters keep their previous
                // text.
                showToast(error.content);
            }

            @Override
            public void onSuccess(MemberCountBean data) {
                // getMemberCountByTime fills the weekly counter and getMemberCount the total. Both
                // pass through String.valueOf so that setText receives text.
                mTvNewFansNum.setText(String.valueOf(data.getMemberCountByTime()));
                mTvFansAllNum.setText(String.valueOf(data.getMemberCount()));
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });

    }

    //刷新列表数据
    public void refreshData() {
        // Resets the page number before reloading. The sort rows and both tabs call this after
        // changing IntHolder.value.
        mPageIndex = 1;
        loadData();
    }

    /**
     * Both tabs recolour via resetTabColors and reload through refreshData. The weekly tab hides
     * the sort row and sets IntHolder.value to 0, so startTime is sent. The all-customers tab
     * shows the sort row and sets 3, so no startTime is sent.
     */
    @OnClick({R.id.ll_new_fans, R.id.ll_fans_allnum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_new_fans:
                resetTabColors();
                //选中颜色
                mTvNewFansNum.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                mTvNewFansLab.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                //排序GONE
                mLlSortFull.setVisibility(View.GONE);
                //设置一周内条件
                IntHolder.value = 0;
                refreshData();
                break;
            case R.id.ll_fans_allnum:
                resetTabColors();
                //选中颜色
                mTvFansAllNum.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                mTvFansAllLab.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                //排序VISIBLE
                mLlSortFull.setVisibility(View.VISIBLE);
                //设置所有数据条件
                IntHolder.value = 3;
                refreshData();
                break;
        }
    }
}
