/*
 * Shows a pull-to-refresh, paged list of product comments for the logged-in user, fetched from a
 * remote endpoint. newInstance stores a product JSON string in the arguments, and onCreate parses
 * it into product, which adds a productId filter to each request. onCreateView inflates the
 * layout, sends the first page request, then builds the adapter over the shared comments list.
 * loadComments appends new comments to that list and notifies the adapter, while the refresh
 * listener either resets pageIndex and the list or advances pageIndex by one.
 */
package com.selrilix.shops.fragments.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.entity.CommentInfo;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewFragment extends Fragment {

    /**
     * Backing list of the adapter, which holds this same object; loadComments appends to it and
     * pull-down clears it, and each change is followed by notifyDataSetChanged.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    private PullToRefreshListView commentListView;
    private BaseListAdapter<CommentInfo> adapter;
    private String dataJson;
    private ProductsInfo product;
    /**
     * Number of comments asked for per request, sent as pageSize.
     */
    private int pageSize = 20;
    /**
     * 1-based page index: it starts at 1, a pull-up sends 2, and if that page comes back empty or
     * fails the index drops back to 1.
     */
    private int pageIndex = 1;
    /**
     * Ids of comments already shown, kept in step with comments so that a comment repeated across
     * pages is added only once.
     */
    private List<Integer> commentIds = new ArrayList<>();


    private void initViews(View v) {
        commentListView = v.findViewById(R.id.list_comment);
    }

    /**
     * Sends startIndex as given and appends the returned comments; it needs a logged-in user from
     * UserSession, whose id, token, merchant id and service flag go into every request.
     */
    private void loadComments(int startIndex) {
        final Context appContext = getActivity().getApplicationContext();
        UserSession mUserSession = UserSession.getInstance(appContext);
        UserInfo user = mUserSession.getLoginUser();

        // 请求参数
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("merchantUserId", String.valueOf(user.getId()));
        requestParams.put("sysToken", user.getSysToken());
        requestParams.put("merchantId", String.valueOf(user.getMerchantId()));
        requestParams.put("userType", String.valueOf(user.getIsService()));
        requestParams.put("startIndex", String.valueOf(startIndex)); // 默认1
        requestParams.put("pageSize", String.valueOf(pageSize));
        // With no product argument no productId is sent, so the request is not filtered by
        // product.
        if (product != null)
            requestParams.put("productId", String.valueOf(product.getId()));

        HttpRequests.postRequestSkipNull(getActivity().getApplicationContext(), "https://shop.example/qytapi/product/list-product-comments", "goodsComment", requestParams, new VolleyCallback() {

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(appContext, "网络错误", Toast.LENGTH_SHORT).show();
                // Undo the page advance, as for a failed response.
                --pageIndex;
                // Ends the pull-to-refresh spinner, which otherwise stays visible after a network
                // error.
                commentListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optBoolean("success")) {
                        JSONObject data = json.getJSONObject("data");
                        JSONArray list = data.getJSONArray("list");
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // Gson first reads the array as a list of generic maps, and each map is
                        // then written back to JSON and read as a CommentInfo.
                        List<Map<String, Object>> lists = gson.fromJson(list.toString(), List.class);
                        if (!lists.isEmpty()) {
                            for (Map<String, Object> maps : lists) {
                                // 创建对象
                                CommentInfo comment = gson.fromJson(gson.toJson(maps), CommentInfo.class);
                                // A comment is skipped if it equals one already listed or if its
                                // id was seen before, so overlapping pages add no duplicates.
                                if (!comments.contains(comment) && !commentIds.contains(comment.getId())) {
                                    comments.add(comment);
                                    commentIds.add(comment.getId());
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page is treated as the end of the data, and the index is
                            // stepped back so the next pull-up asks for the same page.
                            Toast.makeText(appContext, "全部加载完毕", Toast.LENGTH_SHORT).show();
                            --pageIndex;
                        }
                    } else {
                        // A response with success false shows the server's info text and undoes
                        // the page advance.
                        String info = json.optString("info");
                        if (info != null)
                            Toast.makeText(appContext, info, Toast.LENGTH_SHORT).show();
                        --pageIndex;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is logged and counted as a failed load, so the page index is
                    // rolled back as well.
                    --pageIndex;
                }
                // Reached after every success-callback path, including a parse failure, so the
                // spinner always stops.
                commentListView.onRefreshComplete();
            }
        });
    }


    /**
     * Packs a title and a product JSON string into the arguments; onCreate reads the data string
     * back with getString and parses it into product.
     */
    public static ReviewFragment newInstance(String title, String dataJson) {
        ReviewFragment fragment = new ReviewFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("data", dataJson);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupList() {
        // The adapter holds the comments list itself, so rows reflect whatever loadComments has
        // appended once notifyDataSetChanged is called.
        adapter = new BaseListAdapter<CommentInfo>(getActivity().getApplicationContext(), comments, R.layout.list_comment_item) {
            @Override
            public void bindItem(ViewHolder holder, CommentInfo item) {
                // 头像
                ImageView logo = holder.getRootView().findViewById(R.id.image_user_logo);
                // Rows are reused, so a missing avatar is cleared rather than left showing the
                // previous row's image.
                if (item.getUserLogo() != null) {
                    PhotoLoader.loadBasePhoto(logo, item.getUserLogo());
                } else {
                    logo.setImageDrawable(null);
                }
                // 用户名
                holder.setTextOrEmpty(R.id.tv_user_name, item.getUserName() != null ? item.getUserName() : "");
                // 评论
                holder.setTextOrEmpty(R.id.tv_comment_content, item.getContent());
                // 评论时间
                holder.setTextOrEmpty(R.id.tv_comment_time, item.getCommentTime());
                // 评论图片，最多三张
                ImageView img1 = holder.getRootView().findViewById(R.id.image_comment1);
                ImageView img2 = holder.getRootView().findViewById(R.id.image_comment2);
                ImageView img3 = holder.getRootView().findViewById(R.id.image_comment3);
                List<ImageView> images = new ArrayList<>();
                images.add(img1);
                images.add(img2);
                images.add(img3);
                // At most three images are shown: a comment with five images loads only the first
                // three into the three slots.
                if (item.getImages() != null && item.getImages().size() > 0) {
                    for (int i = 0; i < item.getImages().size() && i < images.size(); i++) {
                        PhotoLoader.loadBasePhoto(images.get(i), item.getImages().get(i));
                    }
                }
                // Slots without an image of this comment are cleared.
                for (int i = item.getImages() == null ? 0 : item.getImages().size(); i < images.size(); i++) {
                    // For a comment with one image, slots two and three are cleared here, so
                    // images from a reused row do not remain.
                    images.get(i).setImageDrawable(null);
                }
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener clickListener) {

            }
        };
        commentListView.setAdapter(adapter);
        commentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over from page 1, clearing both the list and the seen ids so
                // the reloaded comments are not dropped as duplicates.
                pageIndex = 1;
                comments.clear();
                commentIds.clear();
                adapter.notifyDataSetChanged();
                loadComments(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances the index and sends it. A load that returns nothing
                // or fails decrements pageIndex, so the next pull-up asks for the same index
                // again.
                loadComments(++pageIndex);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("title");
            dataJson = getArguments().getString("data");
            // Only a non-empty data string is parsed, and product stays null otherwise, which
            // leaves requests without a product filter.
            if (dataJson != null && !TextUtils.isEmpty(dataJson)) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                product = gson.fromJson(dataJson, ProductsInfo.class);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_goods_comments, container, false);
        initViews(v);
        // The first page request goes out before setupList creates the adapter and the refresh
        // listener that the response callbacks use.
        loadComments(pageIndex);
        setupList();
        return v;
    }
}
