/*
 * Shows a paged grid of posters fetched from the server's poster list endpoint, embedded as a page
 * in ModelTabAddActivity. onCreate reads the channel, hot-topic mode and today-task flag from the
 * arguments and requests page 1; onCreateView builds the grid and adapter that the response
 * callback fills. posters and posterIds grow in step, deduplicated by id, and are cleared on
 * pull-down and on search changes. The host's shared search box reloads the list only while this
 * page is visible. Tapping a poster opens PosterDetailActivity, and a successful share there
 * closes the host activity with the same result.
 */
package com.selrilix.shops.activity.ContentMarketing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.PosterInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 海报列表
 */
public class PosterListFragment extends Fragment {

    /**
     * Set in onAttach by casting the host activity, so the host must implement
     * OnPosterListListener.
     */
    private OnPosterListListener listener;
    private View rootView;                      //container view
    /**
     * Backs the adapter directly; the adapter is refreshed with notifyDataSetChanged after each
     * page is merged.
     */
    private List<PosterInfo> posters = new ArrayList<>();           //海报列表
    /**
     * Kept parallel to posters: the same index in both lists refers to the same poster, which the
     * item click relies on.
     */
    private List<Integer> posterIds = new ArrayList<>();                //海报id集合
    private int pageIndex = 1;                                          //页码
    private int pageSize = 10;                                          //每页条数

    private PullToRefreshGridView gridView;                             //海报网格
    private BaseListAdapter<PosterInfo> adapter;
    private EditText searchEdit;
    /**
     * Updated by setUserVisibleHint; gates the search-box watcher so fragments that are not on
     * screen ignore typing.
     */
    private boolean isVisibleToUser;
    /**
     * Previous search text, used to detect the box being cleared from non-empty to empty.
     */
    private String lastKeyword = "";
    /**
     * When this equals "热点", requests filter by postersId=1 instead of by channel type.
     */
    private String searchName = "";
    private int channelId = 0;                  //栏目id
    private boolean todayTask;          //标识是否是今日任务 true:是

    private void initView(){
        this.gridView = (PullToRefreshGridView) this.rootView.findViewById(R.id.bulletin_list);
    }

