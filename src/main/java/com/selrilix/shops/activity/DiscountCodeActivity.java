/*
 * Shows the merchant's discount codes as a paged pull-to-refresh list with two tabs and an
 * optional name search; the first tab sends state 0 and the second sends state 1. pageIndex,
 * state, searchKeyword and discountList are shared by the tab and search clicks, the pull
 * listeners and the network callback. refreshList resets to page 1 and clears the list, pull-up
 * adds the next page, and a failed or empty page steps pageIndex back. Tapping a row opens
 * DiscountDetailActivity with the entry as JSON and reloads when it returns result 123; a row's
 * share button shares that entry's share URL.
 */
package com.selrilix.shops.activity;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.DiscountAdapter;
import com.selrilix.shops.entity.DiscountListResponse;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telladex.share.XmShareAction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 优惠码
* */
public class DiscountCodeActivity extends com.selrilix.shops.fragments.BaseActivity {

    @BindView(R.id.ll_backe_image)
    LinearLayout mLlBackeImage;
    @BindView(R.id.tv_title_one)
    TextView mTvTitleOne;
    @BindView(R.id.tv_title_two)
    TextView mTvTitleTwo;
    @BindView(R.id.tv_title_tree)
    TextView mTvTitleTree;
    @BindView(R.id.tv_title_four)
    TextView mTvTitleFour;
    @BindView(R.id.iv_add_new)
    ImageView mIvAddNew;
    @BindView(R.id.et_search_keyword)
    EditText mEtSearchKeyword;
    @BindView(R.id.iv_search_btn)
    ImageView mIvSearchBtn;
    @BindView(R.id.plv_common)
    PullToRefreshListView mPlvCommon;
    @BindView(R.id.tv_title_one_line)
    TextView mTvTitleOneLine;
    @BindView(R.id.tv_title_two_line)
    TextView mTvTitleTwoLine;
    @BindView(R.id.tv_title_tree_line)
    TextView mTvTitleTreeLine;
    @BindView(R.id.tv_title_four_line)
    TextView mTvTitleFourLine;

    /**
     * Set to this in initViews and used as the Context for requests, toasts, intents and the
     * adapter.
     */
    private DiscountCodeActivity context;
    /**
     * Page number sent as startIndex, starting at 1; it is advanced before a load and undone when
     * that load brings nothing.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private String searchKeyword = "";
    /**
     * 0 while the first tab is selected, 1 for the second; sent as the state parameter.
     */
    private int state = 0;
    private UserInfo userInfo;
    private DiscountAdapter adapter;
    /**
     * Backing list handed to DiscountAdapter, so it is cleared and appended in place rather than
     * replaced.
     */
    private ArrayList<DiscountListResponse.Discount> discountList = new ArrayList<>();

    private void initView() {
        mTvTitleOne.setText("有效优惠码");
        mTvTitleTwo.setText("停用优惠码");
        mTvTitleTree.setVisibility(View.GONE);
        mTvTitleFour.setVisibility(View.GONE);
        mTvTitleTreeLine.setVisibility(View.GONE);
        mTvTitleFourLine.setVisibility(View.GONE);
        mTvTitleOne.setSelected(true);
        mTvTitleTwo.setSelected(false);
    }

