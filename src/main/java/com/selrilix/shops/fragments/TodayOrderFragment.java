/*
 * Shows the logged-in merchant's orders for today in a pull-to-refresh list. onCreateView inflates
 * the layout, and bindViews attaches an adapter over the shared orders list. loadOrders then posts
 * the user's credentials and paging values to the today-order endpoint. The success callback
 * parses data.list into SaleOrderInfo objects and appends any not already held. It then refreshes
 * the adapter and shows or hides the empty-state text and image depending on whether any orders
 * are held.
 */
package com.selrilix.shops.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.SaleOrderAdapter;
import com.selrilix.shops.entity.SaleOrderInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.  今日订单
 */
public class TodayOrderFragment extends Fragment {


    private PullToRefreshListView orderList;


    /**
     * Created over the orders list; loadOrders appends to that list and then calls
     * notifyDataSetChanged so new rows appear.
     */
    private SaleOrderAdapter orderAdapter;
    private List<SaleOrderInfo> orders = new ArrayList<>();
    private List<Integer> orderIds = new ArrayList<>();
    /**
     * Sent as pageSize with each request.
     */
    private int pageSize = 10;
    /**
     * Page number starting at 1. The first load passes it as startIndex, and an empty page
     * decrements it.
     */
    private int pageIndex = 1;
    private TextView emptyText;
    private ImageView emptyImage;

    private void bindViews(View fragment) {
        orderAdapter = new SaleOrderAdapter(orders, getActivity());
        orderList = fragment.findViewById(R.id.list_today_order);
        orderList.setAdapter(orderAdapter);
        emptyText = fragment.findViewById(R.id.tv_non_order);
        emptyImage = fragment.findViewById(R.id.image_non_order);
    }

    /**
     * startIndex is sent to the server unchanged. Without a logged-in user no request is made, and
     * the empty-state views keep their layout defaults.
     */
    private void loadOrders(final int startIndex) {
        HashMap<String, String> params = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(getActivity()).getLoginUser();
        if (userInfo != null) {
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("startIndex", String.valueOf(startIndex));
            HttpRequests.postRequestSkipNull(getActivity(), "https://shop-api.example/api/order/list-toDayOrder", "todayOrder", params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optBoolean yields false when the key is missing or not a boolean, so
                        // such responses take the failure branch.
                        boolean success = jsonObject.optBoolean("success");

                        if (success) {
                            Log.d("+++", "onMySuccess: " + jsonObject.optString("data"));

                            // serializeNulls keeps null fields when each map is re-serialized
                            // below.
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // Parsed first as raw maps, then each map is turned back into JSON to
                            // get a typed SaleOrderInfo. getJSONObject and getJSONArray throw
                            // JSONException if data or list is absent, and that skips the
                            // empty-state update below.
                            List<Map> data = gson.fromJson(jsonObject.getJSONObject("data")
                                    .getJSONArray("list").toString(), List.class);

                            if (!data.isEmpty()) {
                                for (Map item : data) {
                                    SaleOrderInfo orderInfo = gson.fromJson(gson.toJson(item), SaleOrderInfo.class);
                                    // contains relies on SaleOrderInfo.equals, so when the same
                                    // response is loaded again, only orders not equal to one
                                    // already held are added.
                                    if (!orders.contains(orderInfo) && !orderIds.contains(orderInfo.getId())) {
                                        orders.add(orderInfo);
                                    }
                                }
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                CommonUtils.showToast("暂无数据");
                                // Steps the page counter back by one when a page returns no rows;
                                // for example, an empty first page leaves pageIndex at 0.
                                pageIndex--;
                            }
                        } else {
                            // The server message is shown only when an info field is present;
                            // otherwise a failure stays silent.
                            if (jsonObject.has("info")) {
                                CommonUtils.showToast(jsonObject.getString("info"));
                            }
                        }

                        // Runs after both success and failure responses, so the empty state
                        // reflects the whole accumulated list, not just this page.
                        if (orders.size() == 0) {
                            emptyText.setVisibility(View.VISIBLE);
                            emptyImage.setVisibility(View.VISIBLE);
                        } else {
                            emptyText.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Network errors are ignored: no toast, and no change to the list or the empty
                // state.
                @Override
                public void onError(VolleyError error) {
                }

            });
        }
    }

    public TodayOrderFragment() {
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
        // Each view creation issues a request for the current pageIndex. Orders already held are
        // kept, and the duplicate check filters repeats.
        View rootView = inflater.inflate(R.layout.fragment_today_order, container, false);
        bindViews(rootView);
        loadOrders(pageIndex);
        return rootView;
    }

}
