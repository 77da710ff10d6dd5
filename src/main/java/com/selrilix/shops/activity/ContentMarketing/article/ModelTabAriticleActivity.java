/*
 * Runs the marketing article screen: a scrollable strip of channel tabs above a pager with one
 * ArticleFragment per tab, and one search box that every fragment watches. onCreate reads the
 * launch extras, finds the views and requests the merchant's article types. The reply fills tabs
 * with two fixed entries followed by the server types, and rebuildTabsAndPages turns that list
 * into tab views and pages. Tapping a tab moves the pager, and a page change marks the tab,
 * scrolls it to the centre and clears the search. Coming back from the channel editor with result
 * 10 resets the tabs and loads them again.
 */
package com.selrilix.shops.activity.ContentMarketing.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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
import com.selrilix.shops.entity.AriticleCheckTab;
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

/**
 * 营销文章
 */
public class ModelTabAriticleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Launch flag read from todayTask and passed to each fragment as isTodayTask.
     */
    private boolean isTodayTask;
    /**
     * Tabs in display order. An index into this list is both the tab view's id and the pager
     * position.
     */
    private ArrayList<AriticleCheckTab> tabs = new ArrayList<>();
    /**
     * Index of the tab marked as selected when the strip is rebuilt.
     */
    private int selectedIndex = 0;
    /**
     * Screen width from DisplayUtil, given to the strip and used to centre the selected tab.
     */
    private int screenWidth = 0;
    private PagerFragmentAdapter pagerAdapter;
    /**
     * Pages, one per tab. setupFragments rebuilds them, and pagerAdapter is bound to this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ColumnHorizontalScrollView columnScrollView;
    LinearLayout radioGroupContent;
    RelativeLayout columnLayout;
    LinearLayout moreColumnsLayout;
    private ImageView moreColumnsButton;
    public ImageView shadeLeft;
    public ImageView shadeRight;
    private ViewPager viewPager;

    /**
     * Type id of the tab the pager showed last.
     */
    private int articleTypeId;
    private EditText searchEdit;
    private String searchName="";
    private void initView() {
        TextView headtitle =  findViewById(R.id.headtitle);
        headtitle.setText("营销文章");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        columnScrollView = findViewById(R.id.mColumnHorizontalScrollView);
        radioGroupContent = findViewById(R.id.mRadioGroup_content);
        moreColumnsLayout = findViewById(R.id.ll_more_columns);
        columnLayout = findViewById(R.id.rl_column);
        moreColumnsButton = findViewById(R.id.button_more_columns);
        viewPager = findViewById(R.id.mViewPager);
        shadeLeft = findViewById(R.id.shade_left);
        shadeRight = findViewById(R.id.shade_right);
        // Shared search box. Fragments get it through getSearchEdit in onAttach, so it must be
        // found before any fragment is attached.
        searchEdit = findViewById(R.id.edit_search_bull);
        searchEdit.setText("");
        moreColumnsButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),ChannelAriticleActivity.class);
                // Request code 1 goes with onActivityResult, where result 10 reloads the tabs.
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * 读取启动参数
     */
    private void readIntentExtras(){
        Intent intent = getIntent();
        if (intent != null){
            isTodayTask = intent.getBooleanExtra("todayTask", false);
            int handleType = intent.getIntExtra("type", 0);
        }
    }

    /**
     * Called by each ArticleFragment in onAttach, which casts its host to this class.
     */
    public EditText getSearchEdit(){
        return searchEdit;
    }

    /**
     * Creates one fragment per tab with arguments chosen by position. Index 0 gets searchName 热点
     * and id 1, and index 1 gets 最新 and id 0. Later tabs get the tab's type id and its name as
     * nameId, which the fragment sends as the type filter; for example, a server tab with id 12
     * and name N is sent as type N.
     */
    private void setupFragments(){
        fragments.clear();
        int count = tabs.size();
        for(int i = 0; i < count; i++){
            Bundle data = new Bundle();
            if (i==0){
                data.putString("searchName", "热点");
                data.putBoolean("isTodayTask", isTodayTask);
                data.putInt("id",1);
            }else if(i==1){
                data.putString("searchName", "最新");
                data.putBoolean("isTodayTask", isTodayTask);
                data.putInt("id",0);
            }else {
                data.putString("searchName",searchName);
                data.putInt("id", tabs.get(i).getArticleTypeId());
                data.putString("nameId",tabs.get(i).getArticleTypeName());
                data.putBoolean("isTodayTask", isTodayTask);
            }

            ArticleFragment fragment = new ArticleFragment();
            fragment.setArguments(data);
            fragments.add(fragment);
        }
        // The adapter is created once and bound to the same fragments list, so later rebuilds only
        // notify it.
        if(pagerAdapter == null){
            pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.notifyDataSetChanged();
        // A limit equal to the page count keeps every page alive, so each page keeps its list and
        // its search watcher.
        viewPager.setOffscreenPageLimit(count);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Rebuilds the tab strip from tabs. Each tab view's id is its index, and tabs 0 and 1 always
     * show the fixed names whatever name is stored.
     */
    private void setupTabs(){
        radioGroupContent.removeAllViews();
        int count = tabs.size();
        // Gives the strip its views and the screen width before any tab is added.
        columnScrollView.setParam(ModelTabAriticleActivity.this, screenWidth, radioGroupContent, shadeLeft, shadeRight, moreColumnsLayout, columnLayout);
        for(int i = 0; i < count; i++){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            TextView textView = new TextView(this);
            textView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            textView.setBackgroundResource(R.drawable.radio_buttong_bg);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(5, 5, 5, 5);
            textView.setId(i);
            textView.setText(tabs.get(i).getArticleTypeName());
            textView.setSingleLine();
            if(i==0){
                textView.setText("热点");
            }
            if (i==1){
                textView.setText("最新");
            }
            textView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            if(selectedIndex == i)
                textView.setSelected(true);
            // A tap marks only the tapped view and moves the pager to its index. When the page
            // changes, the pager's listener runs selectTab for the scroll and the search reset.
            textView.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    for(int i = 0; i < radioGroupContent.getChildCount(); i++){
                        View tabView = radioGroupContent.getChildAt(i);
                        if (tabView != v)
                            tabView.setSelected(false);
                        else{
                            tabView.setSelected(true);
                            viewPager.setCurrentItem(i);
                        }

                    }
                }
            });
            radioGroupContent.addView(textView, i ,params);
        }
    }
    /**
     * Appends to tabs without clearing, so a reload must call reset() first. When the server
     * returns no types, no tabs are added, not even the fixed two. Network errors and JSON errors
     * are shown to the user as a toast. An empty list, a refusal and a network error rebuild tabs
     * and pages from tabs as it is, so none is left over from before a reset.
     */
    private void fetchArticleTypes() {
        Map<String,String> params = new HashMap<>();
        UserInfo user = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        // Sends the logged-in user's id, token, merchant id and service flag.
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("sysToken", user.getSysToken());
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("userType",String.valueOf(user.getIsService()));
        HttpRequests.postRequestSkipNull(getApplicationContext(),"https://api.shop.example/qytapi/articleType/list-merchantUserArticleType"
                ,"ariticleType",params,new VolleyCallback(){

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optBoolean("success")){
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                JSONObject jsonData = jsonObject.getJSONObject("data");
                                List<Map> result = gson.fromJson(jsonData.getJSONArray("list").toString(),List.class);
                                if (!result.isEmpty()){
                                    // The two fixed tabs come first, so server types start at
                                    // index 2. Those are the positions that setupFragments treats
                                    // as ordinary channels.
                                    for (int i = 0; i<= 1;i++){
                                        AriticleCheckTab ariticleCheckTab = new AriticleCheckTab();
                                        if (i == 0){
                                            ariticleCheckTab.setArticleTypeName("热点");
                                            // setupFragments gives ids to these two tabs by
                                            // position, so this stored id is read only by the page
                                            // listener.
                                            ariticleCheckTab.setArticleTypeId(1000001);
                                        }else {
                                            ariticleCheckTab.setArticleTypeName("最新");
                                            ariticleCheckTab.setArticleTypeId(1000001);
                                        }
                                        ariticleCheckTab.setId(1);
                                        tabs.add(ariticleCheckTab);
                                    }
                                    for (Map map : result){
                                        // Each map is turned back into JSON and parsed as
                                        // AriticleCheckTab. serializeNulls keeps null fields in
                                        // that JSON.
                                        AriticleCheckTab ariticleCheckTab = gson.fromJson(gson.toJson(map),AriticleCheckTab.class);
                                        tabs.add(ariticleCheckTab);
                                    }
                                }else{
                                    Toast.makeText(getApplicationContext().getApplicationContext(),"全部加载完毕",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                String msg = jsonObject.optString("info");
                                if (msg != null){
                                    Toast.makeText(getApplicationContext().getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Also rebuilt after an empty list or a refusal, so the strip and the
                            // pages match tabs as it stands.
                            rebuildTabsAndPages();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext().getApplicationContext(),"数据加载失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        Toast.makeText(getApplicationContext().getApplicationContext(),"网络请求失败",Toast.LENGTH_SHORT).show();
                        rebuildTabsAndPages();
                    }
                });
    }

    /**
     * 当栏目项发生变化时候调用
     *
     * @param position
     */
    private void selectTab(int position) {
        // Stored so a later rebuild of the strip marks this tab.
        selectedIndex = position;
        for (int i = 0; i < radioGroupContent.getChildCount(); i++) {
            View checkView = radioGroupContent.getChildAt(position);
            int tabWidth = checkView.getMeasuredWidth();
            int tabLeft = checkView.getLeft();
            // Scroll offset that puts the centre of the tab at the centre of the screen. For
            // example, a screen width of 1080, tab left 900 and width 200 give 900 + 100 - 540 =
            // 460.
            int scrollX = tabLeft + tabWidth / 2 - screenWidth / 2;
            columnScrollView.smoothScrollTo(scrollX, 0);
        }
        for (int j = 0; j < radioGroupContent.getChildCount(); j++) {
            View checkView = radioGroupContent.getChildAt(j);
            boolean isCheck;
            if(j == position){
                isCheck = true;
                // Clears the shared search box when a tab becomes selected, and the fragments'
                // watchers see the change.
                searchEdit.setText("");
            }
            else
                isCheck = false;
            checkView.setSelected(isCheck);
        }
    }

    /**
     * Builds the tabs first, then the pages, both from the current tabs list.
     */
    private void rebuildTabsAndPages(){
        setupTabs();
        setupFragments();
    }
    /**
     * Clears the pager adapter only if one successful load created it. It must run before
     * fetchArticleTypes, because that method appends.
     */
    public void reset()
    {
        tabs.clear();
        viewPager.removeAllViews();
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
        }
    }
    /**
     * On each page change, records the tab's type id, marks and centres the tab, and clears the
     * search.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int position)
        {
            viewPager.setCurrentItem(position);
            // position indexes tabs, which has one entry for each page.
            articleTypeId = tabs.get(position).getArticleTypeId();
            selectTab(position);
            searchEdit.setText("");
        }
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        public void onPageScrollStateChanged(int state)
        {

        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 10 from the channel editor reloads the types from the server.
        if(requestCode==1&& 10==resultCode)
        {
            reset();
            fetchArticleTypes();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_tab_add);
        this.screenWidth = DisplayUtil.getScreenWidth(this);
        int itemWidth = (screenWidth) / 7;
        readIntentExtras();
        initView();
        // Types are requested only after initView, because the reply builds tabs and pages into
        // the views found there.
        fetchArticleTypes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
