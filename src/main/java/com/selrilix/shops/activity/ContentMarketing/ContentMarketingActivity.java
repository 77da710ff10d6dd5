/*
 * Shows a menu of marketing entry points and tracks the day's share tasks behind two of them.
 * onCreate wires every menu row to onClick, reads the logged-in user into userInfo and loads the
 * task list into tasks. The article and poster rows are opened for a result with request code 1.
 * When one of them returns result code 2 or 3 with a true shareSuccess extra, each task with the
 * matching name is reported through finishTask. A confirmed task that is not yet done credits its
 * reward to the saved user. The other rows simply start their screens.
 */
package com.selrilix.shops.activity.ContentMarketing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.ContentMarketing.article.ModelTabAriticleActivity;
import com.selrilix.shops.activity.DiscountCodeActivity;
import com.selrilix.shops.activity.fans.luckydraw.LuckyDrawActivity;
import com.selrilix.shops.activity.fans.vipmanager.bargainingacction.BargainingAcctionActivity;
import com.selrilix.shops.activity.fans.vipmanager.invitationletter.InvitationLetterActivity;
import com.selrilix.shops.activity.myshopingmall.combomanager.ComboActivity;
import com.selrilix.shops.entity.StockBean;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentMarketingActivity extends AutoLayoutActivity implements View.OnClickListener {


    private TextView titleTv;
    private LinearLayout backlin;//返回按钮的后退
    private LinearLayout lineArticle;//图文文章
    private LinearLayout linePoster;//海报文章
    private LinearLayout line_tea;//邀请函
    private LinearLayout line_bargain;//砍价活动


    private LinearLayout lotteryLayout; // 抽奖活动
    private LinearLayout grouponLayout; // 拼团
    private LinearLayout comboLayout; // 套餐
    private LinearLayout couponLayout;  // 优惠券

    /**
     * This activity, used as the Context for intents, requests and toasts, including inside the
     * request callbacks.
     */
    private ContentMarketingActivity activity;
    /**
     * Logged-in user read in onCreate. finishTask sends its session fields, and completeTask
     * updates and saves it.
     */
    private UserInfo userInfo;
    /**
     * Tasks in server order. Each StockBean carries one task: total is its id, unit its name,
     * limit its bean reward and sold a 0/1 done flag. The index passed to finishTask and
     * completeTask points into this list.
     */
    private List<StockBean> tasks = new ArrayList<>();
    /**
     * Ids (each StockBean's total) already added to tasks. loadTodayTasks skips a row whose id is
     * already here, so for a repeated id only the first row is kept.
     */
    private List<Integer> finishedTaskIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_content_marketing);
        // initView runs first. userInfo is then read for finishTask and completeTask, while
        // loadTodayTasks reads the session itself.
        initView();
        userInfo = UserSession.getInstance(this).getLoginUser();
        loadTodayTasks();
    }

    /**
     * Sets the header text, finds each menu row and registers this activity as the click listener
     * for all of them.
     */
    private void initView() {
        titleTv = (TextView)findViewById(R.id.headtitle);
        titleTv.setText("一键推广");
        backlin=(LinearLayout)findViewById(R.id.line_backe_image);
        lineArticle  = (LinearLayout) findViewById(R.id.line_article);
        linePoster = (LinearLayout)findViewById(R.id.line_poster);
        grouponLayout = (LinearLayout)findViewById(R.id.ll_Groupon);
        lotteryLayout = (LinearLayout)findViewById(R.id.line_lottery_draw);
        lotteryLayout.setOnClickListener(this);
        line_tea = (LinearLayout)findViewById(R.id.line_tea);
        line_tea.setOnClickListener(this);
        line_bargain = (LinearLayout)findViewById(R.id.line_bargain);
        line_bargain.setOnClickListener(this);
        line_bargain = (LinearLayout)findViewById(R.id.line_bargain);
        line_bargain.setOnClickListener(this);
        backlin.setOnClickListener(this);
        lineArticle.setOnClickListener(this);
        linePoster.setOnClickListener(this);
        linePoster.setOnClickListener(this);
        grouponLayout.setOnClickListener(this);

        comboLayout = (LinearLayout) findViewById(R.id.ll_combo);
        comboLayout.setOnClickListener(this);
        couponLayout = (LinearLayout) findViewById(R.id.ll_coupon);
        couponLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The article and poster rows both pass type 100001 and todayTask true and wait for a
            // result under request code 1. The other rows start their screens without asking for a
            // result.
            case R.id.line_article:
                //图文文章
                intent = new Intent(activity, ModelTabAriticleActivity.class);
                intent.putExtra("type", 100001);
                intent.putExtra("todayTask", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.line_poster:
                //海报文章
                intent = new Intent(activity, ModelTabAddActivity.class);
                intent.putExtra("type", 100001);
                intent.putExtra("todayTask", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_combo:
                intent = new Intent(ContentMarketingActivity.this, ComboActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_coupon:
                intent = new Intent(ContentMarketingActivity.this, DiscountCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_Groupon:
                intent = new Intent(activity, GrouponActivity.class);
                startActivity(intent);
                break;
            case R.id.line_tea:
                //邀请函
                startActivity(new Intent(ContentMarketingActivity.this, InvitationLetterActivity.class));
                break;
            case R.id.line_lottery_draw:
                //抽奖
                startActivity(new Intent(ContentMarketingActivity.this, LuckyDrawActivity.class));
                break;
            case R.id.line_bargain:
                 //  砍价
                startActivity(new Intent(ContentMarketingActivity.this, BargainingAcctionActivity.class));
                break;
            case R.id.line_backe_image:
                this.finish();
                break;
        }
    }


    /**
     * Sets sold to 1, stores the task back at index i, adds its limit to the user's teaBeans and
     * saves the user to the session. Example: teaBeans 20 and a limit of 5 save 25.
     */
    private void completeTask(int i, StockBean task) {
        task.setSold(1);
        tasks.set(i, task);
        this.userInfo.setTeaBeans(userInfo.getTeaBeans() + task.getLimit());
        UserSession.getInstance(activity).saveLoginUser(this.userInfo);
    }

    /**
     * Reports one task to the server: todayTaskId is total, name is unit and teaBeansCount is
     * limit. Nothing is sent when userInfo is null. Only a success response for a task whose sold
     * is still 0 reaches completeTask, so a task already marked done is not credited again.
     */
    private void finishTask(final StockBean task, final int i) {
        Map<String, String> body = new HashMap<>();
        if (userInfo != null) {
            body.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            body.put("merchantUserId", String.valueOf(userInfo.getId()));
            body.put("sysToken", userInfo.getSysToken());
            body.put("userType", String.valueOf(userInfo.getIsService()));
            body.put("todayTaskId", String.valueOf(task.getTotal()));
            body.put("name", task.getUnit());
            body.put("teaBeansCount", String.valueOf(task.getLimit()));
            body.put("isManyTimes", "1");
            HttpRequests.postRequestSkipNull(activity, "https://api.shop.example/api/todayTask/newtodayTaskDetail", "finishTask", body, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("success")) {
                            if (task.getSold() == 0) {
                                completeTask(i, task);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(VolleyError volleyError) {

                }
            });
        }
    }

    /**
     * Loads the day's tasks into tasks, using the session user looked up again here rather than
     * the field. Without a logged-in user no request is sent.
     */
    private void loadTodayTasks() {
        Map<String, String> body = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(activity).getLoginUser();
        if (userInfo != null) {
            body.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            body.put("merchantUserId", String.valueOf(userInfo.getId()));
            body.put("sysToken", userInfo.getSysToken());
            body.put("userType", String.valueOf(userInfo.getIsService()));
            String url = "https://api.shop.example/api/todayTask/list-todayTask";
            HttpRequests.postRequestSkipNull(activity, url, "todayTask", body, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("success")) {
                            String strJson = jsonObject.optString("data");
                            JSONObject jsonData = new JSONObject(strJson);
                            Log.d("+++", "onMySuccess: "+strJson);
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .create();
                            // The array is read from data.list and turned into StockBeans one map
                            // at a time through a Gson round trip.
                            JSONArray jsonarr = jsonObject.getJSONObject("data").getJSONArray("list");
                            List<Map> list = gson.fromJson(jsonarr.toString(), List.class);
                            if (!list.isEmpty()) {
                                for (Map m : list) {
                                    StockBean stockBean = gson.fromJson(gson.toJson(m), StockBean.class);
                                    // Example: rows with totals 4, 4 and 9 add two tasks, with ids
                                    // 4 and 9.
                                    if (!finishedTaskIds.contains(stockBean.getTotal())) {
                                        tasks.add(stockBean);
                                        finishedTaskIds.add(stockBean.getTotal());
                                    }
                                }
                            } else {
                                // An empty list only shows a toast, and tasks stays as it was.
                                Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // On a response that reports failure, the info text is shown only when
                            // the key is present.
                            if (jsonObject.has("info")) {
                                Toast.makeText(activity, jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, used by the article and poster rows, is handled. A null data intent
        // ends it.
        if (requestCode == 1) {
            if (data == null) {
                return;
            }
            // A missing shareSuccess extra reads as false, so nothing is reported.
            boolean shareSuccess = data.getExtras().getBoolean("shareSuccess");
            // Result code 2 reports tasks whose name equals the first literal, and result code 3
            // those equal to the second. Every task with a matching name is reported, each with
            // its own index.
            if (resultCode == 2 && shareSuccess) {
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).getUnit().equals("分享好文")) {
                        finishTask(tasks.get(i), i);
                    }
                }
            }
            if (resultCode == 3 && shareSuccess) {
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).getUnit().equals("分享好图")) {
                        finishTask(tasks.get(i), i);
                    }
                }
            }
        }
    }
}
