/*
 * Shows one tab's bargaining activities in a pull-to-refresh list. The tab key given to
 * newInstance sets tabType and a state code. loadData posts the user's merchant details, the page
 * number and, for every tab except "all", that state to the list service. Results are appended to
 * bargainingList, and idList, detailedUrls and activeDataUrls are kept in step so that duplicate
 * IDs are skipped. Pull down clears everything and reloads page 1; pull up asks for the next page.
 * Tapping a row opens the detail page, the row's action button opens the data page, and the add
 * control opens the add-activity page.
 */
package com.selrilix.shops.activity.fans.vipmanager.bargainingacction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BindingListAdapter;
import com.selrilix.shops.entity.BargainingInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.DateUtil;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BargainingListFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key holding the tab key passed to newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private String tabType;
    /**
     * Set from tabType in onCreate: "all" and "starting" both give 1, "nostart" gives 0 and "end"
     * gives 2. An unknown key leaves it at 0, and for "all" loadData never sends it.
     */
    private int state; //状态：0 未开始，1 进行中，2 已结束（全部不按状态筛选）
    private PullToRefreshListView listView ;
    private List<BargainingInfo> bargainingList = new ArrayList<>();
    private BindingListAdapter<BargainingInfo> adapter = null;
    /**
     * IDs already in bargainingList, in the same order. loadData checks this list to drop
     * duplicates across pages.
     */
    private List<Integer> idList = new ArrayList<>();
    private List<String> detailedUrls = new ArrayList<>();
    private List<String> activeDataUrls = new ArrayList<>();
    private BindingListAdapter.ItemClickListener itemClickListener ;
    /**
     * Page number sent as startIndex, starting at 1. It is raised before a pull-up request and
     * lowered again when that request fails or returns nothing.
     */
    private int pageIndex = 1;
    private UserInfo userInfo;

    /**
     * The framework uses this public no-argument constructor to recreate the fragment, so the tab
     * key must come through newInstance arguments.
     */
    public BargainingListFragment() {

    }


    public static BargainingListFragment newInstance(String param1) {
        BargainingListFragment fragment = new BargainingListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabType = getArguments().getString(ARG_PARAM1);
            switch (tabType) {
                case "all":
                    state = 1;
                    break;
                case "starting":
                    state = 1;
                    break;
                case "nostart":
                    state = 0;
                    break;
                case "end":
                    state = 2;
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_all, container, false);

        // Requests page pageIndex for this tab. Its callbacks use listView and adapter, which the
        // two calls that follow set up.
        loadData(pageIndex);
        initViews(view);
        setupList();
        return  view;
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.alllist);

        view.findViewById(R.id.rll_bargaining_addaction).setOnClickListener(this);//add

    }

    private void setupList() {
        (adapter = new BindingListAdapter<BargainingInfo>(
                getActivity(), bargainingList, R.layout.bargainingall_item) {
            @Override
            public void setupView(ViewHolder holder, int position,
                    View.OnClickListener onClickListener) {
                // Passes the adapter-supplied listener to each row's action button, so button taps
                // reach itemClickListener below.
                holder.setOnClickListener(R.id.tv_bargaining_action,onClickListener);



            }

            @Override
            public void bindView(ViewHolder holder, BargainingInfo bargaining) {
                holder.setImageUrl(R.id.item_allIma, bargaining.getProductThumbnail());
                holder.setTextOrEmpty(R.id.item_allName, bargaining.getProductName());
                holder.setTextOrEmpty(R.id.item_allprice, "零售价:￥" + bargaining.getPrice());
                holder.setTextOrEmpty(R.id.item_alllowprice, "最低价:￥" + bargaining.getSaleProce());
                holder.setTextOrEmpty(R.id.item_allkillcount, "可砍数量:" + bargaining.getProductCount());
                // Only the first element of each split date is shown, with start and end separated
                // by two spaces.
                String[] starttemp = DateUtil.splitDate(bargaining.getStartDate());
                String[] endtemp = DateUtil.splitDate(bargaining.getEndDate());
                holder.setTextOrEmpty(R.id.item_allTime, starttemp[0] + "  " + endtemp[0]);

            }
        }).setItemClickListener(itemClickListener = new BindingListAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                int i = v.getId();
                if (i == R.id.tv_bargaining_action) {
                    Intent getEffect = new Intent(getActivity(), BargaingingAcctionWeb.class);
                    Bundle b = new Bundle();
                    // This position comes from the adapter and indexes bargainingList directly,
                    // unlike the row tap below.
                    b.putSerializable("bargaining", (Serializable) bargainingList.get(position));
                    getEffect.putExtra("typeWeb", 0);
                    getEffect.putExtras(b);
                    startActivity(getEffect);
                }
            }
        });
        listView.setAdapter(adapter);


        //为ListView设置监听事件
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                pageIndex = 1;
                // All four lists are cleared together so they stay index-aligned, and so that IDs
                // seen before can be loaded again.
                bargainingList.clear();
                idList.clear();
                activeDataUrls.clear();
                detailedUrls.clear();
                adapter.notifyDataSetChanged();
                loadData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                pageIndex++;
                loadData(pageIndex);

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BargaingingAcctionWeb.class);
                Bundle b = new Bundle();
                // The pull-to-refresh list places a header row first, so the tapped position is
                // one more than the list index: row position 1 reads bargainingList.get(0).
                b.putSerializable("bargaining", (Serializable) bargainingList.get(position - 1));
                intent.putExtras(b);
                intent.putExtra("typeWeb", 1);
                startActivity(intent);
            }
        });
    }

    //加载数据
    private void loadData(int page) {
        // The user is read on every call; when there is no logged-in user, no request is sent.
        userInfo = UserSession.getInstance(getActivity().getApplicationContext()).getLoginUser();
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("startIndex", String.valueOf(page));
            // The "all" tab sends no state parameter at all.
            if (!"all".equals(tabType)) {
                params.put("state", String.valueOf(state));
            }
            String url = "https://shop.example/qytapi/bargainingActivity/list-bargainingActivity";
            HttpRequests.postRequestSkipNull(getActivity(), url, "bargaining", params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.optBoolean("success")) {
                            // data.list is first parsed into generic maps. Each map is then
                            // written back to JSON and parsed as BargainingInfo; serializeNulls
                            // keeps null fields present through that round trip.
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            String data = json.getJSONObject("data").getJSONArray("list").toString();
                            List<Map<String, Object>> list = gson.fromJson(data, List.class);
                            if (!list.isEmpty()) {
                                for (Map<String, Object> item : list) {
                                    BargainingInfo bargainingInfo = gson.fromJson(gson.toJson(item), BargainingInfo.class);
                                    // An item whose ID was loaded earlier, for example one
                                    // repeated on the next page, is skipped in all four lists.
                                    if (!idList.contains(bargainingInfo.getId())) {
                                        bargainingList.add(bargainingInfo);
                                        idList.add(bargainingInfo.getId());
                                        detailedUrls.add(bargainingInfo.getDetailedUrl());
                                        activeDataUrls.add(bargainingInfo.getActiveDataUrl());
                                        
                                    }
                                }
                                listView.onRefreshComplete();
                                adapter.notifyDataSetChanged();
                            } else {
                                listView.onRefreshComplete();
                                if(getActivity()!=null)
                                {
                                    Toast.makeText(getActivity().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();

                                }
                                // An empty page means nothing more to load. The page number steps
                                // back, so from page 3 it returns to 2 and the next pull asks for
                                // 3 again.
                                pageIndex--;
                            }
                        } else {
                            // When info is missing, optString gives an empty string rather than
                            // null.
                            String info = json.optString("info");
                            if (info != null) {
                                if(getActivity()!=null)
                                {
                                    Toast.makeText(getActivity().getApplicationContext(), info, Toast.LENGTH_SHORT).show();

                                }
                            }
                            listView.onRefreshComplete();
                            // A reply whose success is false is treated like an empty page: the
                            // refresh completes and the page number steps back.
                            pageIndex--;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        listView.onRefreshComplete();
                        // A malformed reply also completes the refresh and steps the page back, so
                        // the next pull retries that page.
                        pageIndex--;
                    }


                }

                @Override
                public void onError(VolleyError error) {
                    // On a network error the refresh completes, a toast shows if the fragment is
                    // still attached, and the page number steps back like the other failure paths.
                    listView.onRefreshComplete();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity().getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    pageIndex--;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rll_bargaining_addaction:
                Intent intent = new Intent(getActivity(), BargaingingAcctionWeb.class);
                // Type 2 opens the add-activity page. No "bargaining" extra is needed because that
                // case builds its URL from the user's merchant ID.
                intent.putExtra("typeWeb", 2);
                startActivity(intent);
                break;
        }

    }

}
