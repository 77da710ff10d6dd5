/*
 * Shows a pageable, sortable, searchable product list fetched from the server for the logged-in
 * user. loadGroupList posts the user's ids and token with the page number, page size, sort column,
 * sort direction and optional keyword, then appends the returned rows that pass recommendFilter to
 * items, the list the adapter draws. Pull-down, a search and every sort tap clear items and
 * restart at page 1, while pull-up asks for the next page. pageIndex is advanced before a request
 * and stepped back when it fails or returns nothing, so that page is asked for again.
 */
package com.selrilix.shops.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.PutawyaGroupDetailActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.adapter.PutawayGroupAdapter2;
import com.selrilix.shops.entity.PutawayGroupBean;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团管理商品列表
 */


public class PutawayGroupFragment extends BindingFragment {

    @BindView(R.id.iv_search_btn)
    ImageView mIvSearchBtn;
    @BindView(R.id.et_search_keyword)
    EditText mEtSearchKeyword;
    @BindView(R.id.plv_putaway_group)
    PullToRefreshListView mPlvPutawayGroup;
    @BindView(R.id.tv_putaway_time_sort)
    TextView mTvPutawayTimeSort;
    @BindView(R.id.tv_group_price_sort)
    TextView mTvGroupPriceSort;
    @BindView(R.id.tv_group_sales_sort)
    TextView mTvGroupSalesSort;
    @BindView(R.id.ll_putaway_time)
    LinearLayout mLlPutawayTime;
    @BindView(R.id.ll_grouponprice)
    LinearLayout mLlGrouponprice;
    @BindView(R.id.ll_sales_groupon)
    LinearLayout mLlSalesGroupon;
    @BindView(R.id.iv_putaway_time_sort)
    ImageView mIvPutawayTimeSort;
    @BindView(R.id.iv_price_sort)
    ImageView mIvPriceSort;
    @BindView(R.id.iv_sales_sort)
    ImageView mIvSalesSort;
    /**
     * 1-based page number sent as startIndex; after pages 1 and 2 load it is 2, a pull-up raises
     * it to 3, an empty reply lowers it to 2, and the next pull-up retries page 3.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Sort column sent as sortName: 0 is set by the time header, 1 by the price header, 2 by the
     * sales header; updateSortViews highlights the matching one.
     */
    private int sortField = 0;
    /**
     * Sort direction sent as sortType, flipped between 0 and 1 on each header tap and shared by
     * all three columns rather than kept per column.
     */
    private int sortType = 0;
    /**
     * Search text; when empty, the name parameter is left out of the request.
     */
    private String keyword = "";
    /**
     * Backing list shared with the adapter; each change here is followed by notifyDataSetChanged
     * so the list view stays in step.
     */
    private List<PutawayGroupBean.PutawayGroupInfo> items = new ArrayList<PutawayGroupBean.PutawayGroupInfo>();
    /**
     * Only rows whose isRecommend equals this value are kept, so a page of 20 rows in which 5 have
     * another value adds 15.
     */
    private int recommendFilter = 0;
    private BaseListAdapter.OnItemClickListener itemClickListener;
    private BaseListAdapter<PutawayGroupBean.PutawayGroupInfo> adapter;
    /**
     * Logged-in user read in initViews; while it is null, loads stop at once and only end the
     * refresh animation.
     */
    private UserInfo user;

