/*
 * Shows a merchant's messages in a pull-to-refresh list that pages from the server, and lets the
 * user open, edit or delete an entry. onCreateView requests the first page and wires up the views,
 * adapter and listeners. Each page response is appended to items, the single list that the
 * adapter, click handlers and delete dialog all index into. pageIndex is shared by the refresh
 * listener and the request callbacks: a load-more request bumps it first, and it is rolled back
 * when that page fails or comes back empty. A successful delete clears the list and reloads from
 * page one.
 */
package com.selrilix.shops.fragments.article;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.store.salemanager.EditSaleMsgActivity;
import com.selrilix.shops.activity.store.salemanager.SalleMsgDetailActivity;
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

public class BulletinFragment extends Fragment {
    private PullToRefreshListView bulletinList;
    /**
     * Options of the long-press dialog now open; set just before the dialog is built and read back
     * by its selection callback to turn a position into an action.
     */
    private String[] menuItems = null;
    /**
     * Next page to request, counting from 1; after a failed or empty load-more it is rolled back
     * so the next pull-up asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private LinearLayout headLayout;
    private BaseListAdapter<Salemanager> adapter = null;
    /**
     * Backing list for the adapter; list view row positions are one past the indexes here, hence
     * the position - 1 lookups below.
     */
    private List<Salemanager> items = new ArrayList<Salemanager>();
    /**
     * Group read from the "param1" argument and forwarded to the edit screen; stays empty when the
     * fragment has no arguments.
     */
    private String group = "";



    private void setupAdapter(){
        // Each row shows one status label for state 0 and the other for any other state, then the
        // title and send time.
        adapter = new BaseListAdapter<Salemanager>(getActivity(),items,R.layout.bulletin_item) {
            @Override
            public void bindItem(ViewHolder viewHolder, Salemanager item) {
                viewHolder.setTextOrEmpty(R.id.bulletin_title, item.getState()==0? "[未发布]" : "[已发布]");
                viewHolder.setTextOrEmpty(R.id.bulletin_content,"标题："+ item.getTitle());
                viewHolder.setTextOrEmpty(R.id.pubtime,item.getSendtime());
            }

            // Rows attach no click handlers of their own; taps reach the list's item click
            // listener instead.
            @Override
            public void bindClick(ViewHolder viewHolder, int position, View.OnClickListener listener) {
                return;
            }
        };

        bulletinList.setAdapter(adapter);
    }

    /**
     * Deletes one message by id, sent as ids with the logged-in user's credentials; a user must be
     * logged in, since its fields are read directly.
     */
    private void deleteMessage(int id){

        Map<String, String> params = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(getActivity()).getLoginUser();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("ids", String.valueOf(id));

        HttpRequests.postRequestSkipNull(getActivity(), "https://shop-api.example/api/merchantMessage/del-merchantMessage","deleteMerchantMessage", params, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        // The list is rebuilt from page one rather than dropping the single row.
                        // It is cleared first because the reload only adds entries not already in
                        // items, so a kept stale copy of the deleted message would stay visible.
                        pageIndex = 1;
                        items.clear();
                        adapter.notifyDataSetChanged();
                        loadMessages(1);
                    } else {
                        String info = jsonObject.optString("info");
                        Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(getActivity(), "NetWorkError", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides the header and search rows and relabels only the end (load-more) loading layout;
     * getLoadingLayoutProxy(false, true) excludes the start layout, so the pull-down labels keep
     * their defaults.
     */
    private void initViews(View page){
        headLayout=page.findViewById(R.id.line_head);
        headLayout.setVisibility(View.GONE);
        bulletinList = (PullToRefreshListView)page.findViewById(R.id.bulletin_list);
        View searchContainer  = page.findViewById(R.id.rll_search_bull);
        searchContainer.setVisibility(View.GONE);
        bulletinList.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        bulletinList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        bulletinList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
    }

    /**
     * Stores group under "param1", the key onCreate reads back; as a fragment argument it survives
     * the system recreating the fragment.
     */
    public static BulletinFragment newInstance(String group) {
        BulletinFragment fragment = new BulletinFragment();
        Bundle args = new Bundle();
        args.putString("param1", group);
        fragment.setArguments(args);
        return fragment;
    }

    private void setListeners(){
        bulletinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a data row, so position 1 maps to items index 0; the whole
                // Salemanager goes to the detail screen as a Serializable extra.
                Intent detailIntent=new Intent(getActivity(),SalleMsgDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("salemanager",items.get(position-1));
                detailIntent.putExtras(bundle);
                startActivity(detailIntent);
            }
        });
        bulletinList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the top starts over at page 1; items is emptied first so the
                // duplicate check cannot keep stale rows alongside the fresh ones.
                pageIndex = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                loadMessages(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increments so the request asks for the following page, e.g. 2 after the
                // first load; the callbacks step the field back if that page fails or is empty.
                loadMessages(++pageIndex);
            }
        });

