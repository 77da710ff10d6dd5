/*
 * Shows a paged, searchable list of articles that can be filtered by category, with preview and
 * share buttons on each row. onCreateView requests the first page and the category list, then
 * binds views, the adapter and the listeners. loadArticles builds its parameters from the
 * merchant, the page, the keyword and the type, and appends new articles, skipping repeats. pageNo
 * is rolled back when a page comes back empty or fails, so the next pull-up asks for the same page
 * again. A pull-down, the Enter key in the search box and the dialog's confirm button each reset
 * pageNo to 1 and clear articles and articleIds before reloading. The category dialog changes
 * selectedType as soon as an item is tapped and restores it on cancel.
 */
package com.selrilix.shops.fragments.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.store.salemanager.MarketingArticleDetailActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.ArticleInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleFragment extends Fragment {
    /**
     * Last page requested, starting at 1; for example, at page 2 a pull-up asks for 3, and if page
     * 3 is empty the counter drops back to 2, so the next pull-up asks for 3 again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private EditText searchEdit;
    private TextView typeView;
    private LinearLayout allArticlesLayout;
    private PullToRefreshListView listView;//文章列表
    /**
     * Empty means no type filter; the catch-all label appended in loadCategories also sends no
     * filter.
     */
    private String selectedType = "";//选中类型
    private String searchKeyword = "";//搜索关键字
    private BaseListAdapter<ArticleInfo> articleAdapter = null;//文章适配器
    private List<ArticleInfo> articles = new ArrayList<>();//文章列表
    /**
     * Ids of the shown articles, kept in step with articles for the repeat check; both lists are
     * always cleared together.
     */
    private List<Integer> articleIds = new ArrayList<>();//文章id列表
    private BaseListAdapter.OnItemClickListener itemClickListener;
    /**
     * Rebuilt from categories each time the dialog opens; if categories is null or empty it keeps
     * its previous contents.
     */
    private String[] categoryArray;
    /**
     * Null until the category request succeeds; the catch-all label is then the last entry.
     */
    private List<String> categories;


    private void showTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择类型");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen type was already applied when its item was tapped, so confirming only
                // clears the list and reloads from page 1.
                articles.clear();
                articleIds.clear();
                articleAdapter.notifyDataSetChanged();
                pageNo = 1;
                loadArticles(pageNo);
            }
        });
        // Captured before the dialog opens so cancel can undo the live changes made by item taps.
        final String previousType = selectedType;
        final CharSequence previousLabel = typeView.getText();
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedType = previousType;
                typeView.setText(previousLabel);
            }
        });
        if (categories != null && categories.size() > 0) {
            categoryArray = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                categoryArray[i] = categories.get(i);
            }
        }

        // Preselects the current type, or index 0 when none is chosen; this loop reads categories,
        // so it relies on them being loaded whenever selectedType is set.
        int selected = 0;
        if (!TextUtils.isEmpty(selectedType)) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).equals(selectedType)) {
                    selected = i;
                }
            }
        }
        builder.setSingleChoiceItems(categoryArray, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Applies the choice and updates the label at once, before confirm or cancel.
                selectedType = categoryArray[which];
                typeView.setText(selectedType);
            }
        });
        builder.create().show();
    }


    private void loadCategories() {
        String url = "https://teastore.selrilix.com/qytapi/article/category";
        // The category request sends no parameters.
        HttpRequests.postRequestSkipNull(getContext(), url,
                "articleCategory", null, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            boolean success = json.optBoolean("success");
                            if (success) {
                                String data = json.getString("data");
                                JSONObject jsonData = new JSONObject(data);
                                String list = jsonData.optString("list");
                                Type type = new TypeToken<List<String>>() {
                                }.getType();
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .create();
                                categories = gson.fromJson(list, type);
                                // Added after parsing so it is the last choice; loadArticles omits
                                // the type parameter when this label is selected.
                                categories.add("所有文章");
                                Log.d("ArticleFragment", "onMySuccess: " + categories);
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

    private void initViews(View contentView) {
        searchEdit = contentView.findViewById(R.id.edit_search_content);
        listView = contentView.findViewById(R.id.marketing_article);
        allArticlesLayout = contentView.findViewById(R.id.line_all_articles);
        typeView = contentView.findViewById(R.id.tv_choose_type);
    }


    private static String api = "https://teastore.selrilix.com/qytapi/article/list";

    /**
     * The parameter shadows the pageNo field, so the callbacks adjust the field through
     * ArticleFragment.this.
     */
    private void loadArticles(int pageNo) {
        Map<String, String> params = new HashMap<>();
        // Needs a logged-in user, since the session's user is dereferenced directly.
        params.put("merchantId", String.valueOf(UserSession.getInstance(getActivity().getApplicationContext()).getLoginUser().getMerchantId()));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // Search and type are sent only when set; with an empty keyword and the catch-all type,
        // only merchantId, pageNo and pageSize are posted.
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("search", searchKeyword);
        }
        if (!TextUtils.isEmpty(selectedType) && !selectedType.equals("所有文章")) {
            params.put("type", selectedType);
        }
        Log.d("ArticleFragment", "loadData: " + api + params);
        HttpRequests.postRequestSkipNull(getContext(), api, "article", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    boolean success = json.optBoolean("success");
                    if (success) {
                        Log.d("ArticleFragment", "onMySuccess: " + json.optString("data"));
                        Gson gson = new Gson();
                        JSONObject data = json.getJSONObject("data");
                        JSONArray jsonArray = data.getJSONArray("list");
                        String jsonStr = jsonArray.toString();
                        // Parsed into generic maps first; each element is serialized back and
                        // parsed again as an ArticleInfo.
                        List rawArticles = gson.fromJson(jsonStr, List.class);
                        if (!rawArticles.isEmpty()) {
                            for (Object rawArticle : rawArticles) {
                                ArticleInfo info = gson.fromJson(gson.toJson(rawArticle), ArticleInfo.class);
                                // An article is dropped if an equal one is already shown or if its
                                // id is already listed, even when other fields differ.
                                if (!articles.contains(info) && !articleIds.contains(info.getId())) {
                                    articles.add(info);
                                    articleIds.add(info.getId());
                                }
                            }
                            articleAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();
                            // An empty page means there are no more results; rolling the counter
                            // back makes the next pull-up request the same page.
                            ArticleFragment.this.pageNo--;
                        }
                    } else {
                        String info = json.optString("info");
                        Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
                        // A failed response or a parse error also rolls back the counter, so that
                        // page can be retried.
                        ArticleFragment.this.pageNo--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ArticleFragment.this.pageNo--;
                }
                // Stops the pull indicator on every success path, including parse errors; onError
                // does the same after rolling back.
                listView.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                ArticleFragment.this.pageNo--;
                listView.onRefreshComplete();
            }
        });
    }


    private void initList() {

        // Each row shows the cover and type images, title and content, and the preview and share
        // buttons are routed to itemClickListener.
        articleAdapter = new BaseListAdapter<ArticleInfo>(getActivity(), articles, R.layout.marketing_article_item) {
            @Override
            public void bindItem(ViewHolder holder, ArticleInfo item) {
                ImageView image = (ImageView) holder.findView(R.id.image_article);
                ImageView image_article_type = (ImageView) holder.findView(R.id.image_article_type);
                PhotoLoader.loadBasePhoto(image, item.getCoverImg());
                PhotoLoader.loadBasePhoto(image_article_type, item.getTypeImg());
                holder.setTextOrEmpty(R.id.tv_article_title, item.getTitle());
                holder.setTextOrEmpty(R.id.tv_article_content, item.getContent());
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {
                holder.setOnClickListener(R.id.btn_preview, listener);
                holder.setOnClickListener(R.id.btn_share, listener);
            }
        };
        itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Branches on the id of the tapped button; position indexes articles, which backs
                // the adapter.
                switch (view.getId()) {
                    case R.id.btn_preview:

                        Intent intent = new Intent(getActivity(), MarketingArticleDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast requires ArticleInfo to be Serializable, or it throws when
                        // preview is tapped.
                        bundle.putSerializable("article", (Serializable) articles.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.btn_share:
                        shareArticle(articles.get(position).getUrl(), articles.get(position).getTitle(),
                                articles.get(position).getCoverImg(), articles.get(position).getContent(),
                                articles.get(position).getId());
                        break;
                }
            }
        };
        articleAdapter.setItemClickListener(itemClickListener);
        listView.setAdapter(articleAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down starts over from page 1, clearing both lists so the repeat check
                // does not drop fresh results.
                pageNo = 1;
                articleIds.clear();
                articles.clear();
                articleAdapter.notifyDataSetChanged();
                loadArticles(pageNo);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before the request; loadArticles lowers it again if the
                // page is empty or fails.
                pageNo++;
                loadArticles(pageNo);
            }
        });

    }

    private void initListeners() {

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers a search, so one press sends one request;
                // returning false lets the event continue to default handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchKeyword = searchEdit.getText().toString().trim();
                    articles.clear();
                    articleIds.clear();
                    articleAdapter.notifyDataSetChanged();
                    pageNo = 1;
                    loadArticles(pageNo);
                }
                return false;
            }
        });
        allArticlesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeDialog();
            }
        });
    }

    private void shareArticle(String articleUrl, final String title, final String imgUrl,
                              final String desc, final int articleId) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marketing_article, container, false);
        // Both requests are sent before the views and adapter are set up; their callbacks use
        // listView and articleAdapter, so they rely on those being assigned by the time the
        // responses are handled.
        loadArticles(pageNo);
        loadCategories();
        initViews(view);
        initList();
        initListeners();
        return view;
    }
}
