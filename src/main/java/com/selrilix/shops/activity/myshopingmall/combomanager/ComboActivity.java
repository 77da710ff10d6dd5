/*
 * Shows a merchant's combos as a paged pull-to-refresh list that can be filtered by tab, sorted,
 * searched, deleted and bulk-updated for recommend or on-sale state. Every change of filter, sort
 * or search clears groupList, sets pageIndex to 1 and calls loadCombos. loadCombos posts the query
 * and appends only the rows that match onsaleFilter and recommendFilter. Delete and update
 * requests reload from page one when they succeed. The shared state is groupList, which the
 * adapter renders, and the paging, sort and filter fields that loadCombos reads on each call.
 */
package com.selrilix.shops.activity.myshopingmall.combomanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.adapter.PutawayGroupAdapter;
import com.selrilix.shops.entity.PutawayGroupBean;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.fragments.BaseActivity;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.util.http.HttpRequests;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ComboActivity extends BaseActivity {


    /**
     * Set to this in initViews and used as the Context for toasts, requests and dialogs built
     * inside the anonymous listener classes.
     */
    private ComboActivity activity;
    /**
     * Read from UserSession in initViews; its merchant id, user id, token and service flag go into
     * every request, and loadCombos sends nothing while it is null.
     */
    private UserInfo user;
    private PutawayGroupAdapter adapter; //套餐列表适配器
    private BaseListAdapter.OnItemClickListener itemClickListener;
    /**
     * The same list instance is handed to the adapter in bindListeners, so it is always changed in
     * place (clear, add) and followed by notifyDataSetChanged rather than replaced.
     */
    private List<PutawayGroupBean.PutawayGroupInfo> groupList = new ArrayList<>(); //显示的数据集
    /**
     * Sent as startIndex; pull-up increments it before loading and loadCombos decrements it again
     * when a page fails or comes back empty.
     */
    private int pageIndex = 1;  //查询开始位置
    private int pageSize = 20; //查询数量
    private int sortField = 0; //排序字段0上架时间排序，1零售价排序，2销量排序
    private int sortOrder = 0; //排序方向，在0和1之间切换
    private String searchName = ""; //搜索字段
    private int recommendFilter = 0; //推荐状态过滤，仅对未上架套餐生效:0未推荐，1推荐
    private int onsaleFilter = 0;//上架状态过滤:0未上架，1已上架


    /**
     * The fields below are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.ll_backe_image)
    LinearLayout mLlBackeImage;
    @BindView(R.id.et_search_keyword)
    EditText mEtSearchKeyword;
    @BindView(R.id.iv_search_btn)
    ImageView mIvSearchBtn;
    @BindView(R.id.tv_combo_one)
    TextView mTvComboOne;
    @BindView(R.id.tv_combo_two)
    TextView mTvComboTwo;
    @BindView(R.id.tv_combo_tree)
    TextView mTvComboTree;
    @BindView(R.id.ll_putaway_time)
    LinearLayout mLlPutawayTime;
    @BindView(R.id.tv_putaway_time_sort)
    TextView mTvPutawayTimeSort;
    @BindView(R.id.iv_putaway_time_sort)
    ImageView mIvPutawayTimeSort;
    @BindView(R.id.ll_grouponprice)
    LinearLayout mLlGrouponprice;
    @BindView(R.id.tv_group_price_sort)
    TextView mTvGroupPriceSort;
    @BindView(R.id.iv_price_sort)
    ImageView mIvPriceSort;
    @BindView(R.id.ll_sales_groupon)
    LinearLayout mLlSalesGroupon;
    @BindView(R.id.tv_group_sales_sort)
    TextView mTvGroupSalesSort;
    @BindView(R.id.iv_sales_sort)
    ImageView mIvSalesSort;
    @BindView(R.id.iv_add_new)
    ImageView mIvAddNew;
    @BindView(R.id.plv_combo)
    PullToRefreshListView mPlvCombo;
    @BindView(R.id.tv_checkall)
    TextView mTvCheckall;
    @BindView(R.id.tv_checkall_line)
    TextView mTvCheckallLine;
    @BindView(R.id.tv_Recommend)
    TextView mTvRecommend;
    @BindView(R.id.tv_Recommend_line)
    TextView mTvRecommendLine;
    @BindView(R.id.tv_off_Recommend)
    TextView mTvOffRecommend;
    @BindView(R.id.tv_off_Recommend_line)
    TextView mTvOffRecommendLine;
    @BindView(R.id.tv_off)
    TextView mTvOff;
    @BindView(R.id.tv_off_line)
    TextView mTvOffLine;
    @BindView(R.id.tv_on)
    TextView mTvOn;

    /**
     * Selects the first tab to match the starting filter values onsaleFilter 0 and recommendFilter
     * 0.
     */
    private void initView() {
        mTvComboOne.setSelected(true);
        mTvComboTwo.setSelected(false);
        mTvComboTree.setSelected(false);
        mTvGroupPriceSort.setText("零售价");
    }

    /**
     * 删除套餐
     *
     * @param id 要删除的套餐id
     */
    private void deleteCombo(int id) {
        // The merchant, user, token and user-type entries repeat in every request of this class;
        // only the combo id is specific to deletion.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("sysToken", user.getSysToken());
        params.put("userType", String.valueOf(user.getIsService()));
        params.put("id", id + "");
        HttpRequests.postRequestSkipNull(activity, "https://shop.example/api/groupbuy/delGroupbuy", "del", params, new VolleyCallback() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // On success the whole list is rebuilt from page one instead of removing the
                    // row locally, so pages loaded later are not shifted by the removed row. A
                    // network error reaches the empty onError and leaves the list as it was, with
                    // no message.
                    if (jsonObject.optBoolean("success")) {
                        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                        // Clearing and notifying before the reload empties the screen at once, so
                        // stale rows are not shown while the new request is in flight.
                        groupList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadCombos();
                    } else {
                        Toast.makeText(activity, jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * 获取套餐列表
     */
    private void loadCombos() {
        // Nothing is sent without a logged-in user, and the refresh spinner is not stopped on this
        // path.
        if (user == null) return;
        // Header colors, arrows and bottom buttons are updated before the request so they match
        // the sort and filter being queried, even if the request then fails.
        refreshSortAndFilterViews();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("sysToken", user.getSysToken());
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("userType", String.valueOf(user.getIsService()));
        params.put("groupType", String.valueOf(1));
        // The page counter goes out as startIndex, so page 2 is sent as "2", not as a row offset.
        params.put("startIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sortName", String.valueOf(sortField));
        params.put("sortType", String.valueOf(sortOrder));
        // The name is only sent when set. Pressing search with an empty box sets searchName to an
        // empty string without reloading, so the next reload from any other control drops the name
        // filter.
        if (!TextUtils.isEmpty(searchName)) {
            params.put("name", searchName);
        }
        HttpRequests.postRequestSkipNull(activity, "https://shop.example/api/groupbuy/list", "putawaygrouplist", params, new VolleyCallback() {

            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.optBoolean("success")) {
                        String jsonResult = jsonObject.optString("data");
                        // The "data" field holds the page as a JSON string, which Gson maps onto
                        // PutawayGroupBean.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        PutawayGroupBean putawayGroupBean = gson.fromJson(jsonResult, PutawayGroupBean.class);
                        // A null or empty list is treated as the end of the data and handled by
                        // the else branch below.
                        if (putawayGroupBean.getList() != null && putawayGroupBean.getList().size() > 0) {
                            for (PutawayGroupBean.PutawayGroupInfo info : putawayGroupBean.getList()) {
                                // Filtering happens on the client. With onsaleFilter 0 and
                                // recommendFilter 1, an item with isOnsale 0 and isRecommend 1 is
                                // kept, one with isOnsale 0 and isRecommend 0 is dropped, and any
                                // item with isOnsale 1 is dropped. With onsaleFilter 1, the
                                // recommend flag is not checked. A page can therefore add fewer
                                // than pageSize rows, or none at all, while pageIndex still moves
                                // on.
                                if (info.getIsOnsale() == onsaleFilter) {
                                    if (info.getIsOnsale() == 0) {
                                        if (info.getIsRecommend() == recommendFilter) {
                                            groupList.add(info);
                                        }
                                    } else {
                                        groupList.add(info);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(activity, "没有套餐信息", Toast.LENGTH_SHORT).show();
                            pageIndex--;
                        }
                    } else {
                        // A server-side failure also undoes the increment and shows the server's
                        // info text.
                        pageIndex--;
                        String info = jsonObject.optString("info");
                        Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed response is treated like a failure for paging: the counter goes
                    // back and the current rows stay.
                    pageIndex--;
                    e.printStackTrace();
                }
                // This runs on every onSuccess path, including parse errors, so the
                // pull-to-refresh indicator always stops after a response.
                adapter.notifyDataSetChanged();
                mPlvCombo.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure rolls the page back and stops the indicator, the same as a
                // failed response.
                pageIndex--;
                Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
                mPlvCombo.onRefreshComplete();
            }
        });

    }

    /**
     * 更新套餐的推荐或上架状态
     */
    private void updateCombos(String goodGroupIds, int secondType, final int firstType) {
        // firstType chooses which flag is sent and secondType is its new value. The callers use
        // (1,1) to recommend, (0,1) to cancel recommending, (1,2) to put on sale and (0,2) to take
        // off sale.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("sysToken", user.getSysToken());
        params.put("userType", String.valueOf(user.getIsService()));
        // ids is a comma-separated id string, such as "5,9", built by onViewClickedBottom.
        params.put("ids", goodGroupIds);
        // firstType 1 sends only "recommend"; any other value sends only "onsale", so a single
        // call never changes both flags.
        if (firstType == 1) {
            params.put("recommend", String.valueOf(secondType));
        } else {
            params.put("onsale", String.valueOf(secondType));
        }
        HttpRequests.postRequestSkipNull(activity, "https://shop.example/api/groupbuy/update", "operationCombo", params, new VolleyCallback() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // Success reloads from page one, which rebuilds groupList from the server and
                    // drops the current selection along with the old rows.
                    if (jsonObject.optBoolean("success")) {
                        Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
                        groupList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadCombos();
                    } else {
                        Toast.makeText(activity, jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Wires the back button, the list adapter, item taps, long-press deletion and pull-to-refresh
     * paging. initViews calls it after the first loadCombos.
     */
    private void bindListeners() {
        mLlBackeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter renders groupList directly with the item_combo layout; bindClick is
        // overridden with an empty body.
        adapter = new PutawayGroupAdapter(activity, groupList, R.layout.item_combo) {
            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {

            }
        };
        // The adapter's item listener does nothing; taps are handled by the list's own
        // OnItemClickListener below.
        itemClickListener = (view, position) -> {

        };
        adapter.setItemClickListener(itemClickListener);
        mPlvCombo.setAdapter(adapter);
        mPlvCombo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, CommonDetailActivity.class);
                // position - 1 maps the list position onto groupList, which assumes one row in the
                // list above the first data row.
                intent.putExtra("detailurl", groupList.get(position - 1).getDetail());
                startActivity(intent);
            }
        });
        mPlvCombo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // setCancelable(false) means the dialog closes only through its two buttons, not
                // through back or an outside tap.
                new AlertDialog.Builder(activity).setTitle("删除套餐").setMessage("确定要删除这个套餐吗？").
                        setCancelable(false).setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the same position - 1 mapping as a tap. The id is read when Delete
                        // is pressed, not when the dialog opens.
                        deleteCombo(groupList.get(position - 1).getId());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                return true;
            }
        });
        mPlvCombo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page one with an empty list, so rows already loaded
                // are not duplicated.
                pageIndex = 1;
                groupList.clear();
                adapter.notifyDataSetChanged();
                loadCombos();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page and appends to the existing rows; loadCombos
                // rolls the counter back when that page fails or is empty.
                pageIndex++;
                loadCombos();
            }
        });
    }

    private void refreshSortAndFilterViews() {
        // The active sort header gets the highlight color and a down arrow for sortOrder 0 or an
        // up arrow for 1, while the other two get the plain color and neutral icon. A sortField
        // outside 0 to 2 leaves all six views unchanged.
        switch (sortField) {
            case 0://时间排序
                mTvPutawayTimeSort.setTextColor(Color.parseColor("#FF5050"));
                mTvGroupPriceSort.setTextColor(Color.parseColor("#333333"));
                mTvGroupSalesSort.setTextColor(Color.parseColor("#333333"));
                if (sortOrder == 0) {
                    mIvPutawayTimeSort.setImageResource(R.mipmap.ic_group_down);
                    mIvPriceSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvSalesSort.setImageResource(R.mipmap.ic_group_nom);
                } else {
                    mIvPutawayTimeSort.setImageResource(R.mipmap.ic_group_up);
                    mIvPriceSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvSalesSort.setImageResource(R.mipmap.ic_group_nom);
                }
                break;
            case 1://零售价排序
                mTvPutawayTimeSort.setTextColor(Color.parseColor("#333333"));
                mTvGroupPriceSort.setTextColor(Color.parseColor("#FF5050"));
                mTvGroupSalesSort.setTextColor(Color.parseColor("#333333"));
                if (sortOrder == 0 ) {
                    mIvPutawayTimeSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvPriceSort.setImageResource(R.mipmap.ic_group_down);
                    mIvSalesSort.setImageResource(R.mipmap.ic_group_nom);
                } else {
                    mIvPutawayTimeSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvPriceSort.setImageResource(R.mipmap.ic_group_up);
                    mIvSalesSort.setImageResource(R.mipmap.ic_group_nom);
                }
                break;
            case 2://销量排序
                mTvPutawayTimeSort.setTextColor(Color.parseColor("#333333"));
                mTvGroupPriceSort.setTextColor(Color.parseColor("#333333"));
                mTvGroupSalesSort.setTextColor(Color.parseColor("#FF5050"));
                if (sortOrder == 0) {
                    mIvPutawayTimeSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvPriceSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvSalesSort.setImageResource(R.mipmap.ic_group_down);
                } else {
                    mIvPutawayTimeSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvPriceSort.setImageResource(R.mipmap.ic_group_nom);
                    mIvSalesSort.setImageResource(R.mipmap.ic_group_up);
                }
                break;
        }
        // Not on sale and not recommended shows Recommend and On; recommended but not on sale
        // shows Cancel Recommend and On; on sale shows only Off.
        if (onsaleFilter == 0) {//未上架
            if (recommendFilter == 0) {//未推荐未上架
                mTvRecommend.setVisibility(View.VISIBLE);
                mTvRecommendLine.setVisibility(View.VISIBLE);
                mTvOffRecommend.setVisibility(View.GONE);
                mTvOffRecommendLine.setVisibility(View.GONE);
                mTvOff.setVisibility(View.GONE);
                mTvOffLine.setVisibility(View.GONE);
                mTvOn.setVisibility(View.VISIBLE);
            } else {//推荐未上架
                mTvRecommend.setVisibility(View.GONE);
                mTvRecommendLine.setVisibility(View.GONE);
                mTvOffRecommend.setVisibility(View.VISIBLE);
                mTvOffRecommendLine.setVisibility(View.VISIBLE);
                mTvOff.setVisibility(View.GONE);
                mTvOffLine.setVisibility(View.GONE);
                mTvOn.setVisibility(View.VISIBLE);
            }
        } else {//已上架
            // In the on-sale state only the Off button is visible; its separator stays hidden.
            mTvRecommend.setVisibility(View.GONE);
            mTvRecommendLine.setVisibility(View.GONE);
            mTvOffRecommend.setVisibility(View.GONE);
            mTvOffRecommendLine.setVisibility(View.GONE);
            mTvOff.setVisibility(View.VISIBLE);
            mTvOffLine.setVisibility(View.GONE);
            mTvOn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        // activity must be set before loadCombos, since the request and its callbacks use it as
        // their Context.
        activity = this;
        // A null user makes loadCombos send nothing, so the list stays empty.
        user = UserSession.getInstance(getApplicationContext()).getLoginUser();
        initView();
        // The request is started before bindListeners creates adapter, so its callbacks, which
        // call adapter, depend on running after this method returns.
        loadCombos();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 987 is the request code used when AddNewComboActivity is opened. resultCode is not
        // checked, so returning from that screen reloads the list whether or not a combo was
        // added.
        if (requestCode == 987) {
            pageIndex = 1;
            groupList.clear();
            adapter.notifyDataSetChanged();
            loadCombos();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick methods to the inflated layout; the views must
        // be bound before refreshSortAndFilterViews or any click handler uses them.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_combo;
    }


    @OnClick({R.id.iv_search_btn, R.id.tv_combo_one, R.id.tv_combo_two, R.id.tv_combo_tree, R.id.ll_putaway_time, R.id.ll_grouponprice, R.id.ll_sales_groupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_btn:
                // The trimmed text is stored before the empty check, so an empty box still
                // overwrites the previous search term.
                searchName = mEtSearchKeyword.getText().toString().trim();
                if (TextUtils.isEmpty(searchName)) {
                    Toast.makeText(activity, "请输入商品名称", Toast.LENGTH_SHORT).show();
                } else {
                    groupList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    loadCombos();
                }
                break;
            // Each tab sets its filter pair, clears the rows, restarts at page one and reloads, so
            // rows from another tab never mix with the new ones.
            case R.id.tv_combo_one: //未推荐未上架
                mTvComboOne.setSelected(true);
                mTvComboTwo.setSelected(false);
                mTvComboTree.setSelected(false);
                onsaleFilter = 0;
                recommendFilter = 0;
                groupList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                loadCombos();
                break;
            case R.id.tv_combo_two:// 推荐未上架
                mTvComboOne.setSelected(false);
                mTvComboTwo.setSelected(true);
                mTvComboTree.setSelected(false);
                onsaleFilter = 0;
                recommendFilter = 1;
                groupList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                loadCombos();
                break;
            case R.id.tv_combo_tree://已上架
                mTvComboOne.setSelected(false);
                mTvComboTwo.setSelected(false);
                mTvComboTree.setSelected(true);
                // Only onsaleFilter changes here; recommendFilter keeps its last value, but
                // loadCombos and refreshSortAndFilterViews ignore it while onsaleFilter is 1.
                onsaleFilter = 1;
                groupList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                loadCombos();
                break;
            case R.id.ll_putaway_time: //上架时间排序
                // Each sort header flips sortOrder no matter which field was active before. For
                // example, with sortField 0 and sortOrder 1, tapping the price header gives
                // sortField 1 and sortOrder 0.
                sortField = 0;
                switch (sortOrder) {
                    case 0:
                        sortOrder = 1;
                        groupList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadCombos();
                        break;
                    case 1:
                        sortOrder = 0;
                        groupList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadCombos();
                        break;
                }
                break;
            case R.id.ll_grouponprice://零售价排序
                // Same toggle as the time header; both branches differ only in the new sortOrder
                // before reloading from page one.
                sortField = 1;
                switch (sortOrder) {
                    case 0:
                        sortOrder = 1;
                        groupList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadCombos();
                        break;
                    case 1:
                        sortOrder = 0;
                        groupList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadCombos();
                        break;
                }
                break;
            case R.id.ll_sales_groupon://销量排序
                // Same toggle again for sales; switching fields keeps the flipped direction rather
                // than starting from 0.
                sortField = 2;
                switch (sortOrder) {
                    case 0:
                        sortOrder = 1;
                        groupList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadCombos();
                        break;
                    case 1:
                        sortOrder = 0;
                        groupList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        loadCombos();
                        break;
                }
                break;
        }
    }

    @OnClick({R.id.tv_checkall, R.id.tv_Recommend, R.id.tv_off_Recommend, R.id.tv_off, R.id.tv_on})
    public void onViewClickedBottom(View view) {
        switch (view.getId()) {
            case R.id.tv_checkall:
                // The select-all state is kept on the view itself; the label switches between
                // select-all and select-none to show what the next tap will do.
                view.setSelected(!view.isSelected());
                boolean selected = view.isSelected();
                ((TextView) view).setText(selected ? "全不选" : "全选");
                if (groupList != null) {
                    for (PutawayGroupBean.PutawayGroupInfo info : groupList) {
                        // Selection is stored on each PutawayGroupInfo, so it applies only to rows
                        // already in groupList at the time of the tap.
                        info.setSelected(selected);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_Recommend://推荐上架
                // Builds the id string from the selected rows. With ids 5 and 9 selected it grows
                // to "5,9,", and the trailing comma is cut to give "5,9".
                String recommentIds = "";
                if (groupList != null) {
                    for (PutawayGroupBean.PutawayGroupInfo info : groupList) {
                        if (info.isSelected()) {
                            recommentIds += info.getId() + ",";
                        }
                    }
                }
                // An empty string means nothing is selected, so no request is sent and the user is
                // asked to select combos first.
                if (recommentIds.length() > 0) {
                    recommentIds = recommentIds.substring(0, recommentIds.length() - 1);
                    // Arguments (1,1) send recommend=1 for the selected ids.
                    updateCombos(recommentIds, 1, 1);
                } else {
                    Toast.makeText(activity, "请先选择套餐", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_off://下架
                String downShelfIds = "";
                if (groupList != null) {
                    for (PutawayGroupBean.PutawayGroupInfo info : groupList) {
                        if (info.isSelected()) {
                            downShelfIds += info.getId() + ",";
                        }
                    }
                }
                if (downShelfIds.length() > 0) {
                    downShelfIds = downShelfIds.substring(0, downShelfIds.length() - 1);
                    // Arguments (0,2) send onsale=0, taking the selected combos off sale.
                    updateCombos(downShelfIds, 0, 2);
                } else {
                    Toast.makeText(activity, "请先选择套餐", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_off_Recommend: //取消推荐上架
                String recommendIds = "";
                if (groupList != null) {
                    for (PutawayGroupBean.PutawayGroupInfo info : groupList) {
                        if (info.isSelected()) {
                            recommendIds += info.getId() + ",";
                        }
                    }
                }
                if (recommendIds.length() > 0) {
                    recommendIds = recommendIds.substring(0, recommendIds.length() - 1);
                    // Arguments (0,1) send recommend=0, cancelling the recommendation.
                    updateCombos(recommendIds, 0, 1);
                } else {
                    Toast.makeText(activity, "请先选择套餐", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_on://上架
                String onShelfIds = "";
                if (groupList != null) {
                    for (PutawayGroupBean.PutawayGroupInfo info : groupList) {
                        if (info.isSelected()) {
                            onShelfIds += info.getId() + ",";
                        }
                    }
                }
                if (onShelfIds.length() > 0) {
                    onShelfIds = onShelfIds.substring(0, onShelfIds.length() - 1);
                    // Arguments (1,2) send onsale=1, putting the selected combos on sale.
                    updateCombos(onShelfIds, 1, 2);
                } else {
                    Toast.makeText(activity, "请先选择套餐", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @OnClick(R.id.iv_add_new)
    public void onViewClicked() {
        Intent intent = new Intent(this, AddNewComboActivity.class);
        // Started for a result so that onActivityResult, matching 987, reloads the list when the
        // add screen closes.
        this.startActivityForResult(intent, 987);
    }
}
