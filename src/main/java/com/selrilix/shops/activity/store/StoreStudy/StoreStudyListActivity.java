/*
 * Lists store study videos for the logged-in merchant in a pull-to-refresh list, filtered by a
 * search text and by a category chosen in a popup. Pull-down, typing in the search box and picking
 * a sub-type each reset pageIndex to 1, clear videos and call loadVideos with the current text and
 * the superTypeId and typeId fields; pull-up advances pageIndex and appends. loadTypes fills
 * types. TypeListAdapter shows them as groups, each with a grid from SubTypeAdapter, and a tap in
 * the grid sets both filter fields, reloads and closes the popup. onCreate must run initTypePopup
 * before loadTypes, because the types callback notifies typeAdapter.
 */
package com.selrilix.shops.activity.store.StoreStudy;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.HolderListAdapter;
import com.selrilix.shops.entity.StoreStudyListInfo;
import com.selrilix.shops.entity.StoreStudyType;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.util.http.HttpRequests;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreStudyListActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView titleView;
    private EditText searchEdit;
    private PullToRefreshListView listView;
    /**
     * Backing list shared with videoAdapter: loadVideos appends to it and every reload path clears
     * it first.
     */
    private List<StoreStudyListInfo> videos=new ArrayList<>();
    /**
     * 1-based page number sent as startIndex; pull-up raises it and loadVideos' callback lowers it
     * after a failure response, a parse error or a request error.
     */
    private int pageIndex=1;
    private int pageSize=10;
    private HolderListAdapter<StoreStudyListInfo> videoAdapter;
    private UserInfo userInfo;
    /**
     * Kept as a field after being handed to videoAdapter; only the action view inside a row
     * reaches it.
     */
    private HolderListAdapter.ItemClickListener itemClickListener;
    private ImageView typeButton;
    private ListView typeListView;
    private PopupWindow typePopup;
    private TextView typeAnchorView;
    private TypeListAdapter typeAdapter;
    /**
     * Top-level categories from loadTypes; each may carry its own sub-types from getSubVideoType.
     */
    private ArrayList<StoreStudyType> types = new ArrayList<>();

    /**
     * Needs listView and searchEdit, so it must run after initView.
     */
    private void initList() {
        (videoAdapter = new HolderListAdapter<StoreStudyListInfo>(this,videos,R.layout.store_study_list_item) {

            @Override
            public void setupView(ViewHolder holder, int position, View.OnClickListener clickListener) {
                // The action view in each row gets the adapter's click listener, which passes the
                // view and row position to the ItemClickListener below.
                holder.setOnClickListener(R.id.tv_bargaining_action,clickListener);
            }

            @Override
            public void bindView(ViewHolder holder, StoreStudyListInfo bean) {

                // The cover image is loaded from the URL in getCoverImg; the name and description
                // are shown as text.
                holder.setImageUrl(R.id.img_storestulist_item,bean.getCoverImg());
                holder.setTextOrEmpty(R.id.tv_storestulist_item_host,bean.getName());
                String subhost = bean.getDesc();
                String host = bean.getName();
                holder.setTextOrEmpty(R.id.tv_storestulist_item_subhost,bean.getDesc());
            }
        }).setItemClickListener(itemClickListener=new HolderListAdapter.ItemClickListener(){


            @Override
            public void onItemClick(View v, int position) {
                // Clicks are sorted by view id, and only the action view has a case.
                switch (v.getId()){
                    case R.id.tv_bargaining_action:{
                        Toast.makeText(StoreStudyListActivity.this,"", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }



            }
        });
        listView.setAdapter(videoAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                videos.clear();
                videoAdapter.notifyDataSetChanged();
                // An empty box sends "" as the key; both branches pass the current filter fields,
                // so a chosen category stays in force across refreshes.
                if (searchEdit.getText().toString().isEmpty()) {
                    loadVideos(pageIndex, "", superTypeId, typeId);
                } else {
                    loadVideos(pageIndex, searchEdit.getText().toString(), superTypeId, typeId);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (searchEdit.getText().toString().isEmpty()) {
                    // The page is advanced before the request. The callback steps it back
                    // when the request fails.
                    pageIndex++;
                    loadVideos(pageIndex, "", superTypeId, typeId);
                } else {
                    pageIndex++;
                    loadVideos(pageIndex, searchEdit.getText().toString(), superTypeId, typeId);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole entry goes to the video screen as a Serializable under "videoDetail".
                Intent videoIntent = new Intent(StoreStudyListActivity.this, StoreStudyVideoWebActivity.class);
                Bundle bundle = new Bundle();
                // Position minus one because the pull-to-refresh header occupies position 0.
                bundle.putSerializable("videoDetail", videos.get(position - 1));
                videoIntent.putExtras(bundle);
                startActivity(videoIntent);
            }
        });
    }

    private void initView() {

        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        titleView = (TextView) findViewById(R.id.headtitle);
        titleView.setText("门店在线学习");
        typeButton = (ImageView) findViewById(R.id.img_storestudylist_type);
        typeButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        typeAnchorView = (TextView) findViewById(R.id.textView14);
        
        searchEdit = (EditText) findViewById(R.id.edit_search_storestudy);
        listView = (PullToRefreshListView) findViewById(R.id.pull_storestudy_list);
        // Each change to the text restarts the list from page 1 with the new text, keeping the
        // current category filter.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pageIndex = 1;
                videos.clear();
                videoAdapter.notifyDataSetChanged();
                // s + "" turns the CharSequence into a String; an emptied box sends "", the same
                // key the other paths use for no search.
                loadVideos(pageIndex, s + "", superTypeId, typeId);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so the callbacks change the page through
     * StoreStudyListActivity.this. The session user is also stored in the userInfo field. Without
     * a logged-in user nothing is sent.
     */
    private void loadVideos(int pageIndex, String search,int superTypeId,int typeId ) {
         userInfo=UserSession.getInstance(getApplicationContext()).getLoginUser();
         if(userInfo!=null) {
             HashMap<String, String> params = new HashMap<>();
             params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
             params.put("merchantUserId", String.valueOf(userInfo.getId()));
             params.put("sysToken", userInfo.getSysToken());
             params.put("userType", String.valueOf(userInfo.getIsService()));
             params.put("startIndex", String.valueOf(pageIndex));
             params.put("pageSize", String.valueOf(pageSize));
             params.put("superTypeId",String.valueOf(superTypeId));
             params.put("typeId",String.valueOf(typeId));
             // The search text is sent as key; a null search value is not possible here, since
             // every caller passes a String from the box or "".
             params.put("key",search);
            String url = "https://store-api.example/qytapi/videoInfo/list";
             HttpRequests.postRequestSkipNull(this,url, "storestudy", params, new VolleyCallback(){
                 @Override
                 public void onSuccess(String response) {
                     try {
                         JSONObject json = new JSONObject(response);
                         boolean success = json.optBoolean("success");
                         if (success) {
                             Gson gson = new GsonBuilder().serializeNulls().create();
                             // Items are read as generic maps and each is turned back into JSON
                             // and parsed as StoreStudyListInfo. A response without data.list
                             // throws JSONException and is handled by the catch.
                             List<Map> videoLists = gson.fromJson(json.getJSONObject("data").getJSONArray("list").toString(), List.class);
                             // Every item is appended; there is no duplicate check by id here. An
                             // empty page only shows a toast and leaves pageIndex as it is.
                             if(!videoLists.isEmpty()) {
                                 for (Iterator<Map> iterator = videoLists.iterator(); iterator.hasNext(); ) {
                                     Map next = iterator.next();
                                     StoreStudyListInfo video = gson.fromJson(gson.toJson(next), StoreStudyListInfo.class);
                                     videos.add(video);
                                 }
                             }else {
                                 listView.onRefreshComplete();
                                 Toast.makeText(StoreStudyListActivity.this,"全部加载完毕",Toast.LENGTH_SHORT).show();
                             }
                             // Runs for both non-empty and empty pages, so the list is redrawn and
                             // the loading indicator stopped either way.
                             videoAdapter.notifyDataSetChanged();
                                 listView.onRefreshComplete();
                         } else {
                             listView.onRefreshComplete();
                             // Undoes the increment done before the request, so the next pull-up
                             // asks for the same page.
                             StoreStudyListActivity.this.pageIndex--;
                             String info = json.optString("info");
                             // optString gives an empty string rather than null when info is
                             // missing, so every failure response shows a toast and returns.
                             if (info != null) {
                                 Toast.makeText(StoreStudyListActivity.this, info, Toast.LENGTH_SHORT).show();
                                 return;
                             }
                         }
                     } catch (JSONException e) {
                         e.printStackTrace();
                         listView.onRefreshComplete();
                         StoreStudyListActivity.this.pageIndex--;
                     }
                 }

                 @Override
                 public void onError(VolleyError error) {
                     listView.onRefreshComplete();
                     StoreStudyListActivity.this.pageIndex--;
                 }
             });
        }
    }

    /**
     * Posts only merchantId and appends the result to types without clearing it, so each call adds
     * the groups again; onCreate calls it once.
     */
    private void loadTypes() {
        userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if(userInfo!=null){
            HashMap<String,String> params=new HashMap<>();
            params.put("merchantId",String.valueOf(userInfo.getMerchantId()));
            String url = "https://store-api.example/qytapi/videoInfo/types";
            HttpRequests.postRequestSkipNull(this, url, "videotype", params, new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        boolean success = json.optBoolean("success");
                        if (success) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            List<Map> typeLists = gson.fromJson(json.getJSONObject("data").getJSONArray("list").toString(), List.class);
                            if(!typeLists.isEmpty()) {
                                for (Iterator<Map> iterator = typeLists.iterator(); iterator.hasNext(); ) {
                                    Map next = iterator.next();
                                    StoreStudyType type = gson.fromJson(gson.toJson(next), StoreStudyType.class);
                                    types.add(type);
                                }
                                // typeAdapter is created in initTypePopup; the popup list is only
                                // redrawn when at least one group arrived.
                                typeAdapter.notifyDataSetChanged();
                            }else {
                                Toast.makeText(StoreStudyListActivity.this,"全部加载完毕",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String info = json.optString("info");
                            if (info != null) {
                                Toast.makeText(StoreStudyListActivity.this, info, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(VolleyError error) {

                }
            }  );


        }

    }

    /**
     * 初始化popwindow
     */
    public void initTypePopup() {
        // Builds the category popup once and keeps it for reuse. It spans the full width and is as
        // tall as its content. The adapter draws from the shared types list, which loadTypes fills
        // later.
        View contentView = getLayoutInflater().inflate(R.layout.pop_studyvideo_type_list, null);
        typeListView = contentView.findViewById(R.id.lv_pop_studyvideo);
        typePopup= new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that, together with outside-touchable and focusable, a
        // touch outside or the back key closes the popup.
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.setAnimationStyle(R.style.MyPopAnimation);

        typePopup.setOutsideTouchable(true);

        typePopup.setFocusable(true);

        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
         typeAdapter = new TypeListAdapter();
        typeListView.setAdapter(typeAdapter);
    }
    /**
     * Current category filter sent with every list request. Both are 0 until a sub-type is picked,
     * and reload paths keep them.
     */
    private int superTypeId=0;
    private int typeId=0;

    /**
     * Shows one row per group in types. getItem and getItemId return placeholders, and every row
     * is inflated fresh instead of reusing convertView.
     */
    public class TypeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StoreStudyType groupType = types.get(position);
            convertView = getLayoutInflater().inflate(R.layout.pop_stduyvideo_type, null);
            TextView typeName = convertView.findViewById(R.id.tv_gv_storestudy_one);
            typeName.setText(groupType.getName());
            List<StoreStudyType> subVideoType = groupType.getSubVideoType();
            GridView typeGv = convertView.findViewById(R.id.pop_gv_storestudy_one);
            // A group without sub-types shows only its name, with the grid hidden.
            if(subVideoType==null){
                typeGv.setVisibility(View.GONE);
                return convertView;
            }
            // The group's position goes with the sub-types so a tap can look up the parent id in
            // types.
            SubTypeAdapter adapter = new SubTypeAdapter(subVideoType,position);


            typeGv.setAdapter(adapter);

            return convertView;
        }

    }

    /**
     * Fills one group's grid. Its position in types is kept so a tapped entry can read the group's
     * id.
     */
    public class SubTypeAdapter extends BaseAdapter{
        private List<StoreStudyType> subTypes;
        private int groupPosition;

        public SubTypeAdapter(List<StoreStudyType> subVideoType, int position) {
            subTypes =subVideoType;
            groupPosition =position;
        }

        @Override
        public int getCount() {
            return subTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
             convertView = getLayoutInflater().inflate(R.layout.item_storestudy_gv, null);
            TextView subTypeName = convertView.findViewById(R.id.tv_storestudy_item_name);
            subTypeName.setText(subTypes.get(position).getName());
            subTypeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is cleared and redrawn before the filter changes, so no rows of the
                    // old category stay on screen while the new page loads.
                    videos.clear();
                    pageIndex = 1;
                    videoAdapter.notifyDataSetChanged();
                    // Sets the outer typeId and superTypeId fields, which the calls below then read.
                    getOuter().typeId=subTypes.get(position).getId();
                    getOuter().superTypeId=types.get(groupPosition).getId();
                    if (searchEdit.getText().toString().isEmpty()) {
                        // The group's id is sent as superTypeId and kept in the field, so later
                        // pulls send the same filter together with this typeId.
                        loadVideos(pageIndex, "", superTypeId, typeId );
                    } else {
                        loadVideos(pageIndex, searchEdit.getText().toString(), superTypeId, typeId );
                    }
                    // The popup closes right after the request is sent, before the reply arrives.
                    typePopup.dismiss();
                }
            });

            return  convertView;
        }
        /**
         * Returns the enclosing activity, used above to assign its filter fields explicitly.
         */
        final StoreStudyListActivity getOuter() {
            return StoreStudyListActivity.this;
        }
    }

    @Override
    public void onClick(View v) {
        // The back area closes the screen; the type button opens the category popup under
        // typeAnchorView.
        switch (v.getId()){
            case R.id.line_backe_image:{
                finish();
            }
            break;
            case R.id.img_storestudylist_type:{
                //显示popwindow
                typePopup.showAsDropDown(typeAnchorView);
            }
            break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_study_list);
        // The first page is requested with an empty search and both filters at 0. After that come
        // the view setup, the list wiring, the popup and the type request, in that order.
        loadVideos(pageIndex,  "",superTypeId, typeId);
        initView();
        initList();
        initTypePopup();
        loadTypes();
    }
}
