/*
 * Shows a paged, sortable, searchable list of the shop's goods and lets the user delete, shelve,
 * unshelve, preview, share and open each item. Requests go through the injected ShopApi on an IO
 * thread, come back on the main thread, and each subscription is passed to addDisposable. Fields
 * such as pageIndex, sortType, sortNumber, listType, searchKeyword and selectedClassifyId hold the
 * current query, and loadGoods reads them to build every request. Refresh, load more, sort taps,
 * search and category results each update that state, clear goodsList when restarting at page 1,
 * then call loadPage. Injection in onCreate must run before onCreateView builds the views, the
 * adapter and the listeners, in that order.
 */
package com.selrilix.shops.fragments.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.SuperWebViewActivity;
import com.selrilix.shops.activity.myshopingmall.goods.AddNewGoodsActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesManagerActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.picker.GoodsActionPopup;
import com.selrilix.shops.teashops.activity.MultiGoodsActivity;
import com.selrilix.shops.teashops.entity.Goods;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.fragment.BaseFragment;
import com.selrilix.shops.ui.goodsdetails.AgentGoodsDetailsActivity;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telladex.share.XmShareAction;
import com.telladex.xm.net.HttpError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Receives every header and toolbar click through onClick, while per-row clicks go through the
 * adapter's item listener.
 */