    /**
     * 加载拼团商品列表
     */
    private void loadGroupList() {
        // No request is made without a user; onRefreshComplete still runs so a pull gesture ends,
        // and pageIndex keeps the value the caller set.
        if (user == null) {
            mPlvPutawayGroup.onRefreshComplete();
            return;
        }
        // Headers are repainted before sending, so they show the new sort while the reply is
        // pending.
        updateSortViews();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("sysToken", user.getSysToken());
        params.put("userType", String.valueOf(user.getIsService()));
        params.put("startIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sortName", String.valueOf(sortField));
        params.put("sortType", String.valueOf(sortType));
        // The name filter is sent only for a non-empty keyword, so clearing the keyword widens the
        // results on the next load.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("name", keyword);
        }
        CommonUtils.logError("sortName==" + sortField + "sortType==" + sortType);
        HttpRequests.postRequestSkipNull(getActivity(), "https://shop-api.example/qytapi/groupbuy/list", "putawaygrouplist", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing or false success field counts as failure: pageIndex is stepped
                    // back and the server's info text is shown.
                    if (json.optBoolean("success")) {
                        String data = json.optString("data");
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        PutawayGroupBean bean = null;
                        CommonUtils.logError("result==" + result);
                        // A missing data field gives an empty string, which Gson turns into null,
                        // so it reaches the empty-page branch below.
                        bean = gson.fromJson(data, PutawayGroupBean.class);
                        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                            for (PutawayGroupBean.PutawayGroupInfo groupInfo : bean.getList()) {
                                // Rows are appended, never replaced; a page whose rows are all
                                // filtered out still counts as loaded, so pageIndex keeps its
                                // step.
                                if (groupInfo.getIsRecommend() == recommendFilter)
                                    items.add(groupInfo);
                            }
                            CommonUtils.logError("pageIndex==" + pageIndex + "===" + bean.getList().size());
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), "没有拼团信息", Toast.LENGTH_SHORT).show();
                            // An empty or absent page undoes the step, e.g. a pull-up from 2 to 3
                            // that finds nothing returns pageIndex to 2.
                            pageIndex--;
                        }
                    } else {
                        pageIndex--;
                        String info = json.optString("info");
                        Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    pageIndex--;
                    e.printStackTrace();
                }
                // Reached after every branch above, including the caught exception, so the pull
                // indicator stops whichever branch ran.
                mPlvPutawayGroup.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                // A failure after a pull-down reset to 1 leaves pageIndex at 0, so the next
                // pull-up asks for page 1 again.
                pageIndex--;
                mPlvPutawayGroup.onRefreshComplete();
                Toast.makeText(getActivity(), "networkError", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupListeners() {
        // The adapter wraps items directly, so later changes to that list appear after
        // notifyDataSetChanged; bindClick gives each row's share icon the click listener the
        // adapter supplies.
        adapter = new PutawayGroupAdapter2(getActivity(), items, R.layout.item_putaway_groupon) {

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener onBtnClickListener) {
                holder.setOnClickListener(R.id.iv_group_goods_shared, onBtnClickListener);
            }
        };
        // The listener is also kept in itemClickListener; it acts only on the share icon, looking
        // the row up by the position the adapter reports.
        adapter.setItemClickListener(itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                switch (v.getId()) {
                    case R.id.iv_group_goods_shared:
                        PutawayGroupBean.PutawayGroupInfo item = items.get(position);
                        share(item.getUrl(), item.getProdName(), item.getProdImg(), item.getId());
                        break;
                }

            }
        });
        mPlvPutawayGroup.setAdapter(adapter);
        // ListView positions count header rows, so the header count is subtracted to index items;
        // with one header, tapping position 3 opens items.get(2).
        mPlvPutawayGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PutawyaGroupDetailActivity.class);
                intent.putExtra("detailurl", items.get(position - mPlvPutawayGroup.getRefreshableView().getHeaderViewsCount()).getDetail());
                startActivity(intent);
            }
        });
        mPlvPutawayGroup.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and empties the list before reloading.
                pageIndex = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                loadGroupList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Relies on loadGroupList to undo this step when nothing comes back.
                pageIndex++;
                loadGroupList();
            }
        });

    }

    private void share(String url, String name, String image, int id) {

    }

    /**
     * The chosen column's text takes the highlight color and the other two the neutral one; its
     * icon shows ic_group_down for sortType 0 and ic_group_up otherwise, while the others show
     * ic_group_nom. A sortField outside 0 to 2 leaves all headers unchanged.
     */
    private void updateSortViews() {
        switch (sortField) {
            case 0:
                mTvPutawayTimeSort.setTextColor(Color.parseColor("#FF5050"));
                mTvGroupPriceSort.setTextColor(Color.parseColor("#333333"));
                mTvGroupSalesSort.setTextColor(Color.parseColor("#333333"));
                if (sortType == 0) {
                    mIvPutawayTimeSort.setImageResource(R.mipmap.ic_group_down);
                    mIvPriceSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvSalesSort.setImageResource(R.mipmap.ic_group_nom);
                } else {
                    mIvPutawayTimeSort.setImageResource(R.mipmap.ic_group_up);
                    mIvPriceSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvSalesSort.setImageResource(R.mipmap.ic_group_nom);
                }
                break;
            case 1:
                mTvPutawayTimeSort.setTextColor(Color.parseColor("#333333"));
                mTvGroupPriceSort.setTextColor(Color.parseColor("#FF5050"));
                mTvGroupSalesSort.setTextColor(Color.parseColor("#333333"));
                if (sortType == 0) {
                    mIvPutawayTimeSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvPriceSort.setImageResource(R.mipmap.ic_group_down);
                    mIvSalesSort.setImageResource(R.mipmap.ic_group_nom);
                } else {
                    mIvPutawayTimeSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvPriceSort.setImageResource(R.mipmap.ic_group_up);
                    mIvSalesSort.setImageResource(R.mipmap.ic_group_nom);
                }
                break;
            case 2:
                mTvPutawayTimeSort.setTextColor(Color.parseColor("#333333"));
                mTvGroupPriceSort.setTextColor(Color.parseColor("#333333"));
                mTvGroupSalesSort.setTextColor(Color.parseColor("#FF5050"));
                if (sortType == 0) {
                    mIvPutawayTimeSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvPriceSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvSalesSort.setImageResource(R.mipmap.ic_group_down);
                } else {
                    mIvPutawayTimeSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvPriceSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvSalesSort.setImageResource(R.mipmap.ic_group_up);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        user = UserSession.getInstance(getActivity().getApplicationContext()).getLoginUser();
        // The success callback calls adapter.notifyDataSetChanged, and setupListeners creates that
        // adapter only after this call, so the reply must arrive after initViews returns.
        loadGroupList();
        setupListeners();
    }

    /**
     * Each action that reloads clears items, resets pageIndex to 1 and calls loadGroupList, which
     * also repaints the headers.
     */
    @OnClick({R.id.iv_search_btn, R.id.ll_putaway_time, R.id.ll_grouponprice, R.id.ll_sales_groupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_btn:
                // The trimmed text is stored before the empty check, so an empty search clears
                // keyword without reloading; the next pull or sort tap then loads without the name
                // filter.
                keyword = mEtSearchKeyword.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(getActivity(), "请输入商品名称", Toast.LENGTH_SHORT).show();
                } else {
                    items.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    loadGroupList();
                }
                break;
            case R.id.ll_putaway_time:
                // Because sortType is shared, a time tap that sets it to 1 followed by a price tap
                // sets it back to 0, and the price icon shows ic_group_down.
                sortField = 0;
                switch (sortType) {
                    case 0:
                        sortType = 1;
                        // The list is cleared and the adapter notified at once; the response then
                        // adds the new rows.
                        items.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadGroupList();
                        break;
                    case 1:
                        sortType = 0;
                        items.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadGroupList();
                        break;
                    // sortType only ever holds 0 or 1, so the default branches never reload.
                    default:
                        break;
                }
                break;
            case R.id.ll_grouponprice:
                sortField = 1;
                switch (sortType) {
                    case 0:
                        sortType = 1;
                        items.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadGroupList();
                        break;
                    case 1:
                        sortType = 0;
                        items.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadGroupList();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.ll_sales_groupon:
                sortField = 2;
                switch (sortType) {
                    case 0:
                        sortType = 1;
                        items.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadGroupList();
                        break;
                    case 1:
                        sortType = 0;
                        items.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadGroupList();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_putaway_group;
    }

}
