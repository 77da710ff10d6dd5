/*
 * Shows a paged, searchable list of shelf products from ShopApi and lets the user set a stock
 * reminder number per product. The fields pageIndex, keyword, sortType, sortNumber and listType
 * are shared state that every loadGoods call sends as request parameters. goodsList is the
 * adapter's backing list and is changed in place. Pull-to-refresh, search typing and the time-sort
 * header each reset to page 1, clear the list and reload. Load-more asks for the next page and
 * appends it. Item taps open a detail screen or a reminder dialog, and the bottom buttons open
 * PutLibraryMenuActivity with type 1, 2 or 3.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.entity.ProductsInfo2;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telladex.xm.net.HttpError;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class LocalInventoryActivity extends BaseBusActivity implements View.OnClickListener {

    /**
     * Keeps this activity as a Context for the anonymous listeners and adapter built below.
     */
    private LocalInventoryActivity activityContext;

    private ListView goodsListView;
    private BaseListAdapter<ProductsInfo2> goodsAdapter;
    // 排序字段
    private LinearLayout sortLayout;
    private ImageView sortArrow;
    private ImageView sortArrowSecond;
    private ImageView sortArrowThird;
    // 更多 - 屏蔽
    private ImageView moreImageView;
    // 搜索框
    private EditText searchEditText;
    /**
     * An empty keyword means no "name" parameter is sent, so the whole list is requested.
     */
    private String keyword = "";

    // 选中的商品
    private ProductsInfo2 selectedGoods;

    private SmartRefreshLayout refreshLayout;

    // 当前页码
    private int pageIndex = 1;
    /**
     * Toggled between 0 and 1 by the time-sort header; 0 is the starting value sent on the first
     * load.
     */
    private int sortType = 0;
    // 排序字段
    private int sortNumber = 3;
    /**
     * Only ever 0 in this class; it is still sent with every page request.
     */
    private int listType = 0;

    /**
     * The same list instance is handed to goodsAdapter, so loads clear or append here and then
     * call notifyDataSetChanged instead of replacing the list.
     */
    private List<ProductsInfo2> goodsList = new ArrayList<ProductsInfo2>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);

        activityContext = this;

        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        ((TextView) findViewById(R.id.headtitle)).setText("本地库存");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        // Hides the search button and both check-all rows, and shows the local inventory block
        // whose entry buttons are wired just below.
        findViewById(R.id.search_button).setVisibility(View.GONE);
        findViewById(R.id.goods_checkall).setVisibility(View.GONE);
        findViewById(R.id.ll_all_check_).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_addtime)).setText("本地库存");
        findViewById(R.id.include_local_inventory).setVisibility(View.VISIBLE);
        findViewById(R.id.rll_local_invebtory_put).setOnClickListener(this);
        findViewById(R.id.rll_local_invebtory_out).setOnClickListener(this);
        findViewById(R.id.rll_local_invebtory_putgoods).setOnClickListener(this);
        findViewById(R.id.rll_local_invebtory_inventory).setOnClickListener(this);
        RelativeLayout emptyLayout = (RelativeLayout) findViewById(R.id.rll_local_invebtory_null);

        // 时间排序
        sortLayout = (LinearLayout) findViewById(R.id.ll_time2);
        sortLayout.setOnClickListener(this);
        LinearLayout allChecks = (LinearLayout) findViewById(R.id.ll_all_check_);
        LinearLayout goodsCheckAllLayout = (LinearLayout) findViewById(R.id.goods_checkall);
        // 勾选
        TextView goodsCheckAll = (TextView) findViewById(R.id.checkall);
        // 一键上架
        TextView goodsUp = (TextView) findViewById(R.id.onekey_on);
        // 搜索框
        searchEditText = (EditText) findViewById(R.id.searchcontent);
        searchEditText.setHint("搜索关键字");
        // 搜索按钮
        ImageView searchButton = (ImageView) findViewById(R.id.search_button);
        // 更多按钮
        moreImageView = (ImageView) findViewById(R.id.moreImage);
        moreImageView.setVisibility(View.GONE);
        // 箭头
        sortArrow = (ImageView) findViewById(R.id.sort_image);
        sortArrowSecond = (ImageView) findViewById(R.id.sort_image2);
        sortArrowThird = (ImageView) findViewById(R.id.sort_image3);

        // All three sort arrows start disabled; only the first is enabled, once the time-sort
        // header is clicked.
        sortArrow.setEnabled(false);
        sortArrowSecond.setEnabled(false);
        sortArrowThird.setEnabled(false);

        goodsListView = (ListView) findViewById(R.id.goodslist);


        // 上拉加载下拉刷新
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refreshLayout);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increments pageIndex, so after page 1 the first load-more asks for page 2; a
                // failed page is rolled back in onHttpError.
                loadGoods(++pageIndex);
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting over at page 1 with an emptied list keeps pages from earlier requests
                // from mixing with the new ones.
                pageIndex = 1;
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                loadGoods(pageIndex);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // Starts a refresh, which runs onRefresh and loads page 1; initAdapter must have set
        // goodsAdapter before that listener runs.
        refreshLayout.autoRefresh();

        initSearch();

        initAdapter();
    }

    @Inject
    ShopApi goodsApi;

    /**
     * Requests one page with the current sort, list type and keyword. Page 1 replaces the list and
     * any later page is appended, and the matching refresh or load-more indicator is finished.
     */
    private void loadGoods(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sortType", String.valueOf(sortType));
        params.put("pageIndex", String.valueOf(page));
        params.put("sortNumber", String.valueOf(sortNumber));
        params.put("listType", String.valueOf(listType));
        if (!TextUtils.isEmpty(keyword)) {
            params.put("name", keyword);
        }
        // Captured so a reply can be matched with the keyword it was requested for.
        final String requestKeyword = keyword;
        goodsApi.getShelfProducts(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ProductsInfo2.Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                        // Page 1 comes from a refresh and any later page from load-more, so the
                        // indicator that was started is the one that gets finished.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; for example, failing on page 3 sets pageIndex back to 2
                        // and the next scroll requests 3 again.
                        if (page > 1) {
                            pageIndex--;
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ProductsInfo2.Result result) {
                        // Every keystroke starts a request, so replies can arrive out of order. If
                        // "a" is answered after the field reads "ab", that reply is dropped and
                        // cannot overwrite the list.
                        if (!TextUtils.equals(requestKeyword, keyword)) {
                            return;
                        }
                        dismissProgress();
                        if (page == 1) {
                            goodsList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Adds the page's items to whatever is already in the list; the list was
                        // cleared above only for page 1.
                        goodsList.addAll(result.list);
                        goodsAdapter.notifyDataSetChanged();
                        // Shows the status view when no products remain after the load and hides
                        // it otherwise.
                        setStatusViewVisible(goodsList.isEmpty());
                    }
                });
    }

    /**
     * Does the same reset-and-reload as pull-to-refresh, but without the pull indicator; the
     * search watcher uses it.
     */
    private void refreshGoods() {
        pageIndex = 1;
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();
        loadGoods(pageIndex);
    }

    private void initSearch() {
        final EditText searchText = (EditText) findViewById(R.id.searchcontent);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Stores the text before reloading, because loadGoods reads the keyword field both
                // to build the request and to check the reply.
                keyword = s.toString();
                refreshGoods();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_inventory;
    }


    /**
     * Sends the reminder number for one shelf entry and only shows a toast on the result; the list
     * is not reloaded, so the row keeps its old reminder state until the next refresh.
     */
    private void setWarningNum(String shelfId, final String quantity) {
        goodsApi.updateStockRemindNum(new HashMap<String, String>() {
            {
                put("shelfId", shelfId);
                put("num", quantity);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        showToast("设置成功");
                    }
                });
    }

    /**
     * Builds a dialog prefilled with the current reminder number. Because it is not cancelable,
     * only the close icon, cancel or confirm can dismiss it.
     */
    private void showWarningDialog(final String shelfId, String num) {
        View view = LayoutInflater.from(activityContext).inflate(R.layout.popw_set_waring_num, null, false);
        final ImageView ivDismiss = view.findViewById(R.id.iv_dismiss);
        final EditText inputNum = view.findViewById(R.id.et_input_num_popw);
        inputNum.setText(num);

        final TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        final TextView tvCancel = view.findViewById(R.id.tv_cancel);
        final AlertDialog dialog = new AlertDialog.Builder(activityContext).setView(view).setCancelable(false).create();
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed field text as the new number and closes the dialog at once,
                // without waiting for the server reply.
                setWarningNum(shelfId + "", inputNum.getText().toString().trim());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private BaseListAdapter.OnItemClickListener itemClickListener;

    public void initAdapter() {
        // Dispatches on the id of the tapped child view; the row's product is read from goodsList
        // at the clicked position.
        itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedGoods = goodsList.get(position);
                if (selectedGoods != null) {
                    selectedGoods.getId();
                    switch (view.getId()) {
                        case R.id.ll_content:
                        case R.id.item_allIma:
                            Intent intent = new Intent(LocalInventoryActivity.this,
                                    GoodsDetailsActivity.class);
                            intent.putExtra("goodsName", selectedGoods.getName());
                            // The "goodsNum" extra carries the shelf id, not a count.
                            intent.putExtra("goodsNum", selectedGoods.getShelfId());
                            intent.putExtra("goodsId", selectedGoods.getId());
                            startActivity(intent);
                            break;
                        case R.id.tv_early_warning:
                            // Passes the current reminder number as a String so the dialog can
                            // prefill its input field.
                            showWarningDialog(selectedGoods.getShelfId(), selectedGoods.getRemindNum() + "");
                            break;

                        case R.id.checkimage:
                            // Only flips the tapped view's selected state; nothing else records
                            // the choice.
                            view.setSelected(!view.isSelected());
                            break;
                    }
                }
            }
        };

        final NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);

        goodsAdapter = new BaseListAdapter<ProductsInfo2>(activityContext, goodsList, R.layout.item_local_inventory) {
            @Override
            public void bindItem(ViewHolder holder, ProductsInfo2 data) {
                holder.setImageUrl(R.id.item_allIma, data.getImg());
                holder.setTextOrEmpty(R.id.item_allName, data.getName());//名称
                // The sale price is shown after a yuan sign with no extra formatting.
                holder.setTextOrEmpty(R.id.item_allprice, "￥" + data.getSalePrice());//售价
                TextView stockText = (TextView) holder.findView(R.id.item_allkillcount);
                stockText.setText(data.getStock() + "");
                int remindNum = data.getRemindNum();
                if (remindNum >= data.getStock()) {
                    holder.setVisibility(R.id.tv_up, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_up, View.GONE);
                }

            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener onClickListener) {
                for (int contentId : contentIds) {
                    holder.setOnClickListener(contentId, onClickListener);
                }
            }

            // Only these three child views get click listeners here; the row, image and warning
            // label are the ones handled in onItemClick.
            int[] contentIds = {R.id.ll_content, R.id.item_allIma,
                    R.id.tv_early_warning};
        };
        goodsAdapter.setItemClickListener(itemClickListener);
        goodsListView.setAdapter(goodsAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image://返回
                finish();
                break;
            case R.id.ll_time2://时间排序
                // Time sort always sends sortNumber 3 and flips sortType on each click: the first
                // click selects the arrow and sends 1, the next one sends 0.
                sortNumber = 3;
                sortArrow.setEnabled(true);
                // The progress shown here is dismissed in loadGoods on both success and error.
                showProgress("加载中...");
                if (sortArrow.isSelected()) {
                    sortArrow.setSelected(false);
                    sortType = 0;
                } else {
                    sortArrow.setSelected(true);
                    sortType = 1;
                }
                // Clears the list and starts again at page 1, so that results in the new sort
                // order are not appended after the old ones.
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                pageIndex = 1;
                loadGoods(pageIndex);
                break;
            case R.id.rll_local_invebtory_put:
                Intent intent = new Intent(LocalInventoryActivity.this, PutLibraryMenuActivity.class);
                // Types 1, 2 and 3 open the same menu screen for putting stock in, taking it out,
                // and inventory counting, matching the three buttons handled here.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rll_local_invebtory_out:
                Intent outIntent = new Intent(LocalInventoryActivity.this, PutLibraryMenuActivity.class);
                outIntent.putExtra("type", 2);
                startActivity(outIntent);
                break;
            case R.id.rll_local_invebtory_inventory:
                Intent inventoryIntent = new Intent(LocalInventoryActivity.this, PutLibraryMenuActivity.class);
                inventoryIntent.putExtra("type", 3);
                startActivity(inventoryIntent);
                break;
        }
    }

    LoginUser loginUser;
    UploadApi storeApi;
}
