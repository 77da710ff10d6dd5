/*
 * Home-tab screen of the shop app. It builds a fixed grid of shortcut entries, then asks ShopApi
 * for banner ads, poster categories and a batch of home content on every pull-to-refresh, and once
 * automatically when the view is created. The three requests run in parallel on the io scheduler,
 * deliver on the main thread, and each subscription is handed to addDisposable. The home content
 * result is stored in homeContents and split by numeric type into the video, article, tour, book
 * and space lists, whose rows open a WebViewActivity detail page. Injection in onCreate must
 * finish before onCreateView, because the refresh listener reads loginUser and calls apiService.
 */
package com.selrilix.shops.teashops.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.VisitorGuard;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.MyGridView;
import com.selrilix.shops.teashops.activity.FansActivity;
import com.selrilix.shops.teashops.activity.HeadLineActivity;
import com.selrilix.shops.teashops.activity.OrderAllActivity;
import com.selrilix.shops.teashops.activity.PosterTsActivity;
import com.selrilix.shops.teashops.activity.SearchActivity;
import com.selrilix.shops.teashops.activity.SignInActivity;
import com.selrilix.shops.teashops.activity.WebViewActivity;
import com.selrilix.shops.teashops.adapter.ArticleAdapter;
import com.selrilix.shops.teashops.adapter.BannerAdapter;
import com.selrilix.shops.teashops.adapter.HomeContentAdapter;
import com.selrilix.shops.teashops.adapter.PosterAdapter;
import com.selrilix.shops.teashops.adapter.TeaSpaseAdapter;
import com.selrilix.shops.teashops.adapter.TeaTourAdapter;
import com.selrilix.shops.teashops.adapter.VideoAdapter;
import com.selrilix.shops.teashops.utils.BannerHelper;
import com.selrilix.shops.teashops.entity.Adv;
import com.selrilix.shops.teashops.entity.ContentTypeInfo;
import com.selrilix.shops.teashops.entity.HomeContent;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.ui.teamscore.TeamScoreActivity;
import com.selrilix.shops.util.CommonUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.utils.Log;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields marked with BindView are filled by ButterKnife in onCreateView and released in
 * onDestroyView, so they may only be touched while the view exists.
 */
public class HomePageFragment extends BaseFragment {


