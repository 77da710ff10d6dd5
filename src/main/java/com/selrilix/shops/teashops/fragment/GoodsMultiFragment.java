/*
 * Shows a paged list of goods with checkboxes and lets the user act on the selected ones in bulk:
 * take them off the shelf, put them on the shelf, or move them to a category picked in another
 * screen. onCreate reads the list type from the arguments and receives the injected api;
 * onCreateView builds views, adapter and listeners, and the refresh layout's auto refresh triggers
 * the first load. loadGoods fills goodsList page by page, and the selected flags on its items
 * drive each bulk action. Selected items go to the server as one comma-joined string of old shelf
 * ids, and every request's disposable is handed to addDisposable.
 */
package com.selrilix.shops.teashops.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.Goods;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telladex.xm.net.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GoodsMultiFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GoodsMultiFragment extends BaseFragment  implements View.OnClickListener {

    /**
     * Argument keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * List type taken from the param1 argument; it stays 0 when no arguments were set.
     */
    private int type;
    @Inject
    LoginUser loginUser;
    @Inject
    ShopApi api;

    private LinearLayout  bottomLayoutLeft;
    private LinearLayout  bottomLayoutMiddle;
    private LinearLayout bottomLayoutRight;
    private ListView goodsListView;
    private TextView classifyText;
    private TextView offText;
    private ImageView searchButton;
    /**
     * One-shot search term: loadGoods sends it in place of searchText once, then clears it.
     */
    private String searchKeyword;
    private TextView checkAllText;
    private BaseListAdapter.OnItemClickListener itemClickListener;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page last requested, starting at 1; load more raises it before the request and a failed
     * later page lowers it again.
     */
    private int pageIndex = 1;
    private int sortType = 0;
    private int sortNumber = 0;
    /**
     * Sent with each list request; 0 shows the off-shelf button and any other value shows the
     * shelve button.
     */
    private int listType = 0;
    private String searchText = "";
    private BaseListAdapter<Goods> goodsAdapter;
    private TextView shelvesText;
    /**
     * Backing list shared with the adapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<Goods> goodsList = new ArrayList<>();
    private ImageView sortIconOne;
    private ImageView sortIconTwo;
    private ImageView sortIconThree;
    private ImageView moreImage;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GoodsMultiFragment.
     */
    public static GoodsMultiFragment newInstance(int param1, String param2) {
        // param1 becomes the list type, which decides whether the off-shelf or the shelve button
        // is shown.
        GoodsMultiFragment fragment = new GoodsMultiFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts the selected shelf ids with the category id under the key flId; on success or HTTP
     * error it only hides the progress dialog and shows a toast.
     */
    public void moveGoodsToCategory(String shelfIds,String categoryId){
        showProgress("正在提交...");
        HashMap<String,String> params = new HashMap<>();
        params.put("shelfIds",shelfIds);
        params.put("flId",categoryId);
        // The request runs on the io scheduler and the callbacks on the main thread, so they can
        // touch the dialog and toasts.
        api.updateShopGoodsType(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        dismissProgress();
                        showToast(e.content);
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        dismissProgress();
                        showToast("操作成功");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }


    /**
     * Sets the shelf state of the given shelf ids; the off button sends 0 and the shelves button
     * sends 1.
     */
    private void  updateShelfState(String shelfIds,int state){
        showProgress("正在提交...");
        HashMap<String,String> params = new HashMap<>();
        params.put("shelfIds",shelfIds);
        params.put("state",String.valueOf(state));
        api.shelveGoods(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {

                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        dismissProgress();
                        showToast(e.content);
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        dismissProgress();
                        showToast("操作成功");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers the category picker started from onClick with code 1005; the check is on
        // resultCode, not requestCode.
        if (resultCode==1005){
            // The selection is gathered again here because the id string built in onClick is not
            // kept.
            StringBuilder selectedShelfIds = new StringBuilder();
            if (goodsList!=null&&!goodsList.isEmpty()){
                for (Goods goods : goodsList) {
                    if (goods.isSelected()){
                        selectedShelfIds.append(goods.getShelfIdOld()).append(",");
                    }
                }
            }
            if (selectedShelfIds.length()>0){
                // The substring drops the trailing comma, so old shelf ids 12 and 15 give
                // "12,15,", sent as "12,15"; the category id comes from the "keyword" extra.
                moveGoodsToCategory(selectedShelfIds.substring(0, selectedShelfIds.length() - 1),data.getStringExtra("keyword"));
            }else {
                showToast("请先选择商品");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Myapplication) getActivity().getApplication())
                .getComponent().inject(this);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
        this.listType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_goods_multi, container, false);
        // initViews must come first, because the adapter setup and the click binding use the views
        // it finds.
        initViews(view);
        setupAdapter();
        bindClickListeners();
        return view;
    }

    /**
     * All these views share this fragment's onClick, which switches on the view id.
     */
    private void bindClickListeners() {
        classifyText.setOnClickListener(this);
        offText.setOnClickListener(this);
        shelvesText.setOnClickListener(this);
        checkAllText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        bottomLayoutLeft.setOnClickListener(this);
        bottomLayoutMiddle.setOnClickListener(this);
        bottomLayoutRight.setOnClickListener(this);
        moreImage.setOnClickListener(this);

    }


    private void setupAdapter() {
        // Child views in each row whose clicks are forwarded to the item click listener.
        int[]  ids = new int[]{
                R.id.goodsName,
                R.id.checkimage,
                R.id.recommend_line,
                R.id.share_line,
                R.id.off_line,
                R.id.ll_preview,
                R.id.ll_shelves,
                R.id.ll_delete,
        };
        goodsAdapter = new BaseListAdapter<Goods>(getActivity(),goodsList,R.layout.goodslist_multi_item) {
            @Override
            public void bindClick(ViewHolder holder, int pos, View.OnClickListener listener) {
                for (int id : ids) {
                    holder.setOnClickListener(id,listener);
                }
            }

            @Override
            public void bindItem(ViewHolder holder, Goods item) {
                holder.setTextOrEmpty(R.id.goodsName,item.getName());
                holder.setTextOrEmpty(R.id.goodsFactory,item.getFactoryName());
                // Shows the price with two decimals, so 12.5 is shown as "12.50元".
                holder.setTextOrEmpty(R.id.tv_retailprice,String.format("%.2f元",item.getSalePrice()));
                holder.setTextOrEmpty(R.id.stock,"库存:"+item.getStock());
                holder.setTextOrEmpty(R.id.hasSaled,"已售:"+item.getSaleNum());
                holder.setTextOrEmpty(R.id.lastsaleTime,"添加时间:"+item.getCreateTime());
                ImageView goodsImage = (ImageView) holder.findView(R.id.goodsImage);
                PhotoLoader.loadClickablePhoto(goodsImage,item.getPic(),getActivity());
                // The check state is restored from the model on each bind, so recycled rows show
                // the right item's state.
                holder.setSelected(R.id.checkimage,item.isSelected());
                holder.findView(R.id.imageLine).setVisibility(View.GONE);
                holder.findView(R.id.checkimage).setVisibility(View.VISIBLE);
            }
        };
        goodsAdapter.setItemClickListener(itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
               // Only the checkbox is handled; clicks on the other forwarded ids do nothing here.
               if (view.getId()==R.id.checkimage){
                   view.setSelected(!view.isSelected());
                   // The new state is copied into the model so bulk actions and later binds can
                   // read it.
                   goodsList.get(pos).setSelected(view.isSelected());
               }
            }
        });
        goodsListView.setAdapter(goodsAdapter);


    }

    private void initViews(View view) {
         bottomLayoutLeft = (LinearLayout) view.findViewById(R.id.bottom_layout_left);
         bottomLayoutRight = (LinearLayout) view.findViewById(R.id.bottom_layout_right);
         bottomLayoutMiddle = (LinearLayout) view.findViewById(R.id.bottom_layout_middle);
         goodsListView = (ListView) view.findViewById(R.id.goodslist);
        EditText searchEditText = (EditText) view.findViewById(R.id.searchcontent);
        searchButton = (ImageView) view.findViewById(R.id.search_button);
        classifyText = (TextView) view.findViewById(R.id.tv_classify_z);
        offText = (TextView) view.findViewById(R.id.off);
        checkAllText = (TextView) view.findViewById(R.id.checkall);
        shelvesText = (TextView) view.findViewById(R.id.tv_shelves);
        // Type 0 offers taking goods off the shelf; any other type offers putting them on the
        // shelf.
        if (listType==0){
            shelvesText.setVisibility(View.GONE);
            offText.setVisibility(View.VISIBLE);
        }else {
            shelvesText.setVisibility(View.VISIBLE);
            offText.setVisibility(View.GONE);
        }
        moreImage= (ImageView) view.findViewById(R.id.moreImage);
        moreImage.setVisibility(View.VISIBLE);
        sortIconOne = (ImageView) view.findViewById(R.id.sort_one);
        sortIconTwo = (ImageView) view.findViewById(R.id.sort_two);
        sortIconThree = (ImageView) view.findViewById(R.id.sort_three);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.goodslist_refresh);
        // Loads the next page
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The pre-increment asks for the next page, so after page 1 it requests page 2.
                loadGoods(++pageIndex);
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                //刷新数据.
                pageIndex =1;
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                loadGoods(pageIndex);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // Starts the first load through the refresh listener above.
        refreshLayout.autoRefresh();
        // The three sort icons start disabled.
        sortIconOne.setEnabled(false);
        sortIconTwo.setEnabled(false);
        sortIconThree.setEnabled(false);

    }

    private void loadGoods(int page) {
        HashMap<String,String> params = new HashMap<>();
        params.put("sortType",String.valueOf(sortType));
        params.put("pageIndex",String.valueOf(page));
        params.put("sortNumber",String.valueOf(sortNumber));
        params.put("listType",String.valueOf(listType));
        // The one-shot keyword wins over searchText and is cleared, so later pages use searchText.
        if (!TextUtils.isEmpty(searchKeyword)){
            params.put("name",searchKeyword);
            searchKeyword =null;
        }else if (!TextUtils.isEmpty(searchText)){
            params.put("name",searchText);
        }
        api.listGoodsPaged(params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Goods.Result>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        dismissProgress();
                        showToast(e.content);
                        // Page 1 ends the refresh; a later page ends load more and rolls pageIndex
                        // back, so if page 3 fails pageIndex returns to 2 and the next load more
                        // asks for 3 again.
                        if (page==1){
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMore();
                            pageIndex--;
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(Goods.Result result) {
                        dismissProgress();
                        // Page 1 replaces the list while later pages are appended to it.
                        if (page==1){
                            goodsList.clear();
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        goodsList.addAll(result.list);
                        goodsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkall:
                // Toggles check-all, switches the label, and applies the new state to every loaded
                // item.
                v.setSelected(!v.isSelected());
                boolean selected = v.isSelected();
                ((TextView)v).setText(selected?"全不选":"全选");
                if (goodsList!=null){
                    for (Goods goods : goodsList) {
                        goods.setSelected(selected);
                    }
                    goodsAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.off:
              // Joins the old shelf ids of the selected items; the trailing comma is cut before
              // sending state 0.
              StringBuilder offShelfIds = new StringBuilder();
                if (goodsList!=null&&!goodsList.isEmpty()){
                    for (Goods goods : goodsList) {
                        if (goods.isSelected()){
                            offShelfIds.append(goods.getShelfIdOld()).append(",");
                        }
                    }
                }
                if (offShelfIds.length()>0){
                    updateShelfState(offShelfIds.substring(0, offShelfIds.length() - 1),0);
                }else {
                    showToast("请先选择商品");
                }

                break;
            case R.id.tv_classify_z:
                StringBuilder classifyShelfIds = new StringBuilder();
                if (goodsList!=null&&!goodsList.isEmpty()){
                    for (Goods goods : goodsList) {
                        if (goods.isSelected()){
                            classifyShelfIds.append(goods.getShelfIdOld()).append(",");
                        }
                    }
                }
                // This only checks that something is selected; the ids are gathered again in
                // onActivityResult once the picker returns.
                if (classifyShelfIds.length()>0){
                    startActivityForResult(new Intent(getActivity(), GoosTypesActivity.class),1005);
                }else {
                    showToast("请先选择商品");
                }
                break;
            case R.id.tv_shelves:
                // Same collection as the off-shelf case, but sends state 1 to put the goods on the
                // shelf.
                StringBuilder shelveShelfIds = new StringBuilder();
                if (goodsList!=null&&!goodsList.isEmpty()){
                    for (Goods goods : goodsList) {
                        if (goods.isSelected()){
                            shelveShelfIds.append(goods.getShelfIdOld()).append(",");
                        }
                    }
                }
                if (shelveShelfIds.length()>0){
                    updateShelfState(shelveShelfIds.substring(0, shelveShelfIds.length() - 1),1);
                }else {
                    showToast("请先选择商品");
                }

                break;
            default:
                break;

        }

    }
}