    //加载海报列表
    private void loadPosters(int pageIndex, String name,int channelId){
        // Every request sends the logged-in user's id, token, merchant and user type plus paging;
        // startIndex carries the 1-based page number, not an item offset.
        Map<String,String> params = new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(getActivity().getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("startIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        // In hot-topic mode the channelId argument is not sent at all, so the value passed in
        // makes no difference.
        if(searchName.equals("热点")){
            params.put("postersId",String.valueOf(1));
        }else{
            params.put("type",String.valueOf(channelId));
        }
        // An empty keyword leaves out the name filter, returning the unfiltered channel list.
        if(!name.equals("")){
            params.put("name",name);
        }
        // The request tag includes the page number, e.g. "poster2" for the second page.
        HttpRequests.postRequestSkipNull(getActivity().getApplicationContext(), "https://api.store.example/qytapi/posters/list-posters", "poster" + pageIndex, params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try{
                    JSONObject object = new JSONObject(result);
                    if(object.optBoolean("success")){
                        CommonUtils.logError("poster...:" + result);
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        JSONObject data = object.getJSONObject("data");
                        JSONArray list = data.getJSONArray("list");
                        // Gson first reads the array as generic maps; each map is then
                        // re-serialized and read as a PosterInfo so the typed fields are filled.
                        List<Map<String,Object>> posterList = gson.fromJson(list.toString(),List.class);
                        if(!posterList.isEmpty()){
                            for (Map<String, Object> posterMap : posterList) {
                                PosterInfo poster = gson.fromJson(gson.toJson(posterMap),PosterInfo.class);
                                // Skips ids already shown, so a page that overlaps earlier results
                                // adds only new posters and both lists stay aligned.
                                if(!posterIds.contains(poster.getId())){
                                    posters.add(poster);
                                    posterIds.add(poster.getId());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Every branch, including failure and parse errors, calls
                        // onRefreshComplete so the pull-to-refresh indicator always stops.
                        gridView.onRefreshComplete();
                    }else{
                        gridView.onRefreshComplete();
                        String info = object.optString("info");
                        if(info!=null){
                            Toast.makeText(getActivity().getApplicationContext().getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    gridView.onRefreshComplete();
                }
            }
            @Override
            public void onError(VolleyError error) {
                gridView.onRefreshComplete();
            }
        });
    }


    private void setupList(){
        // Binds each poster's picture URL and name into list_poster_item; clicks are handled on
        // the grid, not per item.
        adapter = new BaseListAdapter<PosterInfo>(
                this.getActivity().getApplicationContext(),posters,
                R.layout.list_poster_item) {

            @Override
            public void bindItem(ViewHolder holder, PosterInfo item) {
                String posterUrl = item.getPicUrl();
                holder.setImageUrl(R.id.image_poster, posterUrl);
                holder.setTextOrEmpty(R.id.tv_poster_name,item.getName());
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {

            }
        };

        gridView.setAdapter(adapter);
        gridView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts at page 1 and clears both lists before reloading with the
                // current search text.
                pageIndex = 1;
                posters.clear();
                posterIds.clear();
                String keyword = searchEdit.getText().toString().trim();
                loadPosters(pageIndex, keyword,channelId);
            }
            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> refreshView) {
                String keyword = searchEdit.getText().toString().trim();
                // Pull-up moves to the next page first, so page 1 becomes page 2 for this request.
                loadPosters(++pageIndex, keyword,channelId);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), PosterDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen gets the whole poster, its id and title, and whether this list
                // belongs to today's task.
                bundle.putSerializable("poster", posters.get(position));
                i.putExtras(bundle);
                i.putExtra("posterId",posterIds.get(position));
                i.putExtra("todayTask",todayTask);
                i.putExtra("posterTitle",posters.get(position).getName());
                startActivityForResult(i,1);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the detail launch; result code 3 with shareSuccess true is passed
        // up by giving the host activity the same bundle as its result and finishing it.
        if(requestCode==1&&resultCode==3){
            Bundle bundle = data.getExtras();
            boolean shareSuccess = bundle.getBoolean("shareSuccess");
            if(shareSuccess){
                Intent intent = new Intent();
                bundle.putBoolean("shareSuccess", true);
                intent.putExtras(bundle);
                getActivity().setResult(3, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * TheonAttach(Activity) method is called when the fragment is first associated with an activity.
     * This is called before onCreate(Bundle).
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host twice; a host that is not a ModelTabAddActivity implementing
        // OnPosterListListener fails here with ClassCastException.
        listener = (OnPosterListListener) activity;
        searchEdit = ((ModelTabAddActivity) activity).getSearchEdit();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isVisibleToUser){
                    String keyword = s + "";
                    // Reloads when there is text, or when the box has just been cleared. With
                    // lastKeyword "a" and new text "", it reloads the full list; with both empty,
                    // nothing happens.
                    if((!lastKeyword.equals("")&&keyword.equals(""))||!keyword.equals("")){
                        posterIds.clear();
                        posters.clear();
                        pageIndex = 1;
                        // Every case passes the same value as channelId, so all three branches
                        // request the same list.
                        switch (channelId){
                            case 0:
                                loadPosters(pageIndex, keyword,0);
                                break;
                            case 1:
                                loadPosters(pageIndex, keyword,1);
                                break;
                            default:
                                loadPosters(pageIndex, keyword, channelId);
                                break;
                        }
                    }
                    // Updated only while visible, so a hidden fragment keeps the keyword it last
                    // saw.
                    lastKeyword = keyword;
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first request starts here, before onCreateView; its callback uses the adapter and
        // grid that setupList creates there.
        posters.clear();
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
            Bundle intent = getArguments();
            searchName = intent != null ? intent.getString("searchName"):"";
            channelId = intent != null ? intent.getInt("id",0) : 0;
            todayTask = intent!=null ? intent.getBoolean("isTodayTask"):false;
            // Overrides the value read just above; a missing flag reads as false.
            todayTask = getArguments().getBoolean("isTodayTask");
            Log.e("isTodayTask",""+todayTask);
        }
        if(searchName.equals("热点")){
            // Hot-topic mode ignores this channel argument and sends postersId instead.
            loadPosters(pageIndex,"",1);
        }else{
            loadPosters(pageIndex, "",channelId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_end, container, false);
        initView();
        setupList();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("", "channel_id = " + channelId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("onDestroyView", "channel_id = " + channelId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before the super call so the search watcher sees the current visibility.
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    public interface OnPosterListListener {}

}
