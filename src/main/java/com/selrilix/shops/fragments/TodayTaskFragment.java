/*
 * Lists the merchant's daily tasks, lets the user complete them, and credits tea beans.
 * onCreateView binds views, reads the logged-in user and builds the adapter; onResume then fetches
 * the task list, adds tasks whose id is new, and sets today's bean total. Tapping the check-in
 * task calls finishTask directly. The two sharing tasks open an activity and call finishTask from
 * onActivityResult when it reports success. A successful finishTask response credits a task
 * through applyReward, which marks the item done and adds its bean value to today's count and to
 * the stored user's balance.
 */
package com.selrilix.shops.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.ContentMarketing.ModelTabAddActivity;
import com.selrilix.shops.activity.ContentMarketing.article.ModelTabAriticleActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.StockBean;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.  今日任务
 */
public class TodayTaskFragment extends Fragment {
    /**
     * Shows the user's tea bean balance; setupViews sets it from userInfo, and applyReward updates
     * it after each reward.
     */
    private TextView myTeaBeanText;
    private TextView todayBeansText;
    private ListView taskList;
    private TextView shopNameText;
    private RoundedImageView shopLogoView;

    /**
     * Built in setupViews over taskItems. Because onCreateView runs before onResume, it exists
     * before the loadTodayTasks callback calls notifyDataSetChanged.
     */
    private BaseListAdapter<StockBean> taskAdapter;
    /**
     * Positions in this list are the adapter positions that finishTask and applyReward receive.
     */
    private List<StockBean> taskItems = new ArrayList<>();
    /**
     * Holds getTotal of each task added, so the reload on every onResume does not duplicate rows.
     */
    private List<Integer> taskIds= new ArrayList<>();
    /**
     * Set in loadUserInfo; applyReward changes its bean count and saves it back to the session.
     */
    private UserInfo userInfo;

