/*
 * Runs the daily task screen where the signed-in user earns beans. It shows a server-fetched task
 * list under two headers: one with the portrait and bean total, one with beans earned today.
 * Tapping the daily sign-in task reports completion at once. Tapping a sharing task opens a
 * sharing screen under request code 1, and a reported successful share completes every matching
 * row. Each completion posts to the server and, on success, awardTaskBeans marks the row paid and
 * adds its bean reward to todayBeans, to the saved user's total and to both header views.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.ContentMarketing.ModelTabAddActivity;
import com.selrilix.shops.activity.ContentMarketing.article.ModelTabAriticleActivity;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.entity.StockBean;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.adapter.SigninAdapter;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseBusActivity {

    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_Ranking_btn)
    TextView mTvRankingBtn;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.activity_sale_order_member)
    LinearLayout mActivitySaleOrderMember;

    /**
     * Rows are StockBean items used as tasks: unit is the task name, total is sent as the task id,
     * limit is the bean reward, and the award path only runs while sold is 0 and then sets it to
     * 1.
     */
    private SigninAdapter adapter;

    /**
     * Both header views are assigned when their header is created and stay null until then;
     * awardTaskBeans writes to both, so it needs the headers built first.
     */
    private TextView todayBeansView; // 今日获得豆子数量
    private TextView beansCountView; // 现有豆子总量
    /**
     * Blocks a second daily sign-in payout within this screen instance; it starts false and is set
     * only in completeTask.
     */
    private boolean dailySignedIn = false; // 是否已经签到（是否领取了豆子）
    /**
     * Seeded from the server's toDayTeaBeans in loadTasks and raised by each award, e.g. 5 plus a
     * 10-bean task gives 15.
     */
    private int todayBeans = 0; // 签到今日领取豆子总量

    UserApi apiService;

    LoginUser user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mTvTitle.setText("签到");
        // The adapter must exist before loadTasks, because its success callback appends rows with
        // adapter.addAll.
        setupRecyclerView();
        loadTasks();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        mRecyclerView.setRefreshingColorResources(R.color.text_color_primary_893E20);
        adapter = new SigninAdapter(currentActivity);
        adapter.setListener(new SigninAdapter.OnSigninItemListener() {
            @Override
            public void onItemClick(int position) {
                List<StockBean> beans = adapter.getAllData();
                // Positions outside the current data, such as a negative one, are ignored.
                if (position >= 0 && beans != null && position < beans.size()) {
                    StockBean bean = beans.get(position);
                    // Dispatch is by the task's name text; a row whose name is none of the three
                    // cases does nothing.
                    switch (bean.getUnit()) {
                        case "每日签到":
                            // The daily sign-in task needs no other screen, so it is reported to
                            // the server directly.
                            completeTask(bean, position);
                            break;
                        case "分享好文":
                            Intent articles = new Intent(currentActivity, ModelTabAriticleActivity.class);
                            // Both sharing screens get the same type value and the todayTask flag,
                            // and both use request code 1, which onActivityResult checks.
                            articles.putExtra("type", 100001);
                            articles.putExtra("todayTask", true);
                            startActivityForResult(articles, 1);
                            break;
                        case "分享好图":
                            Intent posters = new Intent(currentActivity, ModelTabAddActivity.class);
                            posters.putExtra("type", 100001);
                            posters.putExtra("todayTask", true);
                            startActivityForResult(posters, 1);
                            break;
                    }
                }
            }
        });

        mRecyclerView.setAdapterWithProgress(adapter);
        adapter.addHeader(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View header = View.inflate(currentActivity, R.layout.head_signin, null);
                // 头像
                ImageView portrait = (ImageView) header.findViewById(R.id.iv_portrait);
                // The portrait path from user is appended to a fixed static-content base URL.
                PhotoLoader.loadCirclePosterUrl(portrait, "http://static.shop.example/cmstatic" + user.getPic());

                beansCountView = (TextView) header.findViewById(R.id.tv_beans_count);
                // The total is read once when the header is created; afterwards only
                // awardTaskBeans changes this text.
                beansCountView.setText(String.valueOf(userInfo.getTeaBeans()));
                return header;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });


        adapter.addHeader(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View header = View.inflate(currentActivity, R.layout.head_gain_beans, null);
                // Kept in a field so awardTaskBeans can update the count directly.
                todayBeansView = (TextView) header.findViewById(R.id.tv_taday_beans_count);
                return header;
            }

            @Override
            public void onBindView(View headerView) {
                // Each rebind writes the current todayBeans, so the value loaded by loadTasks
                // shows once the list refreshes.
                todayBeansView.setText(String.valueOf(todayBeans));
            }
        });

    }

    @OnClick(R.id.iv_toback)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the two sharing screens, started with request code 1, are handled.
        if (requestCode == 1) {
            // A sharing screen closed without result data completes no task.
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            // A missing shareSuccess extra reads as false, so no task is completed.
            boolean shareSuccess = extras.getBoolean("shareSuccess");
            // Result code 2 comes back for the article task and 3 for the picture task. Every row
            // with the matching name is reported.
            if (resultCode == 2) { // 分享好文
                if (shareSuccess) {
                    // completeTask only starts a request, so the list is not changed while this
                    // loop runs.
                    for (int i = 0; i < adapter.getAllData().size(); i++) {
                        StockBean item = adapter.getAllData().get(i);
                        if (item.getUnit().equals("分享好文")) {
                            completeTask(item, i);
                        }
                    }
                }
            }
            if (resultCode == 3) { // 分享好图
                if (shareSuccess) {
                    for (int i = 0; i < adapter.getAllData().size(); i++) {
                        StockBean item = adapter.getAllData().get(i);
                        if (item.getUnit().equals("分享好图")) {
                            completeTask(item, i);
                        }
                    }
                }
            }
        }
    }

    // 加载今日任务
    private void loadTasks() {
        HashMap<String, String> param = new HashMap<>();
        // Without userInfo no request is sent and the list stays empty.
        if (userInfo != null) {
            param.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            param.put("merchantUserId", String.valueOf(userInfo.getId()));
            param.put("sysToken", userInfo.getSysToken());
            param.put("userType", String.valueOf(userInfo.getIsService()));

            String url = "https://api.shop.example/api/todayTask/list-todayTask";
            HttpRequests.postRequestSkipNull(currentActivity, url, "todayTask", param, new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // A response with success false changes nothing. A malformed response is
                        // only logged, and optInt yields 0 when toDayTeaBeans is absent.
                        if (json.getBoolean("success")) {
                            JSONObject data = json.getJSONObject("data");
                            todayBeans = data.optInt("toDayTeaBeans");
                            // The "list" array is parsed into StockBean objects and appended to
                            // the adapter.
                            adapter.addAll(new Gson().fromJson(data.getJSONArray("list").toString(), StockBean[].class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Network failures are ignored and the list keeps its current contents.
                @Override
                public void onError(VolleyError error) {

                }
            });
        }
    }

    // 完成任务
    private void completeTask(final StockBean task, final int index) {
        HashMap<String, String> param = new HashMap<>();
        if (userInfo != null) {
            param.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            param.put("merchantUserId", String.valueOf(userInfo.getId()));
            param.put("sysToken", userInfo.getSysToken());
            param.put("userType", String.valueOf(userInfo.getIsService()));
            // The row's total goes out as the task id and its limit as the bean count.
            param.put("todayTaskId", String.valueOf(task.getTotal()));
            param.put("name", task.getUnit());
            param.put("teaBeansCount", String.valueOf(task.getLimit()));
            // isManyTimes is "0" only for the daily sign-in task and "1" for every other task.
            param.put("isManyTimes", task.getUnit().equals("每日签到") ? "0" : "1");

            String url = "https://api.shop.example/api/todayTask/newtodayTaskDetail";
            HttpRequests.postRequestSkipNull(currentActivity, url, "finishTask", param, new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getBoolean("success")) {
                            // Daily sign-in pays only if this screen has not paid it yet and the
                            // row is unpaid. For example, a second successful report finds
                            // dailySignedIn true and awards nothing.
                            if (task.getUnit().equals("每日签到") && !dailySignedIn && task.getSold() == 0) { // 每日签到
                                dailySignedIn = true;
                                awardTaskBeans(index, task);
                            } else if (!task.getUnit().equals("每日签到") && task.getSold() == 0) {
                                awardTaskBeans(index, task);
                            }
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

    }

    // 奖励任务完成豆子
    private void awardTaskBeans(int position, StockBean task) {
        // The row is marked paid first, so later callbacks for it fail the sold == 0 check.
        task.setSold(1);
        adapter.getAllData().set(position, task);
        // The whole list is redrawn so the row shows its paid state.
        adapter.notifyDataSetChanged();

        todayBeans += task.getLimit();
        todayBeansView.setText(String.valueOf(todayBeans));

        // The new total is the stored count plus the reward, e.g. 120 + 10 = 130.
        int beanTotal = userInfo.getTeaBeans() + task.getLimit();
        userInfo.setTeaBeans(beanTotal);

        // The updated user is saved to the session so the new bean total persists beyond this
        // screen.
        UserSession.getInstance(currentActivity).saveLoginUser(userInfo);
        beansCountView.setText(String.valueOf(beanTotal));
    }

}