    /**
     * Posts the merchant ids, token, user type, page and state, adding name only for a non-empty
     * keyword; with no logged-in user nothing is sent. Results are appended, so callers must clear
     * discountList first when they want a fresh list.
     */
    private void loadDiscountCodes() {
        if (userInfo != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            map.put("merchantUserId", String.valueOf(userInfo.getId()));
            map.put("sysToken", userInfo.getSysToken());
            map.put("userType", String.valueOf(userInfo.getIsService()));
            map.put("startIndex", String.valueOf(pageIndex));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("state", state + "");
            if (!TextUtils.isEmpty(searchKeyword)) {
                map.put("name", searchKeyword);
            }
            HttpRequests.postRequestSkipNull(context, "https://api.example/api/discountCode/list", "discountcode", map, new VolleyCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultJson);
                        boolean kk = jsonObject.optBoolean("success");
                        if (kk) {
                            String dataJson = jsonObject.optString("data");
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            DiscountListResponse response = gson.fromJson(dataJson, DiscountListResponse.class);
                            // An empty or missing list means the page is past the end: pulling up
                            // from page 3 asks for 4, gets nothing, and pageIndex returns to 3 so
                            // the next pull asks for 4 again.
                            if (response.getList() != null && response.getList().size() > 0) {
                                discountList.addAll(response.getList());
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "没有更多优惠码", Toast.LENGTH_SHORT).show();
                                pageIndex--;
                            }
                        } else {
                            // The server's info text is shown as is; pageIndex is undone just as
                            // for an empty page.
                            pageIndex--;
                            String info = jsonObject.optString("info");
                            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        pageIndex--;
                        e.printStackTrace();
                    }
                    // Runs after the success, failure and JSON-error paths alike so the pull
                    // indicator stops in each.
                    adapter.notifyDataSetChanged();
                    mPlvCommon.onRefreshComplete();
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network failure undoes the page step too, and still ends the pull
                    // animation.
                    pageIndex--;
                    Toast.makeText(context, "networkError", Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                    mPlvCommon.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Starts again from page 1 with an empty list; used for pull-down, tab changes, search and a
     * returning detail screen.
     */
    private void refreshList() {
        pageIndex = 1;
        discountList.clear();
        loadDiscountCodes();
    }

    private void initListView() {
        // Only the bottom, pull-up loading labels are changed; the first argument false leaves the
        // top labels alone.
        mPlvCommon.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        mPlvCommon.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPlvCommon.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        adapter = new DiscountAdapter(discountList, context);
        adapter.setShareListener(new DiscountAdapter.DiscountShareListener() {
            @Override
            public void onShare(DiscountListResponse.Discount discountBeen) {
                openDiscountDetail(discountBeen.getName(), discountBeen.getCode(), discountBeen.getDescription(), discountBeen.getId());
            }
        });
        mPlvCommon.setAdapter(adapter);
        mPlvCommon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                refreshList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Steps to the next page before loading; loadDiscountCodes steps back if that page
                // fails or is empty.
                pageIndex++;
                loadDiscountCodes();
            }
        });
        mPlvCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                Intent intent = new Intent(context, DiscountDetailActivity.class);
                // The list reports positions one higher than discountList, so position 1 is entry
                // 0; serializeNulls writes null fields as JSON null in the extra.
                intent.putExtra("discountBean", gson.toJson(discountList.get(position - 1)));
                // Request code 111 is not checked on return; onActivityResult reacts only to
                // result code 123.
                startActivityForResult(intent, 111);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_code;

    }

    /**
     * Shares each list entry whose id equals id, using that entry's share URL with the given title
     * and description; with no match nothing happens.
     */
    private void openDiscountDetail(String title, String code, String content, int id) {
        // The row's share shares the code's page, as the detail's share does.
        for (DiscountListResponse.Discount discount : discountList) {
            if (discount.getId() == id) {
                XmShareAction.Builder builder = new XmShareAction.Builder(context);
                builder.setTitle(title);
                builder.setUrl(discount.getShareUrl());
                builder.setDescription(content);
                builder.build().share();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for a result that returns 123 reloads the list from page 1; other
        // codes leave the list as it is.
        if (resultCode == 123) {
            refreshList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and click handlers to this screen's views.
        ButterKnife.bind(this);

    }

    @Override
    protected void initViews() {
        // context and userInfo are set here before the first load, which needs both.
        context = this;
        userInfo = UserSession.getInstance(getApplicationContext())
                .getLoginUser();
        initView();
        // The request starts before initListView creates the adapter; its callbacks use adapter
        // and mPlvCommon, so a response must not be handled before initListView returns.
        loadDiscountCodes();
        initListView();
    }

    @OnClick({R.id.ll_backe_image
            , R.id.tv_title_one
            , R.id.tv_title_two
            , R.id.iv_add_new
            , R.id.iv_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_backe_image:
                finish();
                break;
            case R.id.tv_title_one:
                mTvTitleOne.setSelected(true);
                mTvTitleTwo.setSelected(false);
                // Switching tabs changes state and reloads from page 1; the search keyword is
                // kept.
                state = 0;
                refreshList();
                break;
            case R.id.tv_title_two:
                mTvTitleOne.setSelected(false);
                mTvTitleTwo.setSelected(true);
                state = 1;
                refreshList();
                break;
            case R.id.iv_add_new:
                startActivity(new Intent(context, AddDiscountActivity.class));
                break;
            case R.id.iv_search_btn:
                // searchKeyword is overwritten before the check, so an empty search shows a prompt
                // without reloading but drops the keyword from later loads.
                searchKeyword = mEtSearchKeyword.getText().toString().trim();
                if (TextUtils.isEmpty(searchKeyword)) {
                    Toast.makeText(context, "请输入商品名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                refreshList();
                break;
        }
    }
}
