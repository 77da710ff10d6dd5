/*
 * Shows poster categories as a horizontally scrolling tab strip linked to a ViewPager that holds
 * one PosterListFragment per tab. onCreate reads the today-task flag from the launching intent,
 * then loadPosterTypes fills the shared tabs list from the server and calls refreshTabsAndPager.
 * That method builds the tab views and then the fragments from the same list, so tab index i and
 * page index i always refer to the same entry. Tapping a tab moves the pager, and the page-change
 * listener then marks the tab selected and scrolls it toward the screen centre. Returning from
 * ChannelActivity with result 10 clears everything and reloads.
 */
package com.selrilix.shops.activity.ContentMarketing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.PagerFragmentAdapter;
import com.selrilix.shops.entity.PosterCheckTab;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.DisplayUtil;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelTabAddActivity extends AppCompatActivity implements View.OnClickListener,
        PosterListFragment.OnPosterListListener {
    /**
     * Single source for both the tab strip and the pager. Positions 0 and 1 hold the two fixed
     * tabs added in loadPosterTypes, and later positions hold server categories in response order.
     * Only clearTabs empties it.
     */
    private ArrayList<PosterCheckTab> tabs = new ArrayList<PosterCheckTab>();
    private ColumnHorizontalScrollView columnScrollView;
    LinearLayout tabContainer;
    LinearLayout moreColumnsLayout;
    RelativeLayout columnLayout;
    private ImageView moreColumnsButton;
    public ImageView leftShade;
    public ImageView rightShade;
    private ViewPager viewPager;
    private PagerFragmentAdapter pagerAdapter;
    UserInfo userInfo;
    private EditText searchEdit;
    /**
     * Used both to mark the initial selected tab view and as the pager's start page. selectTab
     * updates it on each page change, so a rebuild reopens the page shown last.
     */
    private int currentIndex = 1; // 默认选中第二项（最新）
    /**
     * Type id of the page selected last, set by the page-change listener; in this class it is only
     * logged.
     */
    private int selectedTypeId;
    /**
     * Used by selectTab to centre the chosen tab, and passed to the scroll view in setupTabViews.
     */
    private int screenWidth = 0;
    /**
     * setupPager refills this same list on each rebuild, and after the first build it only
     * notifies the adapter created from it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Sent as the searchName argument to category tabs only; nothing in this class changes it from
     * empty.
     */
    private String searchName = "";
    private boolean todayTask = false;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_tab_add);
        screenWidth = DisplayUtil.getScreenWidth(this);
        int itemWidth = screenWidth / 7;
        // Read once here; loadPosterTypes builds its request parameters from it, so it must be set
        // before that call.
        userInfo = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();

        // initView must run first because the load callbacks rebuild views through the fields it
        // assigns. readTodayTaskExtra must precede the first setupPager so the fragments get the
        // flag.
        initView();
        readTodayTaskExtra();
        loadPosterTypes();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void initView() {
        TextView headTitle = findViewById(R.id.headtitle);
        headTitle.setText("海 报");

        findViewById(R.id.line_backe_image).setOnClickListener(this);
        columnScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        tabContainer = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        moreColumnsLayout = (LinearLayout) findViewById(R.id.ll_more_columns);
        columnLayout = (RelativeLayout) findViewById(R.id.rl_column);
        moreColumnsButton = (ImageView) findViewById(R.id.button_more_columns);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        leftShade = (ImageView) findViewById(R.id.shade_left);
        rightShade = (ImageView) findViewById(R.id.shade_right);
        searchEdit = (EditText) findViewById(R.id.edit_search_bull);
        searchEdit.setText("");
        // Opens ChannelActivity with request code 1; onActivityResult reloads the tabs when it
        // returns result 10.
        moreColumnsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChannelActivity.class);
                ModelTabAddActivity.this.startActivityForResult(intent, 1);
                ModelTabAddActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Empties tabs, the pager's views and the adapter's fragments before a reload. The fragments
     * list itself is left for setupPager to clear.
     */
    private void clearTabs() {
        tabs.clear();
        viewPager.removeAllViews();
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
        }
    }

    private void readTodayTaskExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            this.todayTask = intent.getBooleanExtra("todayTask", false);
        }
    }

    /**
     * Builds one PosterListFragment per entry in tabs, in the same order, with the arguments
     * searchName, id and isTodayTask. Positions 0 and 1 get fixed labels and the ids 1 and 0
     * instead of a type id. From position 2 on, the id is the category's postersTypeId. For
     * example, three tabs yield the ids 1, 0 and the third tab's type id.
     */
    private void setupPager() {
        fragments.clear();
        //生成所有的Fragment
        int count = tabs.size();
        for (int i = 0; i < count; i++) {
            Fragment fragment;
            Bundle args = new Bundle();
            if (i == 0) {
                args.putString("searchName", "热点");
                args.putBoolean("isTodayTask", this.todayTask);
                args.putInt("id", 1);
            } else if (i == 1) {
                args.putString("searchName", "最新");
                args.putBoolean("isTodayTask", this.todayTask);
                args.putInt("id", 0);
            } else {
                args.putString("searchName", searchName);
                args.putInt("id", tabs.get(i).getPostersTypeId());
                args.putBoolean("isTodayTask", this.todayTask);
                Log.e("海报Id", tabs.get(i).getPostersTypeId() + "");
            }

            fragment = new PosterListFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }

        // The first build creates the adapter over fragments. Later builds reuse it and only
        // notify it, because fragments has been refilled in place.
        if (pagerAdapter == null) {
            pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        Log.e("到底多少次", "NewsFragmentPagerAdapter" + count);
        // Keeps every page retained off screen, so moving between tabs does not tear fragments
        // down.
        viewPager.setOffscreenPageLimit(count);
        viewPager.setOnPageChangeListener(pageChangeListener); // 绑定事件,动画滑动
        // Opens at currentIndex, which is the second page on the first load.
        viewPager.setCurrentItem(currentIndex);
    }


    /**
     * Rebuilds the tab strip from tabs. Each entry gets one TextView whose view id equals its
     * position and whose label is the category name, except positions 0 and 1, which always show
     * fixed labels. The entry at currentIndex starts selected.
     */
    private void setupTabViews() {
        //删除所有标签
        tabContainer.removeAllViews();

        int count = tabs.size();
        Log.e("-----------", tabs.size() + "");

        // Configures the scroll view with the screen width, the container and the edge shades
        // before any tab is added.
        columnScrollView.setParam(this, screenWidth, tabContainer, leftShade, rightShade, moreColumnsLayout, columnLayout);

        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            TextView columnTextView = new TextView(this);

            columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            columnTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(5, 5, 5, 5);
            columnTextView.setId(i);
            columnTextView.setText(tabs.get(i).getPostersTypeName());
            columnTextView.setSingleLine();
            // Overrides the name set above for the fixed tabs, so their stored names never show.
            if (i == 0) {
                columnTextView.setText("热点");
            }
            if (i == 1) {
                columnTextView.setText("最新");
            }

            columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            if (currentIndex == i) {
                columnTextView.setSelected(true);
            }
            // Marks only the tapped view selected and moves the pager to its index. When the page
            // changes, the page-change listener scrolls the strip and updates currentIndex. The
            // inner i shadows the outer one and is the child index.
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        View tabView = tabContainer.getChildAt(i);
                        if (tabView != v) {
                            tabView.setSelected(false);
                        } else {
                            tabView.setSelected(true);
                            viewPager.setCurrentItem(i);
                        }
                    }
                }
            });
            // Inserting at index i keeps child order equal to tabs order, which the click handler
            // and selectTab rely on.
            tabContainer.addView(columnTextView, i, params);
        }

    }

    /**
     * Fetches the categories for the logged-in user. On success it appends the two fixed tabs,
     * then each category, then rebuilds views and pager. An empty list or a refusal adds nothing,
     * not even the fixed tabs; like onError, they rebuild views and pager from tabs as it is.
     */
    private void loadPosterTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("userType", String.valueOf(userInfo.getIsService()));
        HttpRequests.postRequestSkipNull(getApplicationContext(), "https://api.shop.example/qytapi/postersType/list-merchantUserPostersType", "posterType", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    boolean isSuccess = json.optBoolean("success");
                    if (isSuccess) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        JSONObject dataJson = json.getJSONObject("data");
                        String jsonStr = dataJson.getJSONArray("list").toString();

                        // Gson reads the array as a list of maps; each map is re-serialised below
                        // and read into a PosterCheckTab.
                        List<Map<String, Object>> datas = gson.fromJson(jsonStr, List.class);
                        if (!datas.isEmpty()) {
                            //拼接2个类别=>热点、最新
                            for (int i = 0; i <= 1; i++) {
                                PosterCheckTab newTab = new PosterCheckTab();

                                if (i == 0) {
                                    newTab.setPostersTypeName("热点热点");
                                } else {
                                    newTab.setPostersTypeName("最新");
                                }
                                // Both fixed tabs get id 1; their pager ids come from setupPager,
                                // not from here.
                                newTab.setId(1);
                                tabs.add(newTab);
                            }

                            for (Map<String, Object> data : datas) {
                                PosterCheckTab newData = gson.fromJson(gson.toJson(data), PosterCheckTab.class);
                                tabs.add(newData);
                            }
                        } else {
                            Toast.makeText(getApplicationContext().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String message = json.optString("info");
                        if (message != null) {
                            Toast.makeText(getApplicationContext().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // A JSONException, such as one from a missing data or list key, jumps past
                    // this call, so no rebuild happens in that case.
                    refreshTabsAndPager();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                refreshTabsAndPager();
            }
        });
    }

    /**
     * 选择的Column里面的Tab
     */
    private void selectTab(int tabPosition) {
        // Records the page as current, scrolls the strip so the tab's centre sits at the screen
        // centre, and marks only that tab selected. Example: a tab with left 600 and width 200 on
        // a 1080-wide screen gives scrollX 600 + 100 - 540 = 160.
        currentIndex = tabPosition;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View checkView = tabContainer.getChildAt(tabPosition);
            int tabWidth = checkView.getMeasuredWidth();
            int tabLeft = checkView.getLeft();
            int scrollX = tabLeft + tabWidth / 2 - screenWidth / 2;
            columnScrollView.smoothScrollTo(scrollX, 0);
        }

        //判断是否选中
        for (int j = 0; j < tabContainer.getChildCount(); j++) {
            View checkView = tabContainer.getChildAt(j);
            boolean ischeck;
            if (j == tabPosition) {
                ischeck = true;
                // The search box is cleared whenever a tab is marked selected.
                searchEdit.setText("");
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }

    /**
     * 加载Tab后更新界面
     */
    private void refreshTabsAndPager() {
        // Views are built before the pager, because a page change fired by setupPager's
        // setCurrentItem goes through selectTab, which reads the tab views.
        setupTabViews();
        setupPager();
    }

    /**
     * Public accessor for the search box, which selectTab and the page listener clear on each page
     * change.
     */
    public EditText getSearchEdit() {
        return searchEdit;
    }


    /**
     * 当ViewPage切换时 TAB也切换
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);
            selectedTypeId = tabs.get(position).getPostersTypeId();
            selectTab(position);
            searchEdit.setText("");
            Log.e("----", position + "选择的类别" + selectedTypeId);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the ChannelActivity launch, and result 10 triggers a full reload of
        // categories. Clearing comes first because loadPosterTypes only appends.
        if (requestCode == 1 && resultCode == 10) {
            clearTabs();
            loadPosterTypes();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener in this class.
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
            default:
                break;
        }
    }


}
