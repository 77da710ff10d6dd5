/*
 * Lists the merchant's job postings page by page and routes to viewing, editing, deleting and
 * creating them. loadRecruitments posts the session fields with a page number and page size,
 * merges new items into recruitments while recruitmentIds drops ids already present, toggles the
 * empty-state layout and refreshes the adapter. The same response also decides which message icon
 * is shown, depending on whether any applications are pending. Pull-down, onResume and a
 * successful delete each reset to page 1 and clear both lists before loading; pull-up advances
 * pageIndex and appends. Tapping a row opens the posting's web page, and a long press offers
 * delete or edit.
 */
package com.selrilix.shops.activity.store.Recruitment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BindingListAdapter;
import com.selrilix.shops.picker.GoodsOptionPopup;
import com.selrilix.shops.entity.RecruitmentListInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.UserSession;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitmentActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private UserInfo userInfo;

    /**
     * Backs the adapter; every add here is paired with an add to recruitmentIds, and both are
     * cleared together.
     */
    private List<RecruitmentListInfo> recruitments = new ArrayList<>();
    private BindingListAdapter<RecruitmentListInfo> adapter = null;
    private PullToRefreshListView listView;
    private BindingListAdapter.ItemClickListener itemClickListener;
    /**
     * Ids already in recruitments; each incoming item is checked with contains, so an id seen on
     * any earlier page or response is skipped.
     */
    private List<Integer> recruitmentIds = new ArrayList<>();
    private RelativeLayout emptyLayout;
    private ImageView messageImage;
    /**
     * Pending application count from the last response; 0 when the response has no "data" object.
     */
    private int applyCount;


    /**
     * 1-based page number, sent to the server under the startIndex key.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment);
        // setupList installs the adapter and listeners and issues the first load.
        initView();
        setupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, e.g. after adding or editing a posting, so the list
        // is rebuilt from page 1. Because recruitmentIds is cleared along with recruitments, items
        // from responses to overlapping loads are still deduplicated against each other.
        pageIndex = 1;
        recruitments.clear();
        recruitmentIds.clear();
        loadRecruitments(pageIndex);
        // Builds a new adapter over the same recruitments list, reattaches all listeners and
        // issues another load.
        setupList();
        Log.e("onResume","onResume"+pageIndex);
    }

    private void initView() {
        TextView headttitle = (TextView) findViewById(R.id.headtitle);
        headttitle.setText("招聘");
        backLayout = findViewById(R.id.line_backe_image);
        messageImage = findViewById(R.id.add_action);
        messageImage.setOnClickListener(this);
        listView = findViewById(R.id.pull_recruitment);

        emptyLayout = findViewById(R.id.rll_recruitment_null);
        RelativeLayout haveLayout = findViewById(R.id.rll_recruitment_have);

        View rpush = findViewById(R.id.rll_recruitment_push);
        rpush.setOnClickListener(this);

        backLayout.setOnClickListener(this);
    }



    private void loadRecruitments(int pageIndex) {

        // Stored in the field because bindView reads the merchant name from it for every row.
        userInfo = UserSession.getInstance(this.getApplicationContext()).getLoginUser();
        if(userInfo == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        // Page 3 with pageSize 10 sends startIndex=3 and pageSize=10.
        params.put("startIndex", String.valueOf(pageIndex));
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("pageSize", String.valueOf(pageSize));
        HttpRequests.postRequestSkipNull(this, "http://shop-api.example/qytapi/recruitment/list-recruitment", "recruitment", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    boolean success = jo.optBoolean("success");
                    boolean info = jo.optBoolean("message");

                     JSONObject data = jo.optJSONObject("data");
                     // Read before the success check, so the icon is updated even on a failed
                     // reply as long as "data" is present.
                     applyCount = data != null ? data.optInt("applyJobRecordCount") : 0;

                    // The icon is always made visible; only its image depends on the count being
                    // above zero.
                    if(applyCount>0){
                        messageImage.setVisibility(View.VISIBLE);
                        messageImage.setImageResource(R.mipmap.have_employ_message);

                    }else {
                        messageImage.setVisibility(View.VISIBLE);
                        messageImage.setImageResource(R.mipmap.nohave_employ_message);
                    }
                    if (success) {
                        GsonBuilder gsonb = new GsonBuilder();
                        Gson gson = gsonb.serializeNulls().create();
                        // Parses data.list into a generic list, then each element is re-serialized
                        // and parsed as RecruitmentListInfo below; getJSONObject throws if "data"
                        // or "list" is missing, which is caught at the bottom.
                        List list = gson.fromJson(jo.getJSONObject("data").getJSONArray("list").toString(), List.class);
                        if(!list.isEmpty()) {
                            for (Object object : list) {
                                RecruitmentListInfo recruitmentInfo = gson.fromJson(gson.toJson(object), RecruitmentListInfo.class);
                                if (!recruitmentIds.contains(recruitmentInfo.getId())) {
                                    recruitments.add(recruitmentInfo);
                                    recruitmentIds.add(recruitmentInfo.getId());
                                }
                            }
                        }else {
                            // An empty page means nothing more to load: the refresh indicator
                            // stops and the all-loaded toast shows.
                            listView.onRefreshComplete();
                            Toast.makeText(RecruitmentActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                        }
                        // Visibility follows the accumulated list, not this page, so an empty
                        // later page still keeps the list shown.
                        if(recruitments.isEmpty()){
                            emptyLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }else {
                            emptyLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        listView.onRefreshComplete();
                        // Notifies whichever adapter setupList created last; it wraps the same
                        // recruitments list.
                        adapter.notifyDataSetChanged();
                    } else {
                        // Failure reply: show the server's info text and stop the refresh
                        // indicator, leaving current items in place.
                        String message = jo.optString("info");
                        if(message!=null) {
                            Toast.makeText(RecruitmentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                        listView.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listView.onRefreshComplete();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network failure keeps the items already shown and only stops the indicator.
                listView.onRefreshComplete();
                Toast.makeText(RecruitmentActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates the adapter and wires refresh, tap and long-press handling; every call also triggers
     * a load of the current page.
     */
    private void setupList() {
        // 设置列表适配器
        (adapter = new BindingListAdapter<RecruitmentListInfo>(this, recruitments, R.layout.item_recruitment_list) {
            // Hooks the row button tv_bargaining_action to the listener the adapter supplies.
            @Override
            public void setupView(ViewHolder holder, int position, View.OnClickListener listener) {
                // 对item中按钮进行监听
                holder.setOffOnClickListener(
                        R.id.tv_bargaining_action,
                        listener);
            }

            @Override
            public void bindView(ViewHolder holder, RecruitmentListInfo data) {
                holder.setText(
                        R.id.tv_recruitment_item_name,
                        data.getJobsName());
                holder.setText(
                        R.id.tv_recruitment_item_wage,
                        data.getSalary());
                // Every row shows the logged-in merchant's name as the company; userInfo has been
                // set by loadRecruitments before any row can be bound.
                holder.setText(
                        R.id.tv_recruitment_item_company,
                        userInfo.getMerchantName());
                holder.setText(
                        R.id.tv_recruitment_item_address,
                        data.getCity());
                holder.setText(
                        R.id.tv_recruitment_item_year,
                        data.getWorkingYear());
                holder.setText(
                        R.id.tv_recruitment_item_degree,
                        data.getEducationBackground());
                holder.setText(
                        R.id.tv_recruitment_item_hr,
                        "HR  "+data.getContact());
            }
        }).setItemClickListener(itemClickListener);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 with both lists emptied.
                pageIndex =1;
                recruitments.clear();
                recruitmentIds.clear();
                loadRecruitments(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the next page and appends; existing items stay.
                pageIndex ++;
                loadRecruitments(pageIndex);

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecruitmentActivity.this, RecruitmentWebActivity.class);
                Bundle bundle = new Bundle();
                // The list position counts one row before the first posting, so position 1 maps to
                // recruitments index 0. The posting is passed whole under "addRecruitmen".
                bundle.putSerializable("addRecruitmen", (Serializable) recruitments.get(position-1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is left blank so that indexes 1 and 2 match the option codes handled
                // below.
                String[] options = new String[]{"","删除","编辑"};
                // itemPosition receives position-1, i.e. the index into recruitments.
                GoodsOptionPopup optionPopup = new GoodsOptionPopup(RecruitmentActivity.this, view, position-1, new GoodsOptionPopup.OptionClickListener() {
                    @Override
                    public void onOptionClicked( int option, int itemPosition, View sourceView) {
                        // 1: 删除, 2: 编辑
                        if (option == 1) {
                            RecruitmentListInfo goods = recruitments.get(itemPosition);
                            // Deletes on the server; the list is refreshed only after the server
                            // confirms.
                            deleteRecruitment(goods.getId());
                        } else
                        if (option == 2) {
                            // Edit mode is signalled with type 0; the new-posting button uses type
                            // 1.
                            Intent intent = new Intent(RecruitmentActivity.this, AddRecruitmentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("addRecruitmen", (Serializable) recruitments.get(position-1));
                            intent.putExtra("type",0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }, options, false);
                optionPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                // Returning true consumes the long press, so the tap handler does not also open
                // the web page.
                return true;
            }
        });
        // The response arrives asynchronously, so the check below sees the list before this load
        // completes; when it is empty the empty state shows until the response toggles it.
        loadRecruitments(pageIndex);
        if(recruitments.size() == 0 || recruitments ==null) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.line_backe_image) {
            finish();
        } else if (vid == R.id.add_action) {
            // The message icon leads to the list of job applications.
            Intent intent = new Intent(this, ToApplyMessageActivity.class);
            startActivity(intent);
        } else if (vid == R.id.rll_recruitment_push) {
            Intent intent = new Intent(this, AddRecruitmentActivity.class);
            intent.putExtra("type",1);
            startActivity(intent);
        }
    }

    /**
     * On success the whole list is reloaded from page 1 instead of removing the row locally, so
     * the application count is refreshed too.
     */
    private void deleteRecruitment(int recruitmentId) {

        userInfo = UserSession.getInstance(this.getApplicationContext()).getLoginUser();
        if(userInfo == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("recruitmentId", String.valueOf(recruitmentId));
        HttpRequests.postRequestSkipNull(this, "http://shop-api.example/qytapi/recruitment/delete-recruitment", "delectInfo", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    boolean success = jo.optBoolean("success");
                    if (success) {
                        pageIndex =1;
                        recruitments.clear();
                        recruitmentIds.clear();
                        loadRecruitments(pageIndex);
                        Toast.makeText(RecruitmentActivity.this, "已删除", Toast.LENGTH_SHORT).show();
                    } else {
                        String message = jo.optString("info");
                        if(message!=null) {
                            Toast.makeText(RecruitmentActivity.this, message, Toast.LENGTH_SHORT).show();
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
