/*
 * Lists posters in a pull-to-refresh grid, loading them page by page from the server and filtered
 * by the text in the search box. posters and posterIds run in parallel: adding a poster also adds
 * its id at the same index, and an id already present is skipped, so an overlapping page adds no
 * duplicates. Startup, typing and pulling down request page 1 from an empty list; pulling up
 * requests the next page. A failed, refused or empty response steps pageIndex back, so the same
 * page is asked for again next time. Tapping a poster opens PosterDetailActivity, and a share
 * reported back is passed on to this screen's caller.
 */
package com.selrilix.shops.activity.ContentMarketing;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PosterActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout backButton;
    private TextView titleView;
    private PullToRefreshGridView gridView;
    private EditText searchEdit;
    /**
     * Backs the adapter and stays index-aligned with posterIds; the item click relies on that
     * alignment.
     */
    private List<PosterInfo> posters = new ArrayList<PosterInfo>();
    private List<Integer> posterIds = new ArrayList<>();
    private BaseListAdapter<PosterInfo> posterAdapter;
    /**
     * Page requested last, starting at 1. It is incremented before a pull-up request and
     * decremented when a response fails, is refused or is empty.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Read from the launching intent and forwarded to the detail screen.
     */
    private boolean todayTask = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        // initView must precede setupGrid, which uses the grid view that initView finds. The
        // search watcher in turn uses the adapter that setupGrid creates.
        readTodayTaskExtra();
        initView();
        setupGrid();

        loadPosters(pageIndex, "");
    }

    private void initView() {
        backButton = findViewById(R.id.line_backe_image);
        titleView = findViewById(R.id.headtitle);
        titleView.setText("海报");

        EditText searchcontent = findViewById(R.id.searchcontent);
        gridView = findViewById(R.id.bulletin_list);

        backButton.setOnClickListener(this);

        //监听搜索框
        searchEdit = findViewById(R.id.edit_search_bull);
        // Every edit restarts from page 1 with the current text and clears the shown results
        // first, so each keystroke sends a new request.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                pageIndex = 1;
                posters.clear();
                posterIds.clear();
                posterAdapter.notifyDataSetChanged();
                loadPosters(pageIndex, s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void readTodayTaskExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            this.todayTask = intent.getBooleanExtra("todayTask",false);
        }
    }

    /**
     * The pageIndex parameter shadows the field, so the callbacks adjust the field through
     * PosterActivity.this.
     */
    private void loadPosters(final int pageIndex, String name) {
        Map<String, String> params = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("userType", String.valueOf(userInfo.getIsService()));
        // startIndex is sent the page number (1, 2, ...), not an item count.
        params.put("startIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        // Empty from onCreate and when the search box is empty; otherwise it is the box's current
        // text.
        params.put("name", name);
        HttpRequests.postRequestSkipNull(getApplicationContext(), "https://api.shop.example/qytapi/posters/list-posters", "poster", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    boolean isSuccess = json.optBoolean("success");
                    if (isSuccess) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        JSONObject dataJson = json.getJSONObject("data");
                        String jsonStr = dataJson.getJSONArray("list").toString();

                        List<Map<String, Object>> datas = gson.fromJson(jsonStr, List.class);
                        if (!datas.isEmpty()) {
                            for (Map<String, Object> data : datas) {
                                PosterInfo newData = gson.fromJson(gson.toJson(data), PosterInfo.class);
                                // Skips ids already listed, so posters and posterIds grow together
                                // or not at all.
                                if (!posterIds.contains(newData.getId())) {
                                    posters.add(newData);
                                    posterIds.add(newData.getId());
                                }
                            }
                            // Every branch, including the error paths, ends the pull indicator.
                            gridView.onRefreshComplete();
                            posterAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                            gridView.onRefreshComplete();
                            // No more items, so step back and let the next pull-up ask for this
                            // page again. Example: if page 1 is empty, pageIndex drops to 0 and
                            // the next pull-up asks for page 1 again.
                            PosterActivity.this.pageIndex--;
                        }
                    } else {
                        String message = json.optString("info");
                        if (message != null) {
                            Toast.makeText(getApplicationContext().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                        gridView.onRefreshComplete();
                        PosterActivity.this.pageIndex--;
                    }
                } catch (JSONException e) {
                    // A malformed body is handled like a failed page: the indicator stops and the
                    // page number rolls back.
                    e.printStackTrace();
                    gridView.onRefreshComplete();
                    PosterActivity.this.pageIndex--;
                }
            }

            @Override
            public void onError(VolleyError result) {
                gridView.onRefreshComplete();
                PosterActivity.this.pageIndex--;
                Toast.makeText(getApplicationContext().getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupGrid() {
        // Adapter over the posters list; each item shows the poster image and its name, or empty
        // text when there is no name.
        posterAdapter = new BaseListAdapter<PosterInfo>(
                getApplicationContext(), posters, R.layout.list_poster_item) {
            @Override
            public void bindItem(ViewHolder viewHolder, PosterInfo poster) {
                //加载图片链接
                String picUrl = poster.getPicUrl();
                viewHolder.setImageUrl(R.id.image_poster, poster.getPicUrl());
                viewHolder.setTextOrEmpty(R.id.tv_poster_name, poster.getName());
            }

            @Override
            public void bindClick(ViewHolder viewHolder, int position,
                                  View.OnClickListener listener) {
            }
        };
        gridView.setAdapter(posterAdapter);

        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resets to page 1 and empties both lists before reloading with the current search
                // text.
                PosterActivity.this.pageIndex = 1;
                PosterActivity.this.posters.clear();
                PosterActivity.this.posterIds.clear();
                posterAdapter.notifyDataSetChanged();

                if (searchEdit.getText().toString().isEmpty()) {
                    loadPosters(PosterActivity.this.pageIndex, "");
                } else {
                    loadPosters(PosterActivity.this.pageIndex, searchEdit.getText() + "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (searchEdit.getText().toString().isEmpty()) {
                    // Pre-increment stores the next page in the field before the request, so the
                    // failure paths can undo it.
                    loadPosters(++PosterActivity.this.pageIndex, "");
                } else {
                    loadPosters(++PosterActivity.this.pageIndex, "" + searchEdit.getText());
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes posters and posterIds together, so both lists must stay
                // aligned.
                Intent intent = new Intent(PosterActivity.this, PosterDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("poster", posters.get(position));
                intent.putExtras(bundle);
                intent.putExtra("posterId", posterIds.get(position));
                intent.putExtra("todayTask", todayTask);
                intent.putExtra("posterTitle", posters.get(position).getName());
                // Request code 1; onActivityResult handles result 3 from the detail screen.
                PosterActivity.this.startActivityForResult(intent, 1);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 3 with shareSuccess true is passed on to this activity's caller with the same
        // code, and this screen closes. Any other result leaves the user on this screen.
        if (requestCode == 1 && resultCode == 3) {
            Bundle bundle = data.getExtras();
            if (bundle.getBoolean("shareSuccess")) {
                Intent intent = new Intent();
                bundle.putBoolean("shareSuccess", true);

                intent.putExtras(bundle);
                setResult(3, intent);

                this.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            default:
                break;
        }
    }
}
