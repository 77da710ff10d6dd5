/*
 * Shows one channel of marketing articles in a pull-to-refresh grid. The grid is filtered by the
 * channel in the fragment's arguments and by the host activity's shared search box. onCreate reads
 * the arguments and sends the first request, and onCreateView builds the grid and adapter that the
 * response callback fills, adding new articles to articles. Pulling down starts again at page 1,
 * pulling up asks for the next page, and typing a search starts a new filtered query, but only
 * while this page is the one the user sees. Preview and share open other screens, and when they
 * report a finished share the result goes to the host, which then closes.
 */
package com.selrilix.shops.activity.ContentMarketing.article;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.store.salemanager.MarketingArticleDetailActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.ArticleInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.telladex.share.XmShareAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleFragment extends Fragment {
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Kept so the search watcher added in onAttach reacts only in the page the user sees,
        // because every fragment in the pager adds its own watcher to the same box.
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    private View rootView;
    private boolean userVisible;
    private BaseListAdapter.OnItemClickListener itemClickListener;
    private BaseListAdapter<ArticleInfo> adapter = null;
    /**
     * Backing list of the adapter. It grows only through fetchArticles and is cleared on
     * pull-down, on a new search and in readArguments.
     */
    private List<ArticleInfo> articles = new ArrayList<>();
    private PullToRefreshGridView listView;
    /**
     * Sent as pageNo. It starts at 1, and a pull-up raises it before the request is sent.
     */
    private int page = 1;
    private int pageSize = 10;
    private EditText searchEdit;
    /**
     * Search text from the previous change, used to tell when the box was emptied after a search.
     */
    private String lastSearch = "";
    private boolean todayTask;
    /**
     * Channel filter from the arguments: 1 asks for shared articles, 0 sends no filter, and any
     * other value sends channelNameId as the type.
     */
    private int channelId = 0;
    /**
     * Type name sent as the type parameter for channels other than 0 and 1. It stays null when the
     * arguments lack nameId.
     */
    private String channelNameId;
    private String searchName="";
    private TextWatcher searchWatcher;
    /**
     * Tab 0 arrives with searchName 热点 and id 1. fetchArticles builds its filters from the field
     * channelId, so that tab sends the shareTimes filter.
     */
    private void loadPage(){
        if (searchName.equals("热点")){
            fetchArticles(page, "", channelNameId, 1);
        }else {
            fetchArticles(page, "", channelNameId, channelId);
        }
    }

    public ArticleFragment() {
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                int type = msg.what;
            }
        };
    }

    private void findListView(View view){
        listView = (PullToRefreshGridView) view.findViewById(R.id.bulletin_list);
    }

    /**
     * Posts one page request for the logged-in merchant and adds the returned articles to the
     * list, and returns without a request when no user is logged in. The filter comes from the
     * field channelId: 1 adds shareTimes=1, 0 adds nothing, and 37 adds type set to id. A
     * non-empty search also adds search.
     */
    private void fetchArticles(int page, String search, String id, int isHotArticles){
        UserInfo user = UserSession.getInstance(getContext()).getLoginUser();
        if (user == null)
            return;
        // A new random tag for each call, with dashes removed, so no two calls share a request
        // tag.
        UUID uuid = UUID.randomUUID();
        String uniqueId = uuid.toString().replace("-", "");
        Map<String,String> map = new HashMap<>();
        map.put("merchantId", String.valueOf(user.getMerchantId()));
        map.put("pageNo", String.valueOf(page));
        map.put("pageSize",String.valueOf(pageSize));
        switch (channelId){
            case 0:
                break;
            case 1:
                map.put("shareTimes",String.valueOf(1));
                break;
            default:
                map.put("type", id);
        }
        if(!TextUtils.isEmpty(search)){
            map.put("search", search);
        }

        HttpRequests.postRequestSkipNull(getActivity(), "https://api.shop.example/qytapi/article/list"
                , "article" + "_" + uniqueId, map, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                // An answer that comes after the fragment left its screen is dropped.
                if (!isAdded()) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isOk = jsonObject.optBoolean("success");
                    if (isOk){
                        Log.d("ArticleFragment", "onMySuccess: "+jsonObject.optString("data"));
                        Gson gson  = new Gson();
                        // Reads data.list as a list of maps. Each map is then turned back into
                        // JSON and parsed as ArticleInfo, so field names follow Gson's mapping of
                        // ArticleInfo.
                        List<Map> result = gson.fromJson(jsonObject.optJSONObject("data").optJSONArray("list").toString(),List.class);
                        if (!result.isEmpty()){
                            for (Map map:result ){
                                ArticleInfo articleInfo = gson.fromJson(gson.toJson(map),ArticleInfo.class);
                                // Skips an article already in the list, as judged by ArticleInfo's
                                // equals, so an article the server returns again is not shown
                                // twice.
                                if (!articles.contains(articleInfo))
                                    articles.add(articleInfo);
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty page is taken as the end of the results.
                            Toast.makeText(getActivity(),"全部加载完毕",Toast.LENGTH_SHORT).show();
                            listView.onRefreshComplete();
                        }
                    }else {
                        String msg = jsonObject.optString("info");
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stops the refresh indicator on every path, including a refusal or bad JSON.
                listView.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Same guard as in onSuccess. After it, the refresh indicator is stopped so the
                // grid can be pulled again.
                if (!isAdded()) return;
                Toast.makeText(getActivity(),"加载失败",Toast.LENGTH_SHORT).show();
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Builds the adapter over articles and sets up the grid's pull gestures. It must run after
     * findListView, because it sets the adapter and the listener on listView.
     */
    private void setupAdapter(){
        (adapter = new BaseListAdapter<ArticleInfo>(this.getActivity().getApplicationContext(), articles, R.layout.marketing_article_item) {
            @Override
            public void bindClick(ViewHolder holder, final int position, View.OnClickListener clickLister) {
                holder.setOnClickListener(R.id.btn_preview, clickLister);
                holder.setOnClickListener(R.id.btn_share, clickLister);
            }
            @Override
            public void bindItem(ViewHolder holder, final ArticleInfo article){
                ImageView articleImage = (ImageView) holder.findView(R.id.image_article);
                ImageView articleType = (ImageView) holder.findView(R.id.image_article_type);
                PhotoLoader.loadBasePhoto(articleImage, article.getCoverImg());
                holder.setTextOrEmpty(R.id.tv_article_title, article.getTitle());
                holder.setTextOrEmpty(R.id.tv_article_content, article.getContent());
                // The type badge is hidden on every row.
                holder.setVisibility(R.id.image_article_type, View.GONE);
            }
        }).setItemClickListener(itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    // Preview opens the detail screen with the article and the today-task flag.
                    // Request code 10001 sends its result to onActivityResult.
                    case R.id.btn_preview:
                        Intent intent = new Intent(getActivity(), MarketingArticleDetailActivity.class);
                        Bundle bundle = new Bundle();
                        ArticleInfo article = articles.get(position);
                        bundle.putSerializable("article", article);
                        intent.putExtras(bundle);
                        intent.putExtra("isTodayTask", todayTask);
                        startActivityForResult(intent, 10001);
                        break;
                    case R.id.btn_share:
                        showShareDialog(position);
                        break;
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down starts again from page 1 with the current search text. The list is
                // cleared first so the reply replaces it.
                page = 1;
                articles.clear();
                adapter.notifyDataSetChanged();
                String key = searchEdit.getText().toString().trim();
                fetchArticles(page, key, channelNameId, channelId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                String key = searchEdit.getText().toString().trim();
                // Pull-up raises page before sending, so after pages 1 and 2 the next request asks
                // for page 3, and its results are added to the list.
                fetchArticles(++page, key, channelNameId, channelId);
            }
        });
    }

    private void shareArticle(final String url, final String title, final String img, final String content, final int articleId) {
        // Shares through XmShareAction with the title, link and description of the article.
        XmShareAction.Builder builder = new XmShareAction.Builder(getActivity());
        builder.setTitle(title);
        builder.setUrl(url);
        builder.setDescription(content);
        builder.build().share();
    }

    /**
     * Offers direct sharing or choosing goods to share with the article. position indexes articles
     * and must still be valid when a button is pressed.
     */
    private void showShareDialog(final int position){
        AlertDialog alertdialog1 = new AlertDialog.Builder(getActivity()).
                setTitle("").
                setMessage("请选择分享类型！").
                        setPositiveButton("直接分享",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                shareArticle(articles.get(position).getUrl(), articles.get(position).getTitle(), articles.get(position).getCoverImg(), articles.get(position).getContent(), articles.get(position).getId());
                            }
                        }).setNegativeButton("选择物品分享",//设置一个Button
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Opens the goods picker with the article, type 10004 and the
                                // today-task flag. It uses the same request code as preview, so
                                // its result is handled the same way.
                                Intent intent = new Intent(getActivity(), GoodShareActivity.class);
                                Bundle bundle = new Bundle();
                                ArticleInfo article = articles.get(position);
                                bundle.putSerializable("article", article);
                                intent.putExtras(bundle);
                                intent.putExtra("type", 10004);
                                intent.putExtra("isTodayTask", todayTask);
                                startActivityForResult(intent, 10001);
                                Log.i("alertdialog", " 请保存数据！");
                            }
                        }).
                        show();//在按键响应事件中显示此对话框
    }

    /**
     * Reads the channel settings from the arguments and starts the first load. Without arguments
     * the defaults stay: channelId 0, an empty searchName and a null channelNameId, so an
     * unfiltered list is requested.
     */
    private void readArguments(){
        articles.clear();
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
            Bundle args = getArguments();
            todayTask = args != null ? args.getBoolean("isTodayTask") : false;
            searchName = args != null ? args.getString("searchName") : "";
            channelId = args != null ? args.getInt("id", 0) : 0;
            channelNameId = args != null ? args.getString("nameId") : "";
        }
      // Runs from onCreate, before onCreateView creates listView and the adapter that the response
      // callback uses.
      loadPage();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        // Result code 2 from the detail or goods screen counts as a finished share. Its extras go
        // back to the host's caller with shareSuccess set to true, and the host closes.
        if(requestCode == 10001 && resultCode == 2){
            bundle = data.getExtras();
            Intent intent = new Intent();
            bundle.putBoolean("shareSuccess", true);
            intent.putExtras(bundle);
            getActivity().setResult(2, intent);
            getActivity().finish();
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("启动", "AriticleFragment_onAttach");
        // The host must be ModelTabAriticleActivity, or the cast throws. Each attach adds a
        // watcher to the shared search box, which is removed again on detach.
        ModelTabAriticleActivity mp = (ModelTabAriticleActivity)activity;
        searchEdit = mp.getSearchEdit();
        // The watcher is kept in searchWatcher so onDetach can remove this exact instance.
        searchEdit.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (userVisible)
                {String searchKey = "" + s;
                    // Fetches when the new text is non-empty, or when it became empty after a
                    // non-empty search, which restores the unfiltered list. Example: "" to ""
                    // sends nothing; "ab" to "" reloads. The page number is reset to 1.
                    if(!lastSearch.equals("") && searchKey.equals("") || !searchKey.equals("")){
                        articles.clear();
                        page = 1;
                        switch (channelId){
                            case 0:
                                fetchArticles(page, searchKey, channelNameId, 0);
                                break;
                            case 1:
                                fetchArticles(page, searchKey, channelNameId, 1);
                                break;
                            default:
                                fetchArticles(page, searchKey, channelNameId, channelId);
                        }

                    }
                    lastSearch = searchKey;}
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both fields are null when onAttach did not get as far as adding the watcher. Removing
        // the watcher stops a detached fragment from reacting to later typing.
        if (searchEdit != null && searchWatcher != null) {
            searchEdit.removeTextChangedListener(searchWatcher);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("启动", "AriticleFragment _onCreate");
        // A later onCreateView builds a new adapter over the same articles list, so loaded
        // articles show again without a new request.
        readArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        Log.e("启动", "AriticleFragment_onCreateView");
        // Inflated without attaching, because the fragment manager adds the returned view to its
        // container.
        rootView = inflater.inflate(R.layout.ariticle_fragment,
                container, false);
        findListView(rootView);
        setupAdapter();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("启动", "AriticleFragment_onDestroy");
        Log.d("", "channel_id = " + channelId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("启动", "AriticleFragment_onDestroyView");
        Log.d("onDestroyView", "channel_id = " + channelId);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("启动", "AriticleFragment_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("启动", "AriticleFragment_onResume");
    }


}
