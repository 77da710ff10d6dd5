/*
 * Shows a merchant's group-buy goods as a paged, sortable, searchable list filled from a POST
 * request. Each reload follows the same order: set pageIndex to 1, clear dataList, notify the
 * adapter, then call loadGroupList, whose callback appends the returned page to dataList. dataList
 * is shared by the adapter and both click listeners, so list positions map onto it. loadGroupList
 * reads the sort field, direction, keyword and recommend tab from fields on every call, so each
 * control updates its field before reloading.
 */
package com.selrilix.shops.activity.ContentMarketing;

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
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.PutawyaGroupDetailActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.adapter.PutawayGroupAdapter2;
import com.selrilix.shops.entity.PutawayGroupBean;
import com.selrilix.shops.entity.PutawayGroupBean.PutawayGroupInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.fragments.BaseActivity;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telladex.share.XmShareAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GrouponActivity extends BaseActivity {
    @BindView(R.id.iv_putaway_time_sort)
    ImageView mIvPutawayTimeSort;
    @BindView(R.id.ll_putaway_time)
    LinearLayout mLlPutawayTime;
    @BindView(R.id.iv_price_sort)
    ImageView mIvPriceSort;
    @BindView(R.id.ll_grouponprice)
    LinearLayout mLlGrouponprice;
    @BindView(R.id.iv_sales_sort)
    ImageView mIvSalesSort;
    @BindView(R.id.ll_sales_groupon)
    LinearLayout mLlSalesGroupon;
    @BindView(R.id.plv_putaway_group)
    PullToRefreshListView mPlvPutawayGroup;
    @BindView(R.id.tv_putaway_time_sort)
    TextView mTvPutawayTimeSort;
    @BindView(R.id.tv_group_price_sort)
    TextView mTvGroupPriceSort;
    @BindView(R.id.tv_group_sales_sort)
    TextView mTvGroupSalesSort;
    @BindView(R.id.et_search_keyword)
    EditText mEtSearchKeyword;
    @BindView(R.id.iv_search_btn)
    ImageView mIvSearchBtn;
    @BindView(R.id.ll_backe_image)
    LinearLayout mLlBackeImage;
    @BindView(R.id.tv_putaway_groupon)
    TextView mTvPutawayGroupon;
    @BindView(R.id.tv_recommend_groupon)
    TextView mTvRecommendGroupon;

    /**
     * Used as the Context for toasts, the adapter, intents and sharing; set in initViews before
     * any request starts.
     */
    private GrouponActivity activity;
    /**
     * The logged-in user, read once in initViews; while it is null, loadGroupList sends nothing.
     */
    private UserInfo userInfo;
    /**
     * Created in initListeners over dataList itself, so every change to dataList must be followed
     * by notifyDataSetChanged to reach the screen.
     */
    private BaseListAdapter<PutawayGroupInfo> adapter;
    private BaseListAdapter.OnItemClickListener itemChildClickListener;
    /**
     * Page number sent as startIndex, starting at 1. A pull-up raises it before loading, and every
     * failed or empty load lowers it again: with pages 1 and 2 shown, an empty page 3 leaves it at
     * 2, and the next pull-up asks for page 3 once more.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int sortField = 0;//排序字段  0：上下架时间，1:拼团价格,2销量数
    /**
     * Only ever 0 or 1: each click on a sort header flips it, and updateSortViews shows the down
     * icon for 0 and the up icon for 1.
     */
    private int sortType = 0;//排序方式
    /**
     * While empty, the request carries no name parameter.
     */
    private String searchKeyword = "";//搜索关键字
    private List<PutawayGroupInfo> dataList = new ArrayList<>();
    /**
     * Compared on the client with each item's isRecommend; the request itself carries no tab
     * value.
     */
    private int recommendType = 0;//0普通，1推荐
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_putaway_group;
    }


    /**
     * 加载拼团商品列表
     */
    private void loadGroupList() {
        if (userInfo != null) {
            //基本设置ui
            updateSortViews();
            HashMap<String, String> map = new HashMap<>();
            map.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            map.put("merchantUserId", String.valueOf(userInfo.getId()));
            map.put("sysToken", userInfo.getSysToken());
            map.put("userType", String.valueOf(userInfo.getIsService()));
            // Carries the page number, not a row offset: the second page with pageSize 20 is sent
            // as 2.
            map.put("startIndex", String.valueOf(pageIndex));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("sortName", String.valueOf(sortField));
            map.put("sortType", String.valueOf(sortType));
            if (!TextUtils.isEmpty(searchKeyword)) {
                map.put("name", searchKeyword);
            }
            CommonUtils.logError("sortName=="+sortField+"sortType=="+sortType);
            HttpRequests.postRequestSkipNull(activity, "https://api.example/qytapi/groupbuy/list", "putawaygrouplist", map, new VolleyCallback() {
                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(activity, "networkError", Toast.LENGTH_SHORT).show();
                    // Rolls back a pull-up so the same page is requested again; after a reset to 1
                    // this drops it to 0, and the next pull-up then asks for page 1.
                    pageIndex--;
                    mPlvPutawayGroup.onRefreshComplete();
                }

                // Every path here ends with onRefreshComplete, including a JSON parse failure;
                // onError calls it too.
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optBoolean("success")) {
                            String data = object.optString("data");
                            PutawayGroupBean bean=new GsonBuilder().serializeNulls().create().fromJson(data,PutawayGroupBean.class);
                            // A null bean, a null list and an empty list all count as no more
                            // data: the user is told so and the page number is rolled back.
                            if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                                Toast.makeText(activity, "没有拼团信息", Toast.LENGTH_SHORT).show();
                                pageIndex--;
                            } else {
                                //只保留与当前推荐类型一致的数据
                                for (PutawayGroupInfo info :bean.getList()) {
                                    // Rows of the other tab are dropped, so a page of 20 may add
                                    // only a few rows or none, and in that case pageIndex is not
                                    // rolled back.
                                    if ( info.getIsRecommend()==recommendType ){
                                        dataList.add(info);
                                    }
                                }
                                // Needed because dataList was changed in place under the adapter.
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A response with success false shows the server's info text and rolls
                            // the page back, as a network error does.
                            pageIndex--;
                            String info = object.optString("info");
                            Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        pageIndex--;
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        pageIndex--;
                        e.printStackTrace();
                    }

                    //刷新完成重置标志
                    mPlvPutawayGroup.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Builds the adapter over dataList and wires the share icon, row clicks and pull-to-refresh.
     */
    private void initListeners() {
        adapter = new PutawayGroupAdapter2(activity, dataList, R.layout.item_putaway_groupon) {
            @Override
            public void bindClick(ViewHolder viewHolder, int position, View.OnClickListener click) {
                // Attaches the adapter's click listener to each row's share icon, which routes
                // those taps to onItemClick below.
                viewHolder.setOnClickListener(R.id.iv_group_goods_shared, click);
            }
        };

        adapter.setItemClickListener(itemChildClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the share icon's id is handled; clicks on other ids are ignored.
                switch (view.getId()) {
                    case R.id.iv_group_goods_shared: {
                        PutawayGroupInfo info = dataList.get(position);
                        String url = info.getUrl();
                        shareGoods(url, info.getProdName(), info.getProdImg(), info.getId());
                    }
                    break;
                }
            }
        });

        mPlvPutawayGroup.setAdapter(adapter);
        mPlvPutawayGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, PutawyaGroupDetailActivity.class);
                // The list's position runs one ahead of dataList (position 1 is item 0), so it is
                // shifted back before the detail URL is looked up for the detail screen.
                intent.putExtra("detailurl",dataList.get(position-1).getDetail());
                startActivity(intent);
            }
        });
        mPlvPutawayGroup.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starts over from page 1 with the current sort, keyword and tab, clearing the
                // list first so the response replaces the rows instead of appending.
                pageIndex = 1;
                dataList.clear();
                adapter.notifyDataSetChanged();
                loadGroupList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps dataList and asks for the next page; a failed or empty result rolls
                // pageIndex back.
                pageIndex++;
                loadGroupList();
            }
        });
    }

    /**
     * Marks the active sort field: its label gets #FF5050 and the other two #333333, and its icon
     * shows down for sortType 0 and up for 1 while the other two show the neutral icon. A
     * sortField other than 0, 1 or 2 changes nothing.
     */
    private void updateSortViews() {

        switch (sortField) {
            case 0: {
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
            }
            break;
            case 1: {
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
            }
            break;
            case 2: {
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
            }
            break;
        }

    }

    @Override
    protected void initViews() {
        activity = this;
        userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        // Starts on the normal tab, matching recommendType 0.
        mTvPutawayGroupon.setSelected(true);
        mTvRecommendGroupon.setSelected(false);
        loadGroupList();
        initListeners();

    }

    @OnClick({R.id.iv_search_btn, R.id.ll_putaway_time, R.id.ll_grouponprice, R.id.ll_sales_groupon, R.id.tv_putaway_groupon, R.id.tv_recommend_groupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_btn:
                // The keyword is stored before the empty check, so clearing the box and tapping
                // search shows a hint without reloading, yet later loads no longer send the old
                // keyword.
                searchKeyword = mEtSearchKeyword.getText().toString().trim();
                if (TextUtils.isEmpty(searchKeyword)) {
                    Toast.makeText(activity, "请输入商品名称", Toast.LENGTH_SHORT).show();
                } else {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex=1;
                    loadGroupList();
                }
                break;
            case R.id.ll_putaway_time:
                // Choosing a field always flips the direction, even when coming from another
                // field: with price at sortType 1, tapping sales gives sales at sortType 0. It
                // then resets to page 1 and reloads.
                sortField=0;
                switch (sortType){
                    case 0:{
                        sortType=1;
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex=1;
                        loadGroupList();
                    }
                    break;
                    case 1:{
                        sortType=0;
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex=1;
                        loadGroupList();
                    }
                    break;
                }

                break;
            case R.id.ll_grouponprice:
                sortField=1;
                switch (sortType){
                    case 0:{
                        sortType=1;
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex=1;
                        loadGroupList();
                    }
                    break;
                    case 1:{
                        sortType=0;
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex=1;
                        loadGroupList();
                    }
                    break;
                }
                break;
            case R.id.ll_sales_groupon:
                sortField=2;
                switch (sortType){
                    case 0:{
                        sortType=1;
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex=1;
                        loadGroupList();
                    }
                    break;
                    case 1:{
                        sortType=0;
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex=1;
                        loadGroupList();
                    }
                    break;
                }
                break;
            // The tab only changes the client-side isRecommend filter, so switching tabs refetches
            // from page 1 with the same server query.
            case R.id.tv_putaway_groupon:
                mTvPutawayGroupon.setSelected(true);
                mTvRecommendGroupon.setSelected(false);
                recommendType=0;
                dataList.clear();
                adapter.notifyDataSetChanged();
                pageIndex=1;
                loadGroupList();
                break;
            case R.id.tv_recommend_groupon:
                mTvPutawayGroupon.setSelected(false);
                mTvRecommendGroupon.setSelected(true);
                recommendType=1;
                dataList.clear();
                adapter.notifyDataSetChanged();
                pageIndex=1;
                loadGroupList();
                break;
        }
    }
    @OnClick(R.id.ll_backe_image)
    public void onViewClicked() {
        finish();
    }

    /**
     * Opens the share flow with goodsName as the title and goodsUrl as the link.
     */
    private void shareGoods(String goodsUrl, String goodsName, String imageUrl, int goodsId) {
        XmShareAction.Builder builder = new XmShareAction.Builder(activity);
        builder.setTitle(goodsName);
        builder.setUrl(goodsUrl);
        builder.build().share();
    }
}