    @BindView(R.id.iv_search_btn)
    ImageView mIvSearchBtn;
    @BindView(R.id.rlyt_title_bar)
    RelativeLayout rlytTitleBar;
    @BindView(R.id.rpv_viewpager)
    RollPagerView mRpvViewpager;
    @BindView(R.id.tv_poster_title)
    TextView tvPosterTitle;
    @BindView(R.id.rv_poster)
    EasyRecyclerView mRvPoster;
    @BindView(R.id.home_gridview)
    MyGridView mHomeGridview;
    @BindView(R.id.tv_tea_tour_title)
    TextView tvTeaTourTitle;
    @BindView(R.id.lv_tea_tour)
    ListView mLvTeaTour;
    @BindView(R.id.tv_teatour_more)
    TextView mTvTeatourMore;
    @BindView(R.id.tv_tea_space_title)
    TextView tvTeaSpaceTitle;
    @BindView(R.id.lv_tea_space)
    ListView mLvTeaSpace;
    @BindView(R.id.tv_teaspace_more)
    TextView mTvTeaspaceMore;
    @BindView(R.id.tv_tea_book_title)
    TextView tvTeaBookTitle;
    @BindView(R.id.rv_teabook)
    EasyRecyclerView mRvTeabook;
    @BindView(R.id.lv_teabook_bottom)
    ListView mLvTeabookBottom;
    @BindView(R.id.tv_teashool_more)
    TextView mTvTeashoolMore;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.lv_video)
    ListView mLvVideo;
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.lv_article)
    ListView mLvArticle;
    @BindView(R.id.sv_all)
    ScrollView mSvAll;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it to release the bound
     * views.
     */
    Unbinder unbinder;
    private PosterAdapter posterAdapter;
    private GridAdapter gridAdapter;
    /**
     * gridTitles and gridIcons are parallel arrays set in setupGridMenu: index i pairs a title
     * with its icon, and the grid click handler looks up gridTitles by the clicked position.
     */
    private String[] gridTitles;
    private int[] gridIcons;
    private HomeContentAdapter teaBookAdapter;
    private TeaSpaseAdapter teaSpaceAdapter;
    private TeaTourAdapter teaTourAdapter;
    private VideoAdapter videoAdapter;
    private ArticleAdapter articleAdapter;
    /**
     * Host activity cached in onCreateView and used as the Context for the intents built inside
     * the click listeners.
     */
    private FragmentActivity activity;
    private BannerAdapter bannerAdapter;

    /**
     * loginUser, loginChecker and apiService have no initializer here; they are set by
     * application.getComponent().inject(this) in onCreate.
     */
    LoginUser loginUser;
    VisitorGuard loginChecker;

    ShopApi apiService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be a Myapplication. getActivity() is
        // available here because onCreate runs while the fragment is attached.
        Myapplication application = (Myapplication) getActivity().getApplication();
        application.getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater
                .inflate(R.layout.homepage_fragment, container, false);
        // Binding has to come before any bound view field is used below, or those fields are still
        // null.
        unbinder = ButterKnife.bind(this, view);

        this.activity = getActivity();

        mIvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Only a logged-in user triggers the network load. Otherwise the refresh indicator
                // is stopped at once, because nothing else would call finishRefresh.
                if (loginUser.isLogin()) {
                    loadHomeData();
                } else {
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        });

        setupGridMenu();
        initPlaceholder();
        // autoRefresh fires the listener registered above, so the first load passes through the
        // same login check. The listener must therefore be set before this call.
        mSmartRefreshLayout.autoRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are cleared, so callbacks that arrive later cannot
        // rely on them.
        unbinder.unbind();
    }

    /**
     * Null until the first successful home content response. filterByType and filterByTypes
     * iterate it, so they are only called from that response handler, after it is assigned.
     */
    private List<HomeContent> homeContents;

    /**
     * Linear scan that keeps the response order. It returns an empty list, never null, when no
     * item has the given type.
     */
    private List<HomeContent> filterByType(int id) {
        List<HomeContent> contents = new ArrayList<>();
        for (HomeContent c : homeContents) {
            if (c.getType() == id)
                contents.add(c);
        }
        return contents;
    }

    /**
     * Each item's type is compared against every id, and the item is added once per matching id,
     * so the ids need to be distinct. Example: items with types 23, 31 and 24 and ids {23, 24, 25}
     * yield the first and third items, in that order.
     */
    private List<HomeContent> filterByTypes(int[] ids) {
        List<HomeContent> contents = new ArrayList<>();
        for (HomeContent c : homeContents) {
            for (int id : ids) {
                if (c.getType() == id)
                    contents.add(c);
            }
        }
        return contents;
    }

    private void loadHomeData() {
        // Banner ads for the position "11". On success the list goes to BannerHelper, which builds
        // the looping banner; on error the current banner stays as it is.
        apiService.getAdvDetail("11")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Adv>>() {
                    @Override
                    public void onSuccess(List<Adv> advs) {
                        BannerHelper.initLoopBanner(activity, mRpvViewpager, advs, 1);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onHttpError(@NonNull HttpError e) {

                    }
                });
        // Poster categories. result.aaData goes to setupPosterList, which keeps one adapter across
        // refreshes.
        apiService.listCommonTypes("30")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ContentTypeInfo.Result>() {
                    @Override
                    public void onSuccess(ContentTypeInfo.Result result) {
                        setupPosterList(result.aaData);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onHttpError(@NonNull HttpError e) {

                    }
                });

        // Only this request ends the refresh, on both success and error. The indicator can
        // therefore stop while the banner and poster requests are still pending.
        apiService.listHomeContent("1", "1", "30,31,27,26,28,23,24,45")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<HomeContent.Result>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        mSmartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(HomeContent.Result result) {
                        Log.e("lq", result.toString());
                        mSmartRefreshLayout.finishRefresh();
                        // Each refresh replaces the whole list, and the five setup calls below
                        // rebuild every section's adapter from it.
                        homeContents = result.aaData;
                        setupVideoList(filterByType(31));
                        // Articles gather three types at once through filterByTypes, keeping the
                        // response order.
                        setupArticleList(filterByTypes( new int[]{23,24,25}));
                        setupTeaTourList(filterByType(27));
                        setupTeaBookList(filterByType(26));
                        setupTeaSpaceList(filterByType(28));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * The article adapter is rebuilt on each refresh. The click listener captures the same
     * contents list, so a position indexes the row that was tapped.
     */
    private void setupArticleList(final List<HomeContent> contents) {
        articleAdapter = new ArticleAdapter(contents, getActivity());
        mLvArticle.setAdapter(articleAdapter);
        // Sizing runs after setAdapter so that it works on the new rows.
        CommonUtils.fixListViewHeight(mLvArticle);
        mLvArticle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HomeContent bean = contents.get(position);
                Intent intent = new Intent(activity, WebViewActivity.class);//详情界面是webview实现的
                intent.putExtra("DetailIsSupportShare", true);//是否支持分享
                // The detail URL is the server base plus the content id; for example, id 42 gives
                // .../qytcmapi/content/view/detail?id=42&from=app.
                intent.putExtra("detailurl", new StringBuffer().append("http://shop.example").append("/qytcmapi/content/view/detail?id=").append(bean.getId()).append("&from=app").toString());
                // The whole bean is also passed as JSON under beanJsonArt. serializeNulls keeps
                // null fields as explicit keys instead of dropping them.
                Gson gson = new GsonBuilder().serializeNulls().create();
                String json = gson.toJson(bean);
                intent.putExtra("beanJsonArt", json);
                //增加点赞、分享功能参数
                intent.putExtra("DetailArticleId", bean.getId());
                intent.putExtra("DetailIsSupportShare", true);//是否支持分享
                startActivity(intent);

            }

        });
    }

    private void setupGridMenu() {
        // Both arrays have eight entries. GridAdapter takes its count from the icons and its
        // labels from the titles, so the two arrays must stay aligned.
        gridTitles = new String[]{"签到", "客户", "订单", "团队", "头条", "学堂", "活动", "发现"};
        gridIcons = new int[]{R.mipmap.ic_sign_in, R.mipmap.ic_visitor, R.mipmap.ic_order, R.mipmap.ic_group_home, R.mipmap.ic_top_line, R.mipmap.ic_school_home, R.mipmap.ic_active_home, R.mipmap.ic_discover_home};
        gridAdapter = new GridAdapter(gridIcons, gridTitles);
        mHomeGridview.setAdapter(gridAdapter);
        mHomeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click can arrive after the fragment is detached, and without an activity there
                // is no context for the intent.
                if (getActivity() == null) return;
                Intent intent;
                String title = gridTitles[position];
                // Dispatch is by title text, not by position, so reordering the arrays keeps each
                // entry's target.
                switch (title) {
                    case "百家艺廊":
                    case "微学堂":

                        showToast(getResources().getString(R.string.control_no_open));
                        break;
                    case "精品汇":
                    case "货源":
                        showToast(getResources().getString(R.string.control_no_open));
                        break;
                    case "签到": {
                        // When blockIfVisitor returns true the action is skipped. The same guard
                        // fronts the next three entries.
                        if (loginChecker.blockIfVisitor(getActivity()))
                            break;
                        intent = new Intent(getActivity(), SignInActivity.class);
                        intent.putExtra("choice", 1);
                        startActivity(intent);
                        break;
                    }
                    case "客户": {
                        if (loginChecker.blockIfVisitor(getActivity()))
                            break;
                        intent = new Intent(getActivity(), FansActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "订单": {
                        if (loginChecker.blockIfVisitor(getActivity()))
                            break;
                        intent = new Intent(getActivity(), OrderAllActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "团队": {
                        if (loginChecker.blockIfVisitor(getActivity()))
                            break;
                        // Team scores are open only to shop admins; any other user gets an info
                        // toast instead.
                        if (loginUser.isShopAdmin()) {
                            intent = new Intent(getActivity(), TeamScoreActivity.class);
                            startActivity(intent);
                            break;
                        } else {
                            es.dmoral.toasty.Toasty.info(requireContext(), "茶店管理员才能使用此功能").show();
                            break;
                        }
                    }

                    case "头条":
                    case "学堂":
                    case "发现":
                    case "活动": {
                        intent = new Intent();
                        intent.setClass(getActivity(), HeadLineActivity.class);
                        intent.putExtra("Title", title);
                        // Default parentId, which the matching branch below overwrites. For
                        // example, title "学堂" ends with parentId "24" and "活动" with "46".
                        intent.putExtra("parentId", "23");
                        if ("头条".equals(title))
                            intent.putExtra("parentId", "23");
                        else if ("学堂".equals(title))
                            intent.putExtra("parentId", "24");
                        else if ("发现".equals(title))
                            intent.putExtra("parentId", "45");
                        else if ("活动".equals(title))
                            intent.putExtra("parentId", "46");
                        startActivity(intent);

                        break;
                    }

                    default:
                        break;
                }
            }
        });
    }


    /**
     * The layout manager and adapter are created only on the first call. Later refreshes reuse
     * them and only swap the listener and the data.
     */
    private void setupPosterList(final List<ContentTypeInfo> infos) {
        if (posterAdapter == null) {
            mRvPoster.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            posterAdapter = new PosterAdapter(getActivity());
            mRvPoster.setAdapter(posterAdapter);
        }
        final List<ContentTypeInfo> beans = infos;
        // A new listener is set on each call so that it captures the latest list; positions then
        // index the same data loaded into the adapter below.
        posterAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ContentTypeInfo itemBean = beans.get(position);
                Intent intent;
                intent = new Intent(activity, PosterTsActivity.class);
                intent.putExtra("type", itemBean.getId());
                intent.putExtra("title", itemBean.getName());
                startActivity(intent);
            }

        });

        // clear followed by addAll replaces the previous posters instead of appending to them.
        posterAdapter.clear();
        posterAdapter.addAll(infos);
        posterAdapter.notifyDataSetChanged();
    }


    private void initPlaceholder() {
    }


    /**
     * Unlike the poster row, this section gets a fresh adapter and horizontal layout manager on
     * every refresh.
     */
    private void setupTeaBookList(List<HomeContent> contents) {
        teaBookAdapter = new HomeContentAdapter(getActivity());
        mRvTeabook.setAdapter(teaBookAdapter);
        mRvTeabook.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        teaBookAdapter.addAll(contents);
        final List<HomeContent> data = contents;
        teaBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeContent bean = data.get(position);
                Intent intent = new Intent(activity, WebViewActivity.class);
                // Same detail URL shape as the article list, built with String.format. The bean
                // itself travels as an extra alongside its title.
                intent.putExtra("detailurl", String.format("%s/qytcmapi/content/view/detail?id=%s&from=app", "http://shop.example", bean.getId()));
                intent.putExtra("detailtitle", bean.getTitle());
                intent.putExtra("bean", bean);
                startActivity(intent);
            }

        });
    }

    /**
     * Same pattern as the tour and video lists: a new adapter, then sizing, then a click listener
     * over the captured list.
     */
    private void setupTeaSpaceList(final List<HomeContent> contents) {
        teaSpaceAdapter = new TeaSpaseAdapter(contents, getActivity());
        mLvTeaSpace.setAdapter(teaSpaceAdapter);
        CommonUtils.fixListViewHeight(mLvTeaSpace);
        mLvTeaSpace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HomeContent bean = contents.get(position);
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("detailurl", String.format("%s/qytcmapi/content/view/detail?id=%s&from=app", "http://shop.example", bean.getId()));
                intent.putExtra("detailtitle", bean.getTitle());
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
    }


    /**
     * Rebuilt on each refresh from the type 27 items. Positions from the click listener index the
     * captured contents list.
     */
    private void setupTeaTourList(final List<HomeContent> contents) {
        teaTourAdapter = new TeaTourAdapter(contents, getActivity());
        mLvTeaTour.setAdapter(teaTourAdapter);
        CommonUtils.fixListViewHeight(mLvTeaTour);
        mLvTeaTour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeContent bean = contents.get(position);
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("detailurl", String.format("%s/qytcmapi/content/view/detail?id=%s&from=app", "http://shop.example", bean.getId()));
                intent.putExtra("detailtitle", bean.getTitle());
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
    }

    /**
     * Besides opening the detail page, each click also reports a play for that content to the
     * server.
     */
    private void setupVideoList(final List<HomeContent> contents) {
        videoAdapter = new VideoAdapter(contents, getActivity());
        mLvVideo.setAdapter(videoAdapter);
        CommonUtils.fixListViewHeight(mLvVideo);
        mLvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HomeContent bean = contents.get(position);
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("detailurl", String.format("%s/qytcmapi/content/view/detail?id=%s&from=app", "http://shop.example", bean.getId()));
                intent.putExtra("detailtitle", bean.getTitle());
                intent.putExtra("bean", bean);
                startActivity(intent);
                //更新点击量
                apiService.updatePlayCount(new HashMap<String, String>() {
                    {
                        put("id", String.valueOf(bean.getId()));
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<JsonObject>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                addDisposable(disposable);
                            }

                            @Override
                            protected void onHttpError(@NonNull HttpError e) {

                            }

                            @Override
                            public void onSuccess(JsonObject jsonObject) {

                            }
                        });
            }
        });

    }

    /**
     * Adapter for the shortcut grid; each cell shows one icon with its title.
     */
    private class GridAdapter extends BaseAdapter {
        private int[] iconIds;
        private String[] iconTitle;

        GridAdapter(int[] iconIds, String[] iconTitle) {
            this.iconIds = iconIds;
            this.iconTitle = iconTitle;
        }

        @Override
        public int getCount() {
            // The count comes from the icon array, so the title array must be at least as long.
            return iconIds.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders because the click handler reads gridTitles
            // by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell view is inflated on every call, using getContext() as the inflation
            // context.
            View view = View.inflate(getContext(), R.layout.home_grid_item, null);
            ImageView iv = view.findViewById(R.id.grid_item_iv);
            TextView tv = view.findViewById(R.id.grid_item_tv);
            tv.setText(iconTitle[position]);
            iv.setImageResource(iconIds[position]);
            return view;
        }
    }

    /**
     * “更多”按钮：打开发现页并定位到对应的标签
     */
    @OnClick({R.id.tv_teashool_more, R.id.tv_teaspace_more, R.id.tv_teatour_more})
    public void onViewClicked(View view) {
        // The guard is needed because getActivity() supplies the intent's context and is null once
        // the fragment is detached.
        if (getActivity() == null) return;
        Intent intent = null;
        // Every "more" link opens HeadLineActivity with parentId "45" and a tab index:
        // tv_teashool_more gives TabIndex 0, tv_teatour_more gives 1 and tv_teaspace_more gives 2.
        switch (view.getId()) {
            case R.id.tv_teatour_more:
                intent = new Intent();
                intent.setClass(getActivity(), HeadLineActivity.class);
                intent.putExtra("Title", "发现");
                intent.putExtra("parentId", "45");
                intent.putExtra("TabIndex", 1);
                startActivity(intent);
                break;
            case R.id.tv_teashool_more:

                intent = new Intent();
                intent.setClass(getActivity(), HeadLineActivity.class);
                intent.putExtra("Title", "发现");
                intent.putExtra("parentId", "45");
                intent.putExtra("TabIndex", 0);
                startActivity(intent);
                break;
            case R.id.tv_teaspace_more:

                intent = new Intent();
                intent.setClass(getActivity(), HeadLineActivity.class);
                intent.putExtra("Title", "发现");
                intent.putExtra("parentId", "45");
                intent.putExtra("TabIndex", 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The banner is refreshed only when the fragment becomes visible and a banner adapter
        // exists.
        if (isVisibleToUser && bannerAdapter != null) {
            bannerAdapter.notifyDataSetChanged();
        }
    }
}