    /**
     * Starts from the server's total in the list response, then each reward adds to it locally.
     */
    private int todayBeans = 0;
    /**
     * Kept in memory only, so a new fragment instance starts with it false.
     */
    private boolean rewardedToday = false; // 当日签到给予标志
    /**
     * Reports a completed task to the server. It sends getTotal as todayTaskId, getUnit as name
     * and getLimit as teaBeansCount, with isManyTimes 0 for the check-in task and 1 otherwise.
     * Without a loaded user it does nothing.
     */
    private void finishTask(final StockBean task,final int position) {
        HashMap<String, String> params = new HashMap<>();
        if (userInfo != null) {
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("todayTaskId",String.valueOf(task.getTotal()));
            params.put("name",task.getUnit());
            params.put("teaBeansCount",String.valueOf(task.getLimit()));
            params.put("isManyTimes",task.getUnit().equals("每日签到")? "0":"1");
            HttpRequests.postRequestSkipNull(getActivity(), "https://shop-api.example/api/todayTask/newtodayTaskDetail", "finishTask", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws JSONException when success is missing; the catch only
                    // prints the trace, so nothing is credited.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // “每日签到”只奖励一次
                        if (task.getUnit().equals("每日签到") && !rewardedToday &&task.getSold()==0) {
                            rewardedToday = true;
                           applyReward(position, task);
                        } else if(!task.getUnit().equals("每日签到") && task.getSold()==0){
                            applyReward(position, task);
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
    /**完成任务时相关控件的更新  */
    private void applyReward(int position, StockBean task) {
        // Setting sold to 1 blocks a second reward in finishTask and switches the row label to its
        // done text.
        task.setSold(1);
        // position must still index this task in taskItems; set writes the same object back at
        // that index.
        taskItems.set(position,task);
        taskAdapter.notifyDataSetChanged();

        //更新今日豆
        todayBeans += task.getLimit();
        // todayBeans has just been raised by the task's bean value; for example, 20 plus a 5-bean
        // task shows 25.
        todayBeansText.setText(String.valueOf(todayBeans));

        //更新我的茶豆
        int teaBeans = userInfo.getTeaBeans();
        // The balance comes from userInfo, not from the text view: 100 beans plus a 5-bean task
        // gives 105, which is saved to the session and shown.
        teaBeans += task.getLimit();
        userInfo.setTeaBeans(teaBeans);
        // The updated user object is stored back in the session right after the local change.
        UserSession.getInstance(getActivity()).saveLoginUser(userInfo);
        myTeaBeanText.setText(String.valueOf(teaBeans));
    }

    /**
     * 加载登录用户信息
     */
    private void loadUserInfo() {
        // Called from onCreateView before setupViews, which reads this field.
        userInfo = UserSession.getInstance(getActivity()).getLoginUser();
    }

    /**
     * 绑定控件
     *
     * @param rootView
     */
    private void bindViews(View rootView) {
        myTeaBeanText = rootView.findViewById(R.id.tv_my_tea_bean);
        todayBeansText = rootView.findViewById(R.id.tv_today_beans);
        taskList = rootView.findViewById(R.id.list_task);
        shopNameText = rootView.findViewById(R.id.tv_shop_name);
        shopLogoView = rootView.findViewById(R.id.imageview_shoplogo);
    }

    /**
     * 加载今日任务
     */
    private void loadTodayTasks() {
        // Uses its own local session lookup rather than the userInfo field; nothing is requested
        // without a logged-in user.
        HashMap<String, String> params = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(getActivity()).getLoginUser();
        if (userInfo != null) {
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            HttpRequests.postRequestSkipNull(getActivity(), "https://shop-api.example/api/todayTask/list-todayTask", "todayTask", params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    CommonUtils.logError("今日任务"+result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            // data is read as text and reparsed for toDayTeaBeans, then read again
                            // below as an object for its list.
                            String dataJson=jsonObject.optString("data");
                            JSONObject dataObject=new JSONObject(dataJson);
                            // optInt gives 0 when the key is missing. Each load replaces any
                            // locally accumulated total with the server value.
                            todayBeans = dataObject.optInt("toDayTeaBeans");
                            todayBeansText.setText(String.valueOf(todayBeans));
                            Log.d("+++", "onMySuccess: "+ dataJson);
                            Gson gson=new GsonBuilder().serializeNulls().create();
                            // Each map is re-serialized to JSON to build a typed StockBean;
                            // getJSONArray throws if list is missing, which skips the rest of this
                            // branch.
                            List<Map> data = gson.fromJson(jsonObject.getJSONObject("data")
                                    .getJSONArray("list").toString(), List.class);
                        if(!data.isEmpty()){
                            for (Map item : data) {
                                StockBean task = gson.fromJson(gson.toJson(item), StockBean.class);

                            // Deduplicates by getTotal. Tasks already listed keep their current
                            // object, so a reload does not overwrite a sold flag set locally.
                            if (!taskIds.contains(task.getTotal())) {
                                taskItems.add(task);
                                taskIds.add(task.getTotal());
                            }

                            }
                            taskAdapter.notifyDataSetChanged();
                        } else{
                            // Shown whenever the list comes back empty, which can be on every
                            // resume.
                            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The server message appears only when the failure response carries an
                            // info field.
                            if (jsonObject.has("info")){
                                Toast.makeText(getActivity(),jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                // Network errors are ignored; the list and totals stay as they were.
                @Override
                public void onError(VolleyError error) {
                }

            });
        }
    }

    /**
     * 设置控件内容，和控件事件
     */
    private void setupViews() {
        // Header fields are filled only when a user is loaded; the adapter and click handling are
        // set up either way.
        if (userInfo != null) {
            myTeaBeanText.setText(String.valueOf(userInfo.getTeaBeans()));
            shopNameText.setText(userInfo.getMerchantName());
            PhotoLoader.loadCirclePosterUrl(shopLogoView, userInfo.getMerchantLogo());
        }

        // bindItem labels each row from getUnit and getLimit. Check-in rows read 未签到 or 已签到 and
        // are marked selected when done; other rows read 未完成 or 已完成.
        taskAdapter = new BaseListAdapter<StockBean>(getActivity(), taskItems, R.layout.list_task_item) {
            @Override
            public void bindItem(ViewHolder viewHolder, StockBean item) {
                viewHolder.setTextOrEmpty(R.id.tv_task_name, item.getUnit());
                // For example, a limit of 5 shows "(5豆)".
                viewHolder.setTextOrEmpty(R.id.tv_beans_count, "(" + item.getLimit() + "豆)");
                if (item.getUnit().equals("每日签到")){
                    viewHolder.setTextOrEmpty(R.id.tv_operate,item.getSold()==0? "未签到":"已签到");
                    if (item.getSold()==1){
                        viewHolder.setSelected(R.id.tv_operate,true);
                    }
                }else{
                    viewHolder.setTextOrEmpty(R.id.tv_operate, item.getSold()==0?"未完成":"已完成");
                }
                if (item.getUnit().equals("分享好文")) {
                    viewHolder.setTextOrEmpty(R.id.tv_operate, item.getSold() == 0 ? "未完成" : "已完成");
                }
                if (item.getUnit().equals("分享好图")) {
                    viewHolder.setTextOrEmpty(R.id.tv_operate, item.getSold() == 0 ? "未完成" : "已完成");
                }
            }

            // Left empty; taps are handled by the list's item click listener instead.
            @Override
            public void bindClick(ViewHolder viewHolder, int position, View.OnClickListener listener) {

            }
        };
        taskList.setAdapter(taskAdapter);
        // Dispatches by task name. Check-in completes at once, and the two sharing tasks open an
        // activity with request code 1 and complete in onActivityResult. Any other name does
        // nothing.
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String taskCode = taskItems.get(position).getUnit();
                switch (taskCode) {
                    case "每日签到":
                        finishTask(taskItems.get(position), position);
                        break;
                    case "分享好文":
                        Intent intent = new Intent(getActivity(), ModelTabAriticleActivity.class);
                        intent.putExtra("type", 100001);
                        intent.putExtra("todayTask", true);
                        startActivityForResult(intent, 1);
                        break;
                    case "分享好图":
                        Intent pictureIntent = new Intent(getActivity(), ModelTabAddActivity.class);
                        pictureIntent.putExtra("type", 100001);
                        pictureIntent.putExtra("todayTask", true);
                        startActivityForResult(pictureIntent, 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 返回任务 分享好文，图
     *
     * @param requestCode the identifier you specified in
     * {@link #startActivityForResult(Intent, int)}.
     * @param resultCode  the result code you set by calling {@link android.app.Activity#setResult(int, Intent)}
     * @param intent      the data passed by the called Activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 1 is handled. Result code 2 completes the article-sharing task and 3
        // the picture-sharing task, each only when shareSuccess is true.
        switch (requestCode) {
            case 1:
                // A return without a result intent is ignored.
                if (intent == null) {
                    return;
                }
                boolean shareSuccess = intent.getExtras().getBoolean("shareSuccess");
                if (resultCode == 2 && shareSuccess) {
                    // Every task with the matching name is reported, with its index so applyReward
                    // can update that row.
                    for (int i = 0; i < taskItems.size(); i++) {
                        if (taskItems.get(i).getUnit().equals("分享好文"))
                            finishTask(taskItems.get(i), i);
                    }

                }
                if (resultCode == 3 && shareSuccess) {
                    for (int i = 0; i < taskItems.size(); i++) {
                        if (taskItems.get(i).getUnit().equals("分享好图"))
                            finishTask(taskItems.get(i), i);
                    }
                }
                break;
        }
    }


    public TodayTaskFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: views must be bound and userInfo loaded before setupViews fills them and
        // creates the adapter that loadTodayTasks uses.
        View rootView = inflater.inflate(R.layout.fragment_task, container, false);
        bindViews(rootView);
        loadUserInfo();
        setupViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including returns from the sharing activities; taskIds keeps
        // rows from being duplicated.
        loadTodayTasks();
    }
}
