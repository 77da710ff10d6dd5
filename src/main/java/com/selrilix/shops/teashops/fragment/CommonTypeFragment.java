/*
 * Shows a paged list of content items for one content type, with pull-to-refresh and load-more,
 * and opens a detail web page when an item is tapped. The type comes from newInstance, or is
 * rebuilt from its JSON argument in onCreate when the field is null. onCreateView binds the list
 * and wires the adapter callbacks, and onStart runs the first fetch. The page counter is shared by
 * load-more, refresh and the response handlers: load-more raises it, refresh sets it to 1, and the
 * handlers step it back when a page is empty or fails. onDestroyView resets the counter and the
 * loaded flag, so a recreated view starts again from page 1.
 */
package com.selrilix.shops.teashops.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.GsonBuilder;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.adapter.ArticleTypeAdapter;
import com.selrilix.shops.teashops.activity.WebViewActivity;
import com.selrilix.shops.teashops.entity.ContentTypeInfo;
import com.selrilix.shops.teashops.entity.HomeContent;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.CollectionUtils;

public class CommonTypeFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    EasyRecyclerView mRecyclerView;
    /**
     * Filled by the application component's inject call in onCreate, so this and loginUser are
     * null until then.
     */
    @Inject
    ShopApi apiService;
    @Inject
    LoginUser loginUser;
    Unbinder unbinder;
    private ArticleTypeAdapter adapter;
    private ContentTypeInfo contentTypeInfo;
    private FragmentActivity activity;
    /**
     * One-based page number, sent to the API as a string.
     */
    private int page = 1;
    private boolean hasLoaded = false;
    /**
     * When true, item taps launch with request code 10 through resultCallback or
     * startActivityForResult instead of a plain startActivity.
     */
    private boolean todayTask=false;
    public void setTodayTask(boolean todayTask) {
        this.todayTask = todayTask;
    }
    /**
     * The type is kept in a field and in the arguments; loadData reads its id, so it must be
     * non-null before onStart runs.
     */
    public static CommonTypeFragment newInstance(ContentTypeInfo contentTypeInfo) {
        CommonTypeFragment fragment = new CommonTypeFragment();
        fragment.contentTypeInfo = contentTypeInfo;
        Bundle args = new Bundle();
        // The type is stored as JSON so that onCreate can rebuild it when the fragment is created
        // without newInstance and the field is therefore null.
        args.putString("contentTypeInfo", new GsonBuilder().create().toJson(contentTypeInfo));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Myapplication application = (Myapplication) getActivity().getApplication();
        // Injection runs before super.onCreate, so the injected fields are set before any
        // base-class setup runs.
        application.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // A type already set by newInstance takes priority; the argument is parsed only when the
        // field is empty.
        if (contentTypeInfo == null && getArguments() != null) {
            contentTypeInfo = new GsonBuilder().create().fromJson(getArguments().getString("contentTypeInfo"), ContentTypeInfo.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View inflate = inflater.inflate(R.layout.recycle_common_layout, container, false);
        // The unbinder is kept so onDestroyView can release the bound view.
        unbinder = ButterKnife.bind(this, inflate);
        setupRecyclerView();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Resetting here makes the next onStart fetch page 1 into the new view's fresh adapter.
        hasLoaded = false;
        page = 1;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first fetch happens once per created view, not on every onStart; later loads
        // come only from refresh or the page callback.
        if(!hasLoaded){
            loadData();
            hasLoaded =true;
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setRefreshingColorResources(R.color.text_color_primary_893E20);
        adapter = new ArticleTypeAdapter(activity);
        mRecyclerView.setAdapterWithProgress(adapter);
        // Load-more raises the page before fetching: from page 2, loadData requests "3".
        adapter.setMore(R.layout.view_more, new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        // The error footer is shown by pauseMore after a failed fetch; showing or tapping it calls
        // resumeMore, which re-enables loading more.
        adapter.setError(R.layout.view_error, new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click position indexes the adapter's full data list.
                HomeContent homeContent = adapter.getAllData().get(position);
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("DetailIsSupportShare", true);
                intent.putExtra("detailurl", "http://shop.example/api/content/view/detail" + "?id=" + homeContent.getId() + "&from=app");
                intent.putExtra("beanJsonArt", new GsonBuilder().serializeNulls().create().toJson(homeContent));
                // Types 2 to 5 get a detail title, and 23 to 25 pass the article id instead. Any
                // other type opens with only the URL, the JSON item and the share flag.
                switch (homeContent.getType()) {
                    case 2:  //茶空间
                        intent.putExtra("DetailIsSupportShare", true);
                        intent.putExtra("detailtitle", "茶空间详情");
                        break;
                    case 3:
                        intent.putExtra("DetailIsSupportShare", true);
                        intent.putExtra("detailtitle", "茶之旅详情");
                        break;
                    case 4:
                        intent.putExtra("DetailIsSupportShare", true);
                        intent.putExtra("detailtitle", "兑换详情");
                        break;
                    case 5:
                        intent.putExtra("DetailIsSupportShare", true);
                        intent.putExtra("detailtitle", "视频详情");
                        break;
                    case 23:
                    case 24:
                    case 25:
                        intent.putExtra("DetailArticleId", homeContent.getId());
                        intent.putExtra("DetailIsSupportShare", true);
                        break;
                }
                // A set resultCallback takes over the launch; without one, the fragment itself
                // starts the activity for a result with code 10.
                if(todayTask){//从每日任务界面跳转过去的。
                    intent.putExtra("todayTask",todayTask);
                    if(resultCallback!=null){
                        resultCallback.onResult(intent,10);
                    }else{
                        startActivityForResult(intent,10);
                    }
                }else{
                    startActivity(intent);
                }
            }
        });
    }

    protected void loadData() {
        // The first argument is always null, and the page and type id are sent as strings. The
        // request runs on the io scheduler, and its callbacks arrive on the main thread where the
        // adapter is touched.
        apiService.listHomeContent(null, String.valueOf(page), String.valueOf(contentTypeInfo.getId()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<HomeContent.Result>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Registering the subscription lets the base fragment dispose of it, so
                        // callbacks do not reach a destroyed view.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(HomeContent.Result result) {
                        // Page 1 (the first load or a refresh) replaces the list, and later pages
                        // append to it.
                        if (page == 1) {
                            adapter.clear();
                        }
                        // An empty page stops load-more and steps the counter back: an empty page
                        // 3 leaves page at 2.
                        if (CollectionUtils.isEmpty(result.aaData)) {
                            adapter.stopMore();
                            page--;
                        } else {
                            adapter.addAll(result.aaData);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                        // On failure the counter is rolled back only above page 1, so the retry
                        // requests the same page again: a failed page 3 becomes 2, and the next
                        // load-more asks for 3.
                        if (page > 1) {
                            page--;
                        }
                        adapter.notifyDataSetChanged();
                        adapter.pauseMore();
                    }
                });
    }

    public void refresh() {
        // Setting page to 1 makes onSuccess clear the old items before adding the new ones.
        page = 1;
        loadData();
    }
    /**
     * Lets a host handle the launch of the daily-task detail screen, receiving the prepared intent
     * and the request code.
     */
    public interface ResultCallback{
        void onResult(Intent intent,int code);
    }
    private ResultCallback resultCallback;
    public void setResultCallback(ResultCallback resultCallback){
        this.resultCallback = resultCallback;
    }
}