        bulletinList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Unpublished messages (state 0) get an edit option plus delete and cancel,
                // published ones only delete and cancel. The same dialog position therefore means
                // different actions, so the switch matches on the label rather than the index.
                menuItems = (items.get(position-1).getState()==0)?new String[]{"编辑", "删除", "取消"}:new String[]{"删除", "取消"};
                Dialog dialog = new ListDialog(getActivity(), menuItems, new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int pos) {
                        // The cancel entry matches no case and does nothing here.
                        switch (menuItems[pos]) {
                            case "编辑":
                                Intent editIntent =new Intent(getActivity(),EditSaleMsgActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("id",items.get(position-1).getId());
                                bundle.putString("title", "编辑文章");
                                bundle.putString("group", group);
                                bundle.putSerializable("salemanager", items.get(position-1));
                                editIntent.putExtras(bundle);
                                startActivity(editIntent);
                                break;
                            case "删除":
                                // Passes the row already shifted to an items index, so
                                // showDeleteDialog must not subtract one again.
                                showDeleteDialog(position - 1);
                        }
                    }
                });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                // Returning true consumes the long press so it is not also delivered as an
                // ordinary item click.
                return true;
            }
        });

    }

    public BulletinFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            group = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.activity_bulletin, container, false);
        // The first page is requested before the views and adapter exist; the callbacks rely on
        // bulletinList and adapter, which the next three calls set.
        loadMessages(pageIndex);
        initViews(page);
        setupAdapter();
        setListeners();
        return page;
    }

    /**
     * Takes an index into items and deletes that message once confirmed; the index is looked up at
     * confirm time, so it refers to whatever items holds then.
     */
    public void showDeleteDialog(final int position) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("确定删除该消息？");

        alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMessage(items.get(position).getId());
            }
        });
        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    /**
     * Posts one page request; the pageIndex parameter shadows the field, and the callbacks adjust
     * the field through BulletinFragment.this. Nothing is sent when no user is logged in.
     */
    public void loadMessages(int pageIndex){
        Map<String, String> params = new HashMap<String, String>();
        UserInfo userInfo =  UserSession.getInstance(getActivity().getApplicationContext()).getLoginUser();
        if (userInfo != null) {
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("userType", String.valueOf(userInfo.getIsService()));
            // startIndex is given the page number itself, e.g. 3 for the third page, not a row
            // count.
            params.put("startIndex", String.valueOf(pageIndex));
            params.put("pageSize", String.valueOf(this.pageSize));
            String url = "https://shop-api.example/api/merchantMessage/list-merchantMessage";
            Log.d("tag", "url: " + url);
            HttpRequests.postRequestSkipNull(getActivity(), url, "salesmanagerlist", params, new VolleyCallback() {
                @Override
                public void onError(VolleyError error) {
                    // Undoes a pull-up's pre-increment so the failed page is requested again next
                    // time, then stops the refresh indicator.
                    BulletinFragment.this.pageIndex--;
                    Toast.makeText(getActivity(), "NetWorkError", Toast.LENGTH_SHORT).show();
                    bulletinList.onRefreshComplete();
                }

                @Override
                public void onSuccess(String response) {
                    Log.d("tag", "onResponse: " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean success = jsonObject.optBoolean("success");
                        if (success) {
                            Gson gson = new Gson();
                            // Gson first reads the array as plain maps; each map is then
                            // re-serialized and parsed into a Salemanager so its fields get their
                            // declared types.
                            List<Map<String, Object>> list = gson.fromJson(jsonObject.getJSONObject("data").getJSONArray("list").toString(), List.class);
                            if (!list.isEmpty()) {
                                for (Map<String, Object> saleMap : list) {
                                    Salemanager sale = gson.fromJson(gson.toJson(saleMap), Salemanager.class);
                                    // Entries already present by List.contains are skipped, so a
                                    // page fetched twice adds nothing new.
                                    if (!items.contains(sale))
                                        items.add(sale);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                                // An empty page means no more data: the counter steps back, e.g.
                                // from 4 to 3 after page 4 came back empty, so a later pull-up
                                // retries page 4.
                                BulletinFragment.this.pageIndex--;
                            }
                        } else {
                            BulletinFragment.this.pageIndex--;
                            Toast.makeText(getContext(), jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        BulletinFragment.this.pageIndex--;
                        e.printStackTrace();
                    }
                    // Reached on success, refusal and parse error alike, so the refresh indicator
                    // stops in each of those cases.
                    bulletinList.onRefreshComplete();
                }
            });
        }
    }
}
