/*
 * Shows a paged, pull-to-refresh list of recommended businesses for the logged-in merchant,
 * fetched from a server and filtered by the fragment's "state" argument. initView wraps the shared
 * businessList in an adapter, wires item taps to a detail screen and pull gestures to paging, then
 * requests the first page. loadPage posts the request, and its callback merges new items into
 * businessList, toggles the empty view and stops the refresh indicator. The pageNo field is
 * shared: the pull handlers set or advance it before each request, and the callback moves it back
 * by one when a page brings nothing.
 */
package com.selrilix.shops.fragments.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.store.recommend.RecommendDetailActivity;
import com.selrilix.shops.activity.store.recommend.RecommendNewBussinessActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.BusinessInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.UserSession;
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

public class RecommendFragment extends Fragment {
    private PullToRefreshListView recommendList;
    private LinearLayout emptyLayout;
    /**
     * Last page number requested; it is advanced before a pull-up request and decremented again
     * when that request yields no items.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private BaseListAdapter<BusinessInfo> adapter = null;
    /**
     * The adapter reads this same list object, so every change to it must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private List<BusinessInfo> businessList = new ArrayList<>();
    private void initView(View view){
        recommendList = view.findViewById(R.id.recommend_list);
        emptyLayout = view.findViewById(R.id.line_non_recommend);
        // These labels apply only to the bottom pull-up indicator, because the proxy is asked with
        // includeStart false and includeEnd true.
        recommendList.getLoadingLayoutProxy(false,true).setPullLabel("上拉刷新");//上拉时显示的标签
        recommendList.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在加载...");//正在拉取时显示的标签
        recommendList.getLoadingLayoutProxy(false,true).setReleaseLabel("放开以加载");//松手刷新显示的标签

        adapter = new BaseListAdapter<BusinessInfo>(getActivity(),businessList,R.layout.recommend_item) {

            @Override
            public void bindItem(ViewHolder holder, BusinessInfo item) {
                holder.setTextOrEmpty(R.id.tv_business_name, item.getName());
                holder.setTextOrEmpty(R.id.tv_recommend_time, item.getCreatetime());
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener clickListener) {
            }
        };
        recommendList.setAdapter(adapter);
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intention = new Intent(getActivity(), RecommendDetailActivity.class);
                Bundle b = new Bundle();
                // PullToRefreshListView places its refresh header at position 0, so list positions
                // are one ahead of businessList indexes; tapping the first row gives position 1
                // and index 0.
                b.putSerializable("businessInfo",(Serializable) businessList.get(position-1));
                intention.putExtras(b);
                startActivity(intention);
            }
        });
        recommendList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1 and empties the list first, so the reloaded
                // page replaces the old rows instead of being appended after them.
                pageNo = 1;
                businessList.clear();
                adapter.notifyDataSetChanged();
                loadPage(pageNo);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment: with pageNo 2 this requests page 3, and if page 3 is empty or
                // fails the callback puts pageNo back to 2, so the next pull-up asks for page 3
                // again.
                loadPage(++pageNo);
            }
        });
        loadPage(pageNo);
        // This reads businessList as it stands once loadPage returns; when items arrive later, the
        // success callback hides emptyLayout and shows the list.
        if(businessList == null || businessList.size() == 0){
            emptyLayout.setVisibility(View.VISIBLE);
            recommendList.setVisibility(View.GONE);
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), RecommendNewBussinessActivity.class);
                    startActivity(intent);
                }
            });
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_recommend,container,false);
        initView(view);
        return view;
    }

    public void loadPage(int page){
        String tag = "recommend_";
        Map<String, String> params = new HashMap<>();
        // Without arguments the request is sent with an empty parameter map and the plain tag
        // "recommend_".
        if(getArguments() != null){
            UserInfo userInfo = UserSession.getInstance(getActivity().getApplicationContext()).getLoginUser();
            params.put("merchantUserId",String.valueOf(userInfo.getId()));
            params.put("sysToken",userInfo.getSysToken());
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("state",getArguments().getString("state"));
            params.put("pageNo",String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));
            // The tag becomes "recommend_" followed by the state.
            tag += getArguments().getString("state");
        }
        HttpRequests.postRequestSkipNull(getContext(), "https://shop.example/qytapi/merchant/list-recommend-merchant", tag, params, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("tag", "onResponse: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.optBoolean("success")){
                        Gson gson = new Gson();
                        jsonObject = jsonObject.getJSONObject("data");
                        // The array is first read as generic maps, and each map is then turned
                        // back into JSON and mapped onto BusinessInfo.
                        List<Map> list = gson.fromJson(jsonObject.getJSONArray("list").toString(), List.class);
                        if (!list.isEmpty()) {
                            for (Map map : list) {
                                BusinessInfo businessInfo = gson.fromJson(gson.toJson(map), BusinessInfo.class);
                                // Items equal, by BusinessInfo's equals, to one already held are
                                // skipped, so an overlapping page adds no duplicate rows.
                                if(!businessList.contains(businessInfo))
                                    businessList.add(businessInfo);
                            }
                            if(businessList != null && businessList.size()>0){
                                emptyLayout.setVisibility(View.GONE);
                                recommendList.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            CommonUtils.showToast("全部加载完毕");
                            // An empty page ends the paging; rolling back means a pull-down that
                            // gets nothing leaves pageNo at 0, and the next pull-up requests page
                            // 1.
                            pageNo--;
                        }
                    }else{
                        // A response without success undoes the page advance as well and shows the
                        // server's info text.
                        pageNo--;
                        Toast.makeText(getActivity(),jsonObject.optString("info"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException je) {
                    pageNo--;
                    je.printStackTrace();
                }
                // Runs after every parsed or failed response; without it the pull indicator would
                // keep spinning.
                recommendList.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                // Request failures roll back pageNo and stop the refresh indicator as well.
                pageNo--;
                recommendList.onRefreshComplete();
            }
        });
    }
    /**
     * Builds a fragment carrying title and state; loadPage reads only state, as a request filter
     * and a tag suffix.
     */
    public RecommendFragment newInstance(String param1, String param2){
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",param1);
        bundle.putString("state", param2);
        fragment.setArguments(bundle);
        return fragment;
    }
}
