/*
 * Shows the merchant's marketing messages in a pull-to-refresh list and lets the user add, edit
 * and delete them. onCreate builds the views, the adapter and the listeners, then requests page 1
 * and the user-group list, and onPostResume clears the list and reloads page 1. Every list request
 * posts the logged-in user's credentials with startIndex and pageSize, and adds returned items to
 * salesList, the list the adapter shows. A tap opens the detail screen. The add button and the
 * edit menu item open the edit screen with userGroupList, and delete posts the id and then reloads
 * page 1.
 */
package com.selrilix.shops.activity.store.salemanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.dialog.ListDialog;
import com.selrilix.shops.entity.Salemanager;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesManangerActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private ImageView addButton;
    private PullToRefreshListView bulletinList;
    private TextView titleView;
    /**
     * Labels of the long-press menu, rebuilt on every long press; the selection callback switches
     * on the chosen label's text, not on its index.
     */
    private String menuItems[] = null;
    /**
     * Last page requested by pull-up; stepped back by one whenever a pulled-up page brings nothing, so the
     * next pull-up asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Sent as pageSize with every list request and never changed.
     */
    private int pageSize = 10;
    private BaseListAdapter<Salemanager> salesAdapter = null;
    private List<Salemanager> salesList = new ArrayList<>();
    /**
     * Raw text of data.list from the user-group response, passed to the edit screen as "group"; it
     * stays the empty string until that request succeeds.
     */
    private String userGroupList = "";

    /**
     * Does nothing when no user is logged in. The result arrives asynchronously, so an edit screen
     * opened before it lands receives the empty group string.
     */
    private void loadUserGroup(){
        UserInfo loginUser = UserSession.getInstance(getApplicationContext()).getLoginUser();
        Map<String,String> pars= new HashMap<>();
        if(loginUser!=null) {
            pars.put("merchantUserId", loginUser.getId() + "");
            pars.put("sysToken", loginUser.getSysToken());
            pars.put("merchantId", loginUser.getMerchantId() + "");
            pars.put("userType", loginUser.getIsService() + "");
            String url = "https://shop-api.example/api/merchantMessage/list-user-group";
            HttpRequests.postRequestSkipNull(this, url, "userGroup", pars, new VolleyCallback() {
                // A failed request leaves userGroupList as it was and shows nothing.
                @Override
                public void onError(VolleyError error) {

                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        boolean success = object.optBoolean("success");
                        if(success){
                            // optString gives the text of data, including a nested object's JSON
                            // text, and that text is parsed again into an object.
                            String dataJson=object.optString("data");
                            Log.d("SalesManangerActivity", "onMySuccess: "+dataJson);
                            JSONObject data = new JSONObject(dataJson);
                            // The list is kept as text and not parsed; the edit screen receives it
                            // as given.
                            userGroupList = data.optString("list");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and userGroupList keeps its previous
                        // value.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void setupAdapter() {
        titleView.setText("营销管理");
        // The adapter wraps salesList itself, so changes to salesList appear once
        // notifyDataSetChanged is called.
        salesAdapter = new BaseListAdapter<Salemanager>(this, salesList, R.layout.bulletin_item) {
            @Override
            public void bindItem(ViewHolder holder, Salemanager o) {
                // State 0 shows the unpublished label; any other value shows the published one.
                holder.setTextOrEmpty(R.id.bulletin_title, o.getState() == 0 ? "[未发布]" : "[已发布]");
                holder.setTextOrEmpty(R.id.bulletin_content, "标题：" + o.getTitle());
                holder.setTextOrEmpty(R.id.pubtime, o.getSendtime());
            }

            // Rows get no click handlers of their own; the list's item listeners handle taps and
            // long presses.
            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener onClickListener) {
            }
        };

        bulletinList.setAdapter(salesAdapter);

    }

    private void setupListeners() {
        backLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        bulletinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SalesManangerActivity.this, SalleMsgDetailActivity.class);
                Bundle bundle = new Bundle();
                // The code treats each clicked position as one past the item's index in salesList.
                bundle.putSerializable("salemanager", salesList.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        bulletinList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down discards every loaded row and starts over at page 1; the adapter is
                // notified at once, so the list is empty while the request runs.
                pageIndex = 1;
                salesList.clear();
                salesAdapter.notifyDataSetChanged();
                loadPage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex moves to the next page before the response arrives, and loadPage steps
                // it back if that page fails or is empty. For example, after page 2 a pull-up asks
                // for page 3, and an empty page 3 returns pageIndex to 2.
                loadPage(++pageIndex);
            }

        });
        bulletinList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // The labels mean edit, delete and cancel.
                menuItems = new String[]{"编辑", "删除", "取消"};
                final ListDialog dialog = new ListDialog(SalesManangerActivity.this, menuItems, new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        switch (menuItems[index]) {
                            case "编辑":
                                Intent intent = new Intent(SalesManangerActivity.this,EditSaleMsgActivity.class);
                                Bundle bundle = new Bundle();
                                // Sends both the id and the whole item, with the edit title and
                                // the current userGroupList, which is still empty if the group
                                // request has not answered.
                                bundle.putInt("id",salesList.get(position - 1).getId());
                                bundle.putString("title","编辑文章");
                                bundle.putString("group",userGroupList);
                                bundle.putSerializable("salemanager", salesList.get(position - 1));
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;

                            case "删除":
                                // Passes the list view position unchanged; confirmDelete does the
                                // shift by one.
                                confirmDelete(position);
                                break;
                            // Cancel takes no action here.
                            case "取消":

                                break;
                        }
                    }
                });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                // Returning true consumes the long press, so Android does not also deliver a
                // normal item click.
                return true;
            }
        });
    }

    private void initView() {
        this.titleView = findViewById(R.id.headtitle);
        this.bulletinList = findViewById(R.id.bulletin_list);
        // getLoadingLayoutProxy(false, true) addresses only the bottom, pull-up loading layout, so
        // these labels apply to loading more and not to pull-down.
        bulletinList.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        bulletinList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        bulletinList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        backLayout = findViewById(R.id.line_backe_image);
        addButton = findViewById(R.id.add_action);
        addButton.setVisibility(View.VISIBLE);
    }

    /**
     * Posts a single id as ids. On success it clears the list and reloads page 1. When success is
     * false it shows the server's info text, and on a network error it shows a generic toast.
     */
    private void deleteMessage(int id) {
        Map<String, String> pars = new HashMap<>();
        UserInfo loginUser = UserSession.getInstance(getApplicationContext()).getLoginUser();
        pars.put("merchantUserId", loginUser.getId() + "");
        pars.put("sysToken", loginUser.getSysToken());
        pars.put("merchantId", loginUser.getMerchantId() + "");
        pars.put("userType", loginUser.getIsService() + "");
        pars.put("ids", id + "");
        String url = "https://shop-api.example/api/merchantMessage/del-merchantMessage";
        HttpRequests.postRequestSkipNull(this, url, "deleteMerchantMessage", pars, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(SalesManangerActivity.this, "NetWorkError", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    boolean noError = resultObj.optBoolean("success");
                    if (noError) {
                        salesList.clear();
                        salesAdapter.notifyDataSetChanged();
                        loadPage(1);
                    }else{
                        String info = resultObj.optString("info");
                        Toast.makeText(SalesManangerActivity.this, info, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests one page by number and merges its rows into salesList. Success, server failure, bad
     * JSON and network error each end in onRefreshComplete, so the pull indicator always stops.
     */
    public void loadPage(int startIndex) {
        Map<String, String> pars = new HashMap<>();
        UserInfo loginUser = UserSession.getInstance(getApplicationContext()).getLoginUser();
        pars.put("merchantUserId", loginUser.getId() + "");
        pars.put("sysToken", loginUser.getSysToken());
        pars.put("merchantId", loginUser.getMerchantId() + "");
        pars.put("userType", loginUser.getIsService() + "");
        pars.put("startIndex", startIndex + "");
        pars.put("pageSize", pageSize + "");
        HttpRequests.postRequestSkipNull(this, "https://shop-api.example/api/merchantMessage/list-merchantMessage", "salesmanagerlist", pars, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(SalesManangerActivity.this, "NetWorkError", Toast.LENGTH_SHORT).show();
                bulletinList.onRefreshComplete();
            }

            @Override
            public void onSuccess(String result) {
                Log.d("tag", "onResponse: "+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        Gson gson = new Gson();
                        // getJSONObject and getJSONArray throw JSONException when data or list is
                        // missing, which moves control to the catch below.
                        JSONObject dataObj=jsonObject.getJSONObject("data");
                        // Gson first reads the array as untyped maps, where numbers become
                        // doubles. Each map is then written back to JSON and read as a
                        // Salemanager.
                        List<Map> noticeList = gson.fromJson(dataObj.getJSONArray("list").toString(), List.class);
                        if (!noticeList.isEmpty()) {
                            for (Map map : noticeList) {
                                Salemanager saleRemind = gson.fromJson(gson.toJson(map), Salemanager.class);
                                // Whether a repeated row is caught depends on how Salemanager
                                // defines equals; the onCreate load and the onPostResume load of
                                // page 1 can both add the same items.
                                if (!salesList.contains(saleRemind))
                                    salesList.add(saleRemind);
                            }
                            salesAdapter.notifyDataSetChanged();
                        } else {
                            // The toast means everything has been loaded.
                            Toast.makeText(SalesManangerActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                            // Only a pulled-up page (2 or later) steps pageIndex back; a page-1
                            // reload leaves it at 1.
                            if (startIndex > 1) pageIndex--;
                        }
                    } else {
                        // A server-reported failure also steps back a pulled-up page, so the next
                        // pull-up retries it; a failed page 4 returns pageIndex to 3.
                        if (startIndex > 1) pageIndex--;
                        String info = jsonObject.optString("info");
                        Toast.makeText(SalesManangerActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // An unparseable response is handled the same way: a pulled-up page is stepped
                    // back, then the error is only logged.
                    if (startIndex > 1) pageIndex--;
                    e.printStackTrace();
                }
                // Placed after the try/catch so it runs whether or not parsing succeeded.
                bulletinList.onRefreshComplete();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.add_action:
                // Adding passes no id and no item, only the new-article title and the group text.
                Intent intent = new Intent(SalesManangerActivity.this,EditSaleMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title","新增文章");
                bundle.putString("group",userGroupList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin);
        initView();
        setupAdapter();
        setupListeners();
        // pageIndex is still 1 here.
        loadPage(pageIndex);
        // Runs independently of the page request; the responses can arrive in either order.
        loadUserGroup();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after onCreate on first start and each time the screen comes back to the front,
        // such as after the edit screen closes, so changes appear. It also drops any pages loaded
        // by pull-up.
        pageIndex = 1;
        salesList.clear();
        salesAdapter.notifyDataSetChanged();
        loadPage(1);
    }

    /**
     * Takes the list view position and subtracts one only when the user confirms, reading the item
     * from salesList as it is at that moment.
     */
    public void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定删除该消息？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMessage(salesList.get(position-1).getId());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
