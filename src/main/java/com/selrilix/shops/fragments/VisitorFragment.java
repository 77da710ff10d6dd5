/*
 * Shows a merchant's visitor statistics and a list of member entries for one of two tabs: visitors
 * or today's new users. onCreateView inflates the layout, then initViews wires the two tabs and
 * the list adapter, then loadData runs. loadData recolors the tabs for currentTab and posts the
 * logged-in user's credentials. On success it fills three counters and appends entries from the
 * array that matches currentTab. The tab handlers and the response callback share currentTab and
 * vipList, so a tab switch clears vipList before it reloads.
 */
package com.selrilix.shops.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorFragment extends Fragment {


    private TextView fansCountView;
    private TextView todayVisitorView;
    private LinearLayout visitorTab;
    private LinearLayout todayNewTab;
    private TextView outsideVisitorView;
    private PullToRefreshListView vipListView;

    /**
     * Entries shown in the list, handed to the adapter; cleared on a tab switch and appended to by
     * each successful load, skipping any entry already present.
     */
    private List<VipInfo> vipList = new ArrayList<>();
    private BaseListAdapter<VipInfo> vipAdapter;
    private RelativeLayout emptyView;

    public VisitorFragment() {
    }

    private  List<VipInfo> infos = new ArrayList<>();
    /**
     * 0 selects the visitors tab and the "list" array; 1 selects today's new users and the
     * "toDayNewUserList" array; loadData reads it both for tab colors and for the array key.
     */
    private int currentTab = 0;
    private void initViews(View view) {
        fansCountView = view.findViewById(R.id.tv_fans);
        todayVisitorView = view.findViewById(R.id.todayVisitor);

        visitorTab = view.findViewById(R.id.tab_visitor);
        visitorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when switching away from the other tab, so tapping the tab that is
                // already selected sends no request; clearing first keeps the old tab's entries
                // from staying in the list, since loadData only appends.
                if (currentTab == 1) {
                    currentTab = 0;
                    vipList.clear();
                    vipAdapter.notifyDataSetChanged();
                    loadData();
                }
            }
        });
        todayNewTab = view.findViewById(R.id.tab_todaynew);
        todayNewTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == 0) {
                    currentTab = 1;
                    vipList.clear();
                    vipAdapter.notifyDataSetChanged();
                    loadData();
                }
            }
        });

        outsideVisitorView = view.findViewById(R.id.tv_outside_vistor);
        vipListView = view.findViewById(R.id.list_vip);
        vipAdapter = new BaseListAdapter<VipInfo>(getActivity(), vipList, R.layout.visitor_list_item) {
            @Override
            public void bindItem(ViewHolder holder, VipInfo item) {
                // Prefers the real name and falls back to the plain name when the real name is
                // null or empty.
                holder.setTextOrEmpty(R.id.member_name_text,
                        TextUtils.isEmpty(item.getRealName()) ?
                                item.getName() : item.getRealName());
                ImageView imageView = holder.getRootView().findViewById(R.id.member_photo);
                // The photo is looked up by the member's phone value, not by an image URL.
                PhotoLoader.loadBasePhoto(imageView, item.getPhone());
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {

            }
        };
        vipListView.setAdapter(vipAdapter);
        emptyView = view.findViewById(R.id.relay_no_visitor);
    }

    private void loadData() {
        // Children 0 and 1 of each tab layout are cast to TextView, so the layout must keep text
        // views at those positions; the selected tab's two labels get one color and the other
        // tab's labels get black.
        if (currentTab == 0) {
            ((TextView) visitorTab.getChildAt(0)).setTextColor(Color.parseColor("#d3a74c"));
            ((TextView) visitorTab.getChildAt(1)).setTextColor(Color.parseColor("#d3a74c"));
            ((TextView) todayNewTab.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
            ((TextView) todayNewTab.getChildAt(1)).setTextColor(Color.parseColor("#000000"));
        } else {
            ((TextView) visitorTab.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
            ((TextView) visitorTab.getChildAt(1)).setTextColor(Color.parseColor("#000000"));
            ((TextView) todayNewTab.getChildAt(0)).setTextColor(Color.parseColor("#d3a74c"));
            ((TextView) todayNewTab.getChildAt(1)).setTextColor(Color.parseColor("#d3a74c"));
        }
        String url = "https://teastore.selrilix.com/qytapi/merchant/toDayAccess";
        Map<String, String> params = new HashMap<>();
        UserInfo user = UserSession.getInstance(getActivity()).getLoginUser();
        // With no logged-in user no request is made, and the counters and list keep what they
        // already show.
        if (user != null) {
            params.put("merchantId", String.valueOf(user.getMerchantId()));
            params.put("merchantUserId", String.valueOf(user.getId()));
            params.put("sysToken", user.getSysToken());
            params.put("userType", String.valueOf(user.getIsService()));
            HttpRequests.postRequestWithProgress(true, getActivity(), url, "todayVisitor", params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.optBoolean("success")) {
                            String data = json.optString("data");
                            JSONObject jsonData = new JSONObject(data);
                            // getInt throws when readCount is missing, which skips the counters,
                            // the list and the empty-view update; the other two counts use optInt
                            // and default to 0.
                            int readCount = jsonData.getInt("readCount");
                            outsideVisitorView.setText(String.valueOf(readCount));
                            int todayNewUserCount = jsonData.optInt("toDayNewUserCount");
                            int fansCount = jsonData.optInt("fansCount");
                            todayVisitorView.setText(String.valueOf(todayNewUserCount));
                            fansCountView.setText(String.valueOf(fansCount));
                            Gson gson = new Gson();
                            JSONArray tabArray = jsonData.optJSONArray(currentTab == 0 ? "list" : "toDayNewUserList");
                            // A missing array is treated as an empty one, which leads to the
                            // no-data toast.
                            String jsonStr = tabArray == null ? "[]" : tabArray.toString();
                            // Gson first parses the array into generic maps; each element is then
                            // serialized back and parsed again as a VipInfo.
                            List users = gson.fromJson(jsonStr, List.class);
                            if (!users.isEmpty()) {
                                for (Object user : users) {
                                    VipInfo info = gson.fromJson(gson.toJson(user), VipInfo.class);
                                    // Duplicates are judged by VipInfo.equals, so a repeated load
                                    // of the same tab does not add equal entries twice.
                                    if (!vipList.contains(info)) {
                                        vipList.add(info);
                                    }
                                }
                                vipAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } else if (json.has("info")) {
                            Toast.makeText(getActivity(), json.getString("info"), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after every parsed response, including success false, so the empty
                        // placeholder reflects the list as it stands.
                        if (vipList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitor, container, false);
        // initViews must come first because loadData uses the tab views, the adapter and the
        // counter views it assigns.
        initViews(view);
        loadData();
        return view;
    }
}