public class GoodsListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Left package-private so GoodsListFragmentInjector can assign it as well as the component
     * injection in onCreate.
     */
    @Inject
    ShopApi shopApi;

    /**
     * Argument keys written by newInstance and read in onCreate; ARG_PARAM1 carries the type.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Comes from the arguments. 2 adds flId to shelve requests and blocks shelving goods whose
     * state is not "1". Any non-zero value passes 0 to AgentGoodsDetailsActivity.
     */
    private int type;
    /**
     * Page numbers start at 1. Load more increments this before requesting, and a failed page
     * above 1 decrements it back, so the next attempt asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * 1 while the active column's arrow is selected, 0 after a second tap deselects it.
     */
    private int sortType = 0;
    /**
     * Which column sorts the list: 0 default, 1 sales, 2 price, as set in onClick.
     */
    private int sortNumber = 0;
    /**
     * Copied from type in onCreate and sent with every page. 0 shows preview, off-shelf and share
     * on each row; any other value shows preview, shelve and delete.
     */
    private int listType = 0;
    private LinearLayout defaultSortLayout;
    private LinearLayout salesSortLayout;
    private LinearLayout priceSortLayout;
    private TextView addGoodsText;
    private TextView batchText;
    private TextView classifyText;
    private ImageView defaultSortArrow, salesSortArrow, priceSortArrow, moreImage;
    private EditText searchInput;
    private ImageView searchButton;
    private SmartRefreshLayout refreshLayout;
    private ListView goodsListView;
    /**
     * An empty string means no name filter; otherwise it holds the trimmed search box text from
     * the last search tap.
     */
    private String searchKeyword = "";
    /**
     * Null until a category screen returns a result; after that it is sent as flId on every page,
     * including pages loaded by refresh.
     */
    private String selectedClassifyId;

    /**
     * Backing list shared with goodsAdapter; every change here is followed by notifyDataSetChanged
     * so the ListView stays in step.
     */
    private List<Goods> goodsList = new ArrayList<>();
    private BaseListAdapter<Goods> goodsAdapter;
    private BaseListAdapter.OnItemClickListener itemClickListener;
    @Inject LoginUser loginUser;


    public GoodsListFragment() {
    }

    /**
     * The callers remove the row before this runs, so success only dismisses the progress. On
     * failure it reloads page 1, which replaces goodsList and brings back the row if the server
     * still has it.
     */
    private void deleteGoods(Goods goods) {
        this.showProgress("正在提交...");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", goods.getId());

        this.shopApi.deleteGoods(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        GoodsListFragment.this.dismissProgress();
                        GoodsListFragment.this.showToast(error.content + "删除失败");
                        GoodsListFragment.this.loadPage(1);
                    }

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        GoodsListFragment.this.dismissProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * Finds the views, wires pull-to-refresh and load-more, and starts an automatic refresh. All
     * three sort arrows begin disabled, so no column looks active until a header is tapped.
     */
    private void initViews(View view) {
        this.defaultSortLayout = view.findViewById(R.id.ll_default_sort);
        this.salesSortLayout = view.findViewById(R.id.ll_sales);
        this.priceSortLayout = view.findViewById(R.id.ll_price_sort);

        this.goodsListView = view.findViewById(R.id.goodslist);
        this.searchInput = view.findViewById(R.id.searchcontent);
        this.searchButton = view.findViewById(R.id.search_button);

        this.moreImage = view.findViewById(R.id.moreImage);
        this.moreImage.setVisibility(View.VISIBLE);
        this.defaultSortArrow = view.findViewById(R.id.iv_default_arrow);
        this.salesSortArrow = view.findViewById(R.id.iv_sales_arrow);
        this.priceSortArrow = view.findViewById(R.id.iv_price_arrow);

        this.addGoodsText = view.findViewById(R.id.tv_add_goods);
        this.batchText = view.findViewById(R.id.tv_batch);
        this.classifyText = view.findViewById(R.id.tv_classify);

        this.refreshLayout = view.findViewById(R.id.refreshLayout);
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex moves forward before the request. loadGoods undoes this if that page
                // fails.
                int nextPage = GoodsListFragment.this.pageIndex + 1;
                GoodsListFragment.this.pageIndex = nextPage;
                GoodsListFragment.this.loadPage(nextPage);
            }
        });
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The listener uses goodsAdapter, which is only assigned in setupGoodsList after
                // initViews returns.
                GoodsListFragment.this.pageIndex = 1;
                GoodsListFragment.this.goodsList.clear();
                GoodsListFragment.this.goodsAdapter.notifyDataSetChanged();
                GoodsListFragment.this.loadPage(GoodsListFragment.this.pageIndex);
            }
        });
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.autoRefresh();
        // On each arrow, enabled marks the active sort column and selected marks its direction;
        // onClick keeps both in step with sortNumber and sortType.
        this.defaultSortArrow.setEnabled(false);
        this.salesSortArrow.setEnabled(false);
        this.priceSortArrow.setEnabled(false);
    }

    /**
     * Every paged load goes through here so the category filter chosen earlier is always applied.
     */
    private void loadPage(int page) {
        loadGoods(page, selectedClassifyId);
    }

    /**
     * Builds the query from the current fields and adds flId and name only when they are
     * non-empty. For example, with price sort selected and on page 3, it sends sortType=1,
     * pageIndex=3 and sortNumber=2. Page 1 replaces goodsList, while any later page appends to it.
     */
    private void loadGoods(final int page, String classifyId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sortType", String.valueOf(this.sortType));
        params.put("pageIndex", String.valueOf(page));
        params.put("sortNumber", String.valueOf(this.sortNumber));
        params.put("listType", String.valueOf(this.listType));
        if (!TextUtils.isEmpty(classifyId)) {
            params.put("flId", classifyId);
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("name", searchKeyword);
        }

        this.shopApi.listGoodsPaged(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Goods.Result>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                        // Only the indicator that was started is stopped. A failed later page
                        // rolls pageIndex back, for example from 3 to 2.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            pageIndex--;
                        }
                        GoodsListFragment.this.dismissProgress();
                    }

                    @Override
                    public void onSuccess(Goods.Result result) {
                        GoodsListFragment.this.dismissProgress();
                        // Clearing again on success drops any rows added between the clear made by
                        // the trigger and this response.
                        if (page == 1) {
                            goodsList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        goodsList.addAll(result.list);
                        // An empty page shows the toast even when earlier pages already filled the
                        // list.
                        if (result.list.size() == 0) {
                            showToast("没有商品");
                        }
                        goodsAdapter.notifyDataSetChanged();
                        // Receives true when nothing is loaded.
                        setContentVisible(goodsList.isEmpty());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }


    /**
     * The type decides listType and which row actions appear. The keyword is stored in the
     * arguments next to it.
     */
    public static GoodsListFragment newInstance(int type, String keyWorfd) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, keyWorfd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Myapplication) getActivity().getApplication()).getComponent().inject(this);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
        // Without arguments both type and listType stay 0.
        listType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initViews must run first because setupGoodsList needs goodsListView and
        // bindClickListeners needs the header views.
        View view = inflater.inflate(R.layout.fragment_goods, container, false);
        this.initViews(view);
        setupGoodsList();
        this.bindClickListeners();
        return view;
    }

    /**
     * Callers pass state 1 to shelve and 0 to take a row off the shelf, and they remove the row
     * first. Unlike deleteGoods, a failure only shows the error and does not reload the list.
     */
    private void updateShelfState(Goods goods, int state) {
        this.showProgress("正在提交...");
        HashMap<String, String> params = new HashMap<>();
        params.put("shelfIds", goods.getShelfId());
        if (this.type == 2) {
            params.put("flId", goods.getFlId());
        }
        params.put("state", String.valueOf(state));

        this.shopApi.shelveGoods(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        dismissProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }


    /**
     * All header and toolbar views send their clicks to this fragment's onClick.
     */
    private void bindClickListeners() {
        this.searchButton.setOnClickListener(this);
        this.defaultSortLayout.setOnClickListener(this);
        this.salesSortLayout.setOnClickListener(this);
        this.priceSortLayout.setOnClickListener(this);
        this.moreImage.setOnClickListener(this);

        this.classifyText.setOnClickListener(this);
        this.batchText.setOnClickListener(this);

        this.addGoodsText.setOnClickListener(this);
    }

    /**
     * Creates the adapter over goodsList. Taps on the child views in clickId go to the item
     * listener with the row position, and a tap on the row itself opens a detail or edit screen.
     */
    private void setupGoodsList() {

        FragmentActivity requiredActivity = getActivity();
        List<Goods> list = goodsList;

        // goodsName and recommend_line also reach the item listener, but no case in its switch
        // matches them.
        int[] clickId = new int[]
                {R.id.goodsName, R.id.recommend_line, R.id.share_line, R.id.off_line, R.id.ll_preview, R.id.ll_shelves, R.id.ll_delete};
        goodsAdapter = new BaseListAdapter<Goods>(requiredActivity, list, R.layout.goodslist_item) {
            @Override
            public void bindClick(ViewHolder holder, int pos, View.OnClickListener listener) {
                for (int id : clickId) {
                    holder.setOnClickListener(id, listener);
                }
            }

            @Override
            public void bindItem(ViewHolder holder, Goods item) {
                holder.setTextOrEmpty(R.id.goodsName, item.getName());
                holder.setTextOrEmpty(R.id.goodsFactory, item.getFactoryName());
                // Formats the sale price with two decimals.
                holder.setTextOrEmpty(R.id.tv_retailprice, String.format("%.2f元", item.getSalePrice()));
                holder.setTextOrEmpty(R.id.stock, "库存:" + item.getStock());
                holder.setTextOrEmpty(R.id.hasSaled, "已售:" + item.getSaleNum());
                holder.setTextOrEmpty(R.id.lastsaleTime, "添加时间:" + item.getCreateTime());
                ImageView goodsImageView = (ImageView) holder.findView(R.id.goodsImage);
                PhotoLoader.loadClickablePhoto(goodsImageView, item.getPic(), GoodsListFragment.this.getActivity());
                holder.findView(R.id.tv_agent)
                        .setVisibility(item.getAgentInt() == 1 ? View.VISIBLE : View.INVISIBLE);

                holder.setSelected(R.id.checkimage, item.isSelected());
                holder.findView(R.id.imageLine).setVisibility(View.VISIBLE);

                // Row actions depend on listType: 0 shows off-shelf and share, any other value
                // shows shelve and delete. Preview is shown in both cases.
                if (GoodsListFragment.this.listType == 0) {
                    holder.findView(R.id.ll_preview).setVisibility(View.VISIBLE);
                    holder.findView(R.id.off_line).setVisibility(View.VISIBLE);
                    holder.findView(R.id.share_line).setVisibility(View.VISIBLE);
                } else {
                    holder.findView(R.id.ll_preview).setVisibility(View.VISIBLE);
                    // Uses the same rule as the shelve click: with type 2, a state other than "1"
                    // turns the label white_gray and the click only shows a toast.
                    if (GoodsListFragment.this.type == 2 && !"1".equals(item.getState())) {
                        ((TextView) holder.findView(R.id.tv_shelves)).setTextColor(GoodsListFragment.this.getResources().getColor(R.color.white_gray));
                    } else {
                        ((TextView) holder.findView(R.id.tv_shelves)).setTextColor(GoodsListFragment.this.getResources().getColor(R.color.ddd));
                    }
                    holder.findView(R.id.ll_shelves).setVisibility(View.VISIBLE);
                    holder.findView(R.id.ll_delete).setVisibility(View.VISIBLE);
                }
            }
        };
        goodsAdapter.setItemClickListener(itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // position indexes goodsList directly, since the adapter is built on that same
                // list.
                final Goods goodsItem = goodsList.get(position);
                switch (v.getId()) {
                    case R.id.ll_delete:
                        // The request is sent, then the row is removed at once without waiting for
                        // the server.
                        deleteGoods(goodsList.get(position));
                        goodsList.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_preview:
                        Intent shopWebIntent = new Intent(getActivity(), SuperWebViewActivity.class);
                        // Passes the shelf id and the logged-in user's id to the web view as query
                        // parameters.
                        shopWebIntent.putExtra("URI", "http://shop.example/wap/m/goods/detail?id=" + goodsItem.getShelfId() + "&uid=" + loginUser.getId());
                        shopWebIntent.putExtra("TITLE", "商品详情");
                        startActivity(shopWebIntent);
                        break;
                    case R.id.ll_shelves:
                        // Mirrors the label check in bindItem, so greyed rows can't be shelved.
                        if (type == 2 && !"1".equals(goodsItem.getState())) {
                            showToast("商品未审核通过，不能上架。");
                        } else {
                            String[] items = {"是否确认上架该商品", "确定", "取消"};
                            new GoodsActionPopup(getActivity(), v, position, new GoodsActionPopup.ItemActionListener() {
                                @Override
                                public void onItemClick(int which, final View pubwindView) {
                                    // position is captured when the popup opens. The callback
                                    // ignores which and shelves that row, then removes it from the
                                    // list.
                                    updateShelfState(goodsList.get(position), 1);
                                    goodsList.remove(position);
                                    goodsAdapter.notifyDataSetChanged();
                                }
                            }, items)
                                    .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        }
                        break;
                    case R.id.off_line:
                        String[] offShelfItems = {"是否确认下架该商品", "确定", "取消"};
                        new GoodsActionPopup(getActivity(), v, position, new GoodsActionPopup.ItemActionListener() {
                            @Override
                            public void onItemClick(int which, View pubwindView) {
                                updateShelfState(goodsList.get(position), 0);
                                goodsList.remove(position);
                                goodsAdapter.notifyDataSetChanged();
                            }
                        }, offShelfItems)
                                .showAtLocation(v, Gravity.BOTTOM, 0, 0);

                        break;
                    case R.id.share_line:
                        // Flips the selected state of the share text and icon inside the tapped
                        // view, then fetches a share URL with empty parameters.
                        final TextView shareTs = v.findViewById(R.id.share_text);
                        final ImageView shareImage = v.findViewById(R.id.share_Image);
                        shareTs.setSelected(!shareTs.isSelected());
                        shareImage.setSelected(!shareImage.isSelected());
                        showProgress("正在获分享数据...");

                        shopApi.getShareUrl(new HashMap<String, String>())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiSubscriber<String>() {
                                    @Override
                                    protected void onHttpError(@androidx.annotation.NonNull HttpError error) {
                                        showToast(error.content);
                                        dismissProgress();
                                    }

                                    @Override
                                    public void onSuccess(String url) {
                                        dismissProgress();
                                        // The row is read again when the response arrives. Its
                                        // name is used as title, summary and description, and its
                                        // picture as the image.
                                        shareGoods(url, goodsList.get(position).getName(), goodsList.get(position).getName(), goodsList.get(position).getName(), goodsList.get(position).getPic());
                                    }

                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                        addDisposable(disposable);
                                    }
                                });
                        break;
                }

            }
        });
        goodsListView.setAdapter(goodsAdapter);
        // Goods with getAgentInt 1 open AgentGoodsDetailsActivity with request code 0xff01,
        // passing 1 when type is 0 and 0 otherwise; a result comes back to onActivityResult. Other
        // goods open AddNewGoodsActivity with the goods object as the oldGoods extra.
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Goods goods = goodsList.get(position);
                if (goods.getAgentInt() == 1) {
                    startActivityForResult(AgentGoodsDetailsActivity.createIntent(requireContext(), goods.getId(), goods.getShelfId(), type != 0 ? 0 : 1), 0xff01);
                } else {
                    Intent intent = new Intent(getActivity(), AddNewGoodsActivity.class);
                    intent.putExtra("oldGoods", goods);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Downloads the picture to a file with Glide and builds the share from that file. summary is
     * not read.
     */
    private void shareGoods(final String url, final String title, final String summary, final String description, String picUrl) {
        // Relative image paths are resolved against the image server
        if (picUrl != null && !picUrl.startsWith("http") && !TextUtils.isEmpty(picUrl)) {
            // A null or empty picUrl is left as it is.
            picUrl = "http://shop.example/imgstatic/" + picUrl;
        }
        RequestBuilder<File> requestBuilder = Glide.with(Myapplication.getInstance()).download(picUrl);
        requestBuilder.listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                GoodsListFragment.this.showToast("分享失败");
                // Returning true tells Glide the listener has handled the result, so the target is
                // not notified.
                return true;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                XmShareAction.Builder share = new XmShareAction.Builder(GoodsListFragment.this.getActivity());
                share.setImageFile(resource);
                share.setType("webpage");
                share.setTitle(title);
                share.setDescription(description);
                share.setUrl(url);
                share.build().share();
                return true;
            }
        });
        // The download starts without a view target. Nothing is shared until onResourceReady.
        requestBuilder.submit();
    }

    /**
     * A resultCode of 1005, from either category screen, restarts the list filtered by the
     * returned keyword. A RESULT_OK answer to request 0xff01 reloads page 1 and keeps the current
     * filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This tests the result code, not the request code; both category screens are started with
        // request code 1005 as well.
        if (resultCode == 1005) {
            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
            pageIndex = 1;
            // The keyword is sent as flId and kept, so later pages through loadPage send the
            // same classify filter.
            selectedClassifyId = data.getStringExtra("keyword");
            loadGoods(pageIndex, selectedClassifyId);
        }
        switch (requestCode) {
            case 0xff01:
                if (resultCode == Activity.RESULT_OK) {
                    goodsList.clear();
                    goodsAdapter.notifyDataSetChanged();
                    pageIndex = 1;
                    loadPage(pageIndex);
                }
                break;
        }
    }

    /**
     * The three sort headers follow one pattern. Each sets sortNumber, enables only its own arrow,
     * and toggles that arrow's selected state into sortType, selected giving 1. It then clears the
     * list and reloads page 1. For example, two taps on price give sortNumber 2 with sortType 1,
     * then sortType 0. Other arrows keep their selected state while disabled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_default_sort:
                this.sortNumber = 0;
                defaultSortArrow.setEnabled(true);
                salesSortArrow.setEnabled(false);
                priceSortArrow.setEnabled(false);
                this.showProgress("加载中...");

                if (defaultSortArrow.isSelected()) {
                    this.defaultSortArrow.setSelected(false);
                    this.sortType = 0;
                } else {
                    this.defaultSortArrow.setSelected(true);
                    this.sortType = 1;
                }

                // The list is redrawn empty now, and again when page 1 succeeds.
                this.goodsList.clear();
                this.goodsAdapter.notifyDataSetChanged();
                this.pageIndex = 1;
                this.loadPage(1);
                break;
            case R.id.ll_sales:
                this.sortNumber = 1;
                defaultSortArrow.setEnabled(false);
                salesSortArrow.setEnabled(true);
                priceSortArrow.setEnabled(false);
                this.showProgress("加载中...");
                if (salesSortArrow.isSelected()) {
                    salesSortArrow.setSelected(false);
                    this.sortType = 0;
                } else {
                    salesSortArrow.setSelected(true);
                    this.sortType = 1;
                }

                this.goodsList.clear();
                this.goodsAdapter.notifyDataSetChanged();
                this.pageIndex = 1;
                this.loadPage(1);
                break;
            case R.id.ll_price_sort:
                this.sortNumber = 2;
                defaultSortArrow.setEnabled(false);
                salesSortArrow.setEnabled(false);
                priceSortArrow.setEnabled(true);
                this.showProgress("加载中...");
                if (priceSortArrow.isSelected()) {
                    priceSortArrow.setSelected(false);
                    this.sortType = 0;
                } else {
                    priceSortArrow.setSelected(true);
                    this.sortType = 1;
                }

                this.goodsList.clear();
                this.goodsAdapter.notifyDataSetChanged();
                this.pageIndex = 1;
                this.loadPage(1);
                break;
            // The category list and the category manager both return through onActivityResult with
            // code 1005.
            case R.id.moreImage:
                this.startActivityForResult(new Intent(getActivity(), GoosTypesActivity.class), 1005);
                break;
            case R.id.search_button:
                // Trimmed. A blank box clears the name filter on the next load.
                searchKeyword = searchInput.getText().toString().trim();
                this.goodsList.clear();
                this.goodsAdapter.notifyDataSetChanged();
                this.pageIndex = 1;
                this.loadPage(1);
                break;

            case R.id.tv_batch:
                Intent intent = new Intent(getActivity(), MultiGoodsActivity.class);
                // The batch screen receives the same listType that decides this list's row
                // actions.
                intent.putExtra("type", listType);
                startActivity(intent);
                break;
            case R.id.tv_add_goods:
                startActivity(new Intent(getActivity(), AddNewGoodsActivity.class));
                break;
            case R.id.tv_classify:
                this.startActivityForResult(new Intent(this.getActivity(), GoosTypesManagerActivity.class), 1005);
                break;
        }
    }
}
