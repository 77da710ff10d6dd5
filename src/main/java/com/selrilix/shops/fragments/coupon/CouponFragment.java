/*
 * Lists coupons of one state, passed in as an argument, in a pull-to-refresh list that pages from
 * the server and opens a coupon's detail screen on tap. onStart clears the lists and loads page
 * one each time the fragment starts, so coming back from the detail screen refetches. Pull-down
 * does the same, and pull-up asks for the next page. Responses append to coupons, which the
 * adapter shows, and to couponIds, which tracks ids already added; pageIndex is rolled back when a
 * page fails or is empty.
 */
package com.selrilix.shops.fragments.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.fans.coupons.CouponDetailAndAddActivity;
import com.selrilix.shops.adapter.CouponListAdapter;
import com.selrilix.shops.entity.CouponInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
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

public class CouponFragment extends Fragment {
    private PullToRefreshListView listView;
    private CouponListAdapter adapter;
    private RelativeLayout emptyLayout;
    private List<CouponInfo> coupons = new ArrayList<>();
    /**
     * Ids of the entries in coupons, kept in step with it so a coupon whose id is already listed
     * is skipped, on top of the contains check.
     */
    private List<Integer> couponIds = new ArrayList<>();
    /**
     * Next page to request, counting from 1; shared by the refresh listener and the request
     * callbacks.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private void initViews(View contentView){
        listView = (PullToRefreshListView) contentView.findViewById(R.id.recommend_list);
        emptyLayout = (RelativeLayout)contentView.findViewById(R.id.relay_null);
        // Reflects whatever coupons holds when the view is built; each successful response updates
        // it again.
        emptyLayout.setVisibility(coupons.size() > 0 ? View.GONE : View.VISIBLE);
        adapter = new CouponListAdapter(getActivity(), coupons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CouponDetailAndAddActivity.class);
                Bundle bundle = new Bundle();
                // Row positions are one past coupons indexes, hence position - 1; the detail
                // screen is opened with title "edit".
                bundle.putSerializable("coupon", coupons.get(position - 1));
                bundle.putString("title", "edit");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter and both lists are reset together, so the id check does not reject
                // coupons from the fresh first page.
                CouponFragment.this.pageIndex = 1;
                CouponFragment.this.couponIds.clear();
                CouponFragment.this.coupons.clear();
                adapter.notifyDataSetChanged();
                loadCoupons(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment requests the next page; the callbacks step pageIndex back if that
                // page fails or is empty.
                CouponFragment.this.loadCoupons(++pageIndex);
            }
        });
    }

    /**
     * Does nothing without arguments, since the state filter comes from them; a logged-in user is
     * required because its fields are read directly.
     */
    private void loadCoupons(int pageIndex) {
        if (getArguments() != null) {
            UserInfo userInfo =  UserSession.getInstance(getActivity().getApplicationContext()).getLoginUser();
            Map<String, String> params = new HashMap<>();
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("state", getArguments().getString("state"));
            params.put("startIndex", String.valueOf(pageIndex));
            params.put("pageSize", String.valueOf(this.pageSize));
            String url = "https://shop-api.example/api/coupon/list-state-coupon";
            // Built per state, e.g. state "1" gives coupon_1, and passed as the third argument to
            // HttpRequests so each state uses its own key.
            String keyCache = "coupon_" + getArguments().getString("state");
            HttpRequests.postRequestSkipNull(getActivity(), url, keyCache, params, new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        boolean see = json.optBoolean("success");
                        if (see) {
                            // Each map from the raw list is re-serialized, with null fields
                            // written out, and read into a CouponInfo.
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            List<Map<String, Object>> list = gson.fromJson(json.getJSONObject("data").getJSONArray("list").toString(),List.class);
                            if(!list.isEmpty()){
                                for (Map<String, Object> stringObjectMap : list) {
                                    CouponInfo couponInfo = gson.fromJson(gson.toJson(stringObjectMap), CouponInfo.class);
                                    if (!coupons.contains(couponInfo) && !couponIds.contains(couponInfo.getId())) {
                                        coupons.add(couponInfo);
                                        couponIds.add(couponInfo.getId());
                                    }
                                    // The adapter is notified after every entry, whether it was
                                    // added or skipped.
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(getActivity(),"全部加载完毕",Toast.LENGTH_SHORT).show();
                                // An empty page ends paging for now: pageIndex goes back by one so
                                // the next pull-up asks for the same page.
                                CouponFragment.this.pageIndex--;
                            }
                            // Updated only on success; a refused or failed request leaves the
                            // empty layout as it was.
                            emptyLayout.setVisibility(coupons.size() > 0 ? View.GONE : View.VISIBLE);
                        } else {
                            CouponFragment.this.pageIndex--;
                            String info = json.optString("info");
                            Toast.makeText(getActivity(),info,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        CouponFragment.this.pageIndex--;
                        e.printStackTrace();
                    }
                    listView.onRefreshComplete();
                }

                @Override
                public void onError(VolleyError error) {
                    // Network errors roll back the page and stop the indicator without telling the
                    // user.
                    CouponFragment.this.pageIndex--;
                    listView.onRefreshComplete();

                }
            });

        }
    }

    public static CouponFragment newInstance(String title, String state) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    public CouponFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String title = getArguments().getString("title");
            String state = getArguments().getString("state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View page =  inflater.inflate(R.layout.fragment_coupon, container, false);
        initViews(page);
        return page;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start, including return from the detail screen, so the list is
        // rebuilt from page one; adapter is already set because onCreateView runs before onStart.
        pageIndex = 1;
        coupons.clear();
        couponIds.clear();
        adapter.notifyDataSetChanged();
        loadCoupons(pageIndex);
    }
}
