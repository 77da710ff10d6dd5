/*
 * Shows a titled screen with a looping banner on top and a tab strip over a ViewPager of content
 * types. initView2 reads the title, parent id and starting tab from the launching Intent. initView
 * then calls loadData, which sends two independent requests: one for banner ads and one for the
 * content types under the parent id. When the type list arrives, it builds the pager adapter,
 * attaches the tab strip and selects the requested tab. Back finishes the screen.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.flyco.tablayout.SlidingTabLayout;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.adapter.ContentTypePagerAdapter;
import com.selrilix.shops.teashops.utils.BannerHelper;
import com.selrilix.shops.teashops.entity.Adv;
import com.selrilix.shops.teashops.entity.ContentTypeInfo;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.jude.rollviewpager.RollPagerView;
import com.telladex.xm.net.HttpError;

import java.util.List;

public class HeadLineActivity extends BaseBusActivity {

    /**
     * Context for BannerHelper; assigned in initView2 and again in initView, both before loadData.
     */
    private HeadLineActivity activity;
    @BindView(R.id.rpv_viewpager)
    RollPagerView mRpvViewpager;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.sliding_tablayout)
    SlidingTabLayout mSlidingTablayout;
    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @Inject
    ShopApi infoApi;
    @Inject
    LoginUser loginUser;

    /**
     * parentId and tabIndex are read from the Intent in initView2 and must be set before loadData
     * runs.
     */
    private String parentId;
    private int tabIndex;

    private void initView() {

        activity = this;
        loadData();

    }


    /**
     * The two requests run side by side with no order between them, so the banner and the tabs can
     * appear in either order. A failed banner request shows nothing, while a failed type request
     * shows the error text.
     */
    private void loadData() {

        infoApi.getAdvDetail("11")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Adv>>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<Adv> result) {
                        BannerHelper.initLoopBanner(activity, mRpvViewpager, result, 1);
                    }
                });

        infoApi.listCommonTypes(parentId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ContentTypeInfo.Result>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(ContentTypeInfo.Result result) {
                        ContentTypePagerAdapter adapter = new ContentTypePagerAdapter(getSupportFragmentManager(), result.aaData, false);
                        // The adapter is set before setViewPager, because the tab strip reads its
                        // pages from the pager's adapter.
                        mViewpager.setAdapter(adapter);
                        mSlidingTablayout.setViewPager(mViewpager);
                        // ViewPager clamps an out-of-range index, so a TabIndex beyond the tab
                        // count selects the last tab.
                        mViewpager.setCurrentItem(tabIndex);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_headline;
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        activity = this;
        Intent intent = getIntent();
        String title = intent.getStringExtra("Title");
        parentId = intent.getStringExtra("parentId");
        // Defaults to 0, the first tab, when the launcher passes no TabIndex.
        tabIndex = intent.getIntExtra("TabIndex", 0);
        mTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        initView();
    }

    /**
     * Injects infoApi and loginUser before super.onCreate, then binds the views with ButterKnife
     * after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.iv_toback)
    public void onViewClicked() {
        finish();
    }


}
