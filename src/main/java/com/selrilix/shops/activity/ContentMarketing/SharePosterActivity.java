/*
 * Shows a standalone grid of every poster for the logged-in merchant, loaded page by page from the
 * same poster list endpoint without a search filter. onCreate reads the title and today-task flag
 * from the intent, builds the views and adapter, then requests page 1. Pull-down reloads from page
 * 1; pull-up asks for the next page and steps pageIndex back whenever that page brings nothing.
 * Tapping a poster opens PosterDetailActivity, and a successful share there finishes this screen
 * with the same result.
 */
package com.selrilix.shops.activity.ContentMarketing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.PosterInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePosterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Parallel to posterIds: a given index refers to the same poster in both lists, which the
     * click handler relies on.
     */
    private List<PosterInfo> posters = new ArrayList<>();               //海报列表
    private List<Integer> posterIds = new ArrayList<>();                    //海报id集合
    private int pageIndex = 1;                                              //页码
    private int pageSize = 10;                                              //每页条数
    /**
     * Forwarded unchanged to PosterDetailActivity for each poster opened.
     */
    private boolean todayTask = false;
    private String title;

    private LinearLayout backLayout;                                        //返回按钮
    private TextView titleView;
    private PullToRefreshGridView gridView;                                 //海报网格
    private BaseListAdapter<PosterInfo> adapter;

    private void initView(){
        this.backLayout = findViewById(R.id.line_backe_image);
        this.titleView = findViewById(R.id.headtitle);
        // Needs title already set, so readIntentData must run before initView.
        titleView.setText(title);
        this.gridView = findViewById(R.id.bulletin_list);
        backLayout.setOnClickListener(this);
    }

    private void readIntentData(){
        Intent intent = getIntent();
        if(intent!=null){
            todayTask = intent.getBooleanExtra("todayTask",false);
            title = intent.getStringExtra("title");
        }
        // Falls back to "海报" when the intent has no title or an empty one.
        title = !TextUtils.isEmpty(title) ? title : "海报";
    }

    //加载海报列表
    private void loadPosters(int pageindex,String name){
        Map<String,String> params = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(this.getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("startIndex", String.valueOf(pageindex));
        params.put("pageSize", String.valueOf(pageSize));
        // The name is always sent; every caller here passes an empty string.
        params.put("name", name);
        // Uses the fixed tag "poster" for every page.
        HttpRequests.postRequestSkipNull(getApplicationContext(), "https://api.store.example/qytapi/posters/list-posters", "poster", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try{
                    JSONObject object = new JSONObject(result);
                    if(object.optBoolean("success")){
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        JSONObject data = object.getJSONObject("data");
                        JSONArray list = data.getJSONArray("list");
                        List<Map<String,Object>> posterList = gson.fromJson(list.toString(),List.class);
                        if(!posterList.isEmpty()){
                            for (Map<String, Object> posterMap : posterList) {
                                PosterInfo poster = gson.fromJson(gson.toJson(posterMap),PosterInfo.class);
                                // Adds only ids not yet shown, keeping both lists aligned when
                                // pages overlap.
                                if(!posterIds.contains(poster.getId())){
                                    posters.add(poster);
                                    posterIds.add(poster.getId());
                                }
                            }
                            gridView.onRefreshComplete();
                            adapter.notifyDataSetChanged();
                        }else{
                            Toast.makeText(getApplicationContext().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                            // An empty page rolls back the increment from pull-up. With pageIndex
                            // 2, pull-up asks for 3; if it is empty, a toast says everything is
                            // loaded and pageIndex returns to 2, so the next pull-up asks for 3
                            // again.
                            pageIndex--;
                            gridView.onRefreshComplete();
                        }

                    }else{
                        String info = object.optString("info");
                        if(info!=null){
                            Toast.makeText(getApplicationContext().getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                        }
                        // Server-reported failures, parse errors and network errors also undo the
                        // page step, and each path calls onRefreshComplete so the indicator stops.
                        pageIndex--;
                        gridView.onRefreshComplete();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    pageIndex--;
                    gridView.onRefreshComplete();
                }
            }
            @Override
            public void onError(VolleyError error) {
                pageIndex--;
                gridView.onRefreshComplete();
            }
        });
    }


    private void setupList(){
        // Binds each poster's picture URL and name into list_share_poster_item; the grid handles
        // clicks rather than each item.
        adapter = new BaseListAdapter<PosterInfo>(
                this.getApplicationContext(),posters,
                R.layout.list_share_poster_item) {

            @Override
            public void bindItem(ViewHolder holder, PosterInfo item) {
                String posterUrl = item.getPicUrl();
                holder.setImageUrl(R.id.image_poster, posterUrl);
                holder.setTextOrEmpty(R.id.tv_poster_name,item.getName());

            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {

            }
        };

        gridView.setAdapter(adapter);


        gridView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> refreshView) {
                // Resets to page 1 and empties both lists so the reload replaces rather than
                // appends.
                pageIndex = 1;
                posters.clear();
                posterIds.clear();
                loadPosters(pageIndex, "");
            }
            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> refreshView) {
                // Increments before the request; the callback undoes this if the page fails or is
                // empty.
                loadPosters(++pageIndex, "");
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(SharePosterActivity.this, PosterDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("poster", posters.get(position));
                i.putExtras(bundle);
                i.putExtra("posterId",posterIds.get(position));
                i.putExtra("todayTask",todayTask);
                i.putExtra("posterTitle",posters.get(position).getName());
                // Request code 1 lets onActivityResult recognise the return from the detail
                // screen.
                startActivityForResult(i,1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 3 with shareSuccess true is passed back to this activity's caller with the
        // same extras, and this screen closes.
        if(requestCode==1&&resultCode==3){
            Bundle bundle = data.getExtras();
            boolean shareSuccess = bundle.getBoolean("shareSuccess");
            if(shareSuccess){
                Intent intent = new Intent();
                bundle.putBoolean("shareSuccess", true);
                intent.putExtras(bundle);
                setResult(3, intent);
                SharePosterActivity.this.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId=v.getId();
        if(vId==R.id.line_backe_image){
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_poster);
        readIntentData();
        initView();
        setupList();
        // Runs after setupList so the adapter and grid exist when the first page arrives.
        loadPosters(pageIndex, "");
    }

}
