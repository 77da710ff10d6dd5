/*
 * Lists invitation letters page by page in a pull-to-refresh list and opens
 * InvitationDetailsActivity for them. Tapping a row opens the signed detail page with typeUrl 1,
 * and the add or publish button opens the signed editor page with typeUrl 2. The page counter is
 * shared by refresh, load-more and the error rollback, and every result is appended to the same
 * list the adapter shows. Each signature is built by SignUtil from uid, timestamp and, for
 * details, the item id, together with the API path; the same values are repeated in the query
 * string.
 */
package com.selrilix.shops.activity.fans.vipmanager.invitationletter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.net.ServerSetting;
import com.selrilix.shops.adapter.HolderListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.InvitationLetterInfo;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.SignUtil;
import com.selrilix.shops.util.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telladex.xm.net.HttpError;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class InvitationLetterActivity extends BaseBusActivity implements View.OnClickListener {
    private ListView listView;

    @Inject
    LoginUser loginUser;

    @Inject
    ShopApi apiService;

    @Inject
    UploadApi uploadRepository;

    private HolderListAdapter<InvitationLetterInfo> adapter;
    private com.selrilix.shops.adapter.HolderListAdapter.ItemClickListener itemClickListener;
    private List<InvitationLetterInfo> invitationList= new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * The last requested page, counting from 1. It is raised before each load-more, reset by
     * refresh and stepped back after a failed request.
     */
    private int page= 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_letter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        TextView titileView = (TextView) findViewById(R.id.headtitle);
        titileView.setText("发布茶会");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        ImageView action = findViewById(R.id.add_action);
        action.setImageResource(R.mipmap.ic_plus_grey);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.pr_list_invitation);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increments the page, so after page 1 has loaded the first load-more asks for
                // page 2.
                loadInvitations(++page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the list before asking for page 1 again, so the refreshed results are not
                // added after the old ones.
                page = 1;
                invitationList.clear();
                adapter.notifyDataSetChanged();
                loadInvitations(page);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // Starts the first load through onRefresh instead of calling loadInvitations directly.
        refreshLayout.autoRefresh();

        setupList();
    }

    public void setupList(){
        // The adapter wraps invitationList itself, so the addAll in loadInvitations plus
        // notifyDataSetChanged is enough to show new rows.
        adapter = new HolderListAdapter<InvitationLetterInfo>(this,invitationList,R.layout.invitationletter_item) {
            @Override
            public void setupView(com.selrilix.shops.util.ViewHolder holder, int position, View.OnClickListener itemClickListener) {
                // The row's action button goes to itemClickListener, whose switch has no cases, so
                // tapping it does nothing.
                holder.setOnClickListener(R.id.tv_bargaining_action, itemClickListener);
            }

            @Override
            public void bindView(ViewHolder holder, InvitationLetterInfo items) {
                holder.setImageUrl(R.id.item_InvitationIma,items.getImg());
                holder.setTextOrEmpty(R.id.item_InvitationName,items.getTitle());
                holder.setTextOrEmpty(R.id.item_InvitationPublish,items.getCreateTimeDisplay() + "  发布");
                holder.setTextOrEmpty(R.id.item_InvitationPersion,"报名人数  "+items.getJoinNum()+"  人" );
            }
        };
        itemClickListener = new HolderListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {

                }
            }
        };

        adapter.setItemClickListener(itemClickListener);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same timestamp is used in the signed map and in the query, so the two match.
                String timestamp = DateUtils.currentTimeMillisString();
                HashMap<String, String> paramsSign = new HashMap<>();
                paramsSign.put("uid", loginUser.getId());
                paramsSign.put("id", String.valueOf(invitationList.get(position).getId()));
                paramsSign.put("timestamp", timestamp);

                // If signing throws, sign stays null and is appended as it is.
                String sign = null;
                try {
                    sign = SignUtil.buildSign(paramsSign, "/qytcmapi/action/view/detail");
                } catch (InvalidKeyException | NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                StringBuilder sb = new StringBuilder();
                sb.append("http://shop-api.example");
                sb.append("/qytcmapi/action/view/detail");
                sb.append("?");
                sb.append("id=")
                    .append(invitationList.get(position).getId())
                    .append("&");
                sb.append("uid=").append(loginUser.getId()).append("&");
                sb.append("timestamp=").append(timestamp).append("&");
                sb.append("sign=").append(sign);
                Intent intent = new Intent(InvitationLetterActivity.this, InvitationDetailsActivity.class);
                intent.putExtra("typeUrl", 1);
                // The whole URL passes through ServerSetting.rewrite before it is sent; typeUrl 1
                // makes the detail activity load it.
                intent.putExtra("detailsUrl", ServerSetting.rewrite(sb.toString()));
                Timber.d(sb.toString());
                startActivity(intent);
            }
        });
    }

    /**
     * The parameter shadows the page field, so error handling uses the page that was actually
     * requested. appType and type are fixed for every request.
     */
    private void loadInvitations(int page){
        HashMap<String,String> params= new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("appType", "2");
        params.put("type", "7");

        apiService.listInvitationLetters(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiSubscriber<InvitationLetterInfo.Result>() {
                @Override
                protected void onHttpError(@NonNull HttpError error) {
                    showToast(error.content);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Steps the counter back so the next load-more asks for the same page again:
                    // if page 3 fails, the field becomes 2 and the next scroll requests 3. A
                    // failed page 1 is left as it is.
                    if (page > 1) {
                        InvitationLetterActivity.this.page = page - 1;
                    }
                }

                @Override
                public void onSuccess(InvitationLetterInfo.Result result) {
                    // Results are always appended; the empty-status view is shown only when the
                    // whole list is still empty after the append.
                    invitationList.addAll(result.list);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    adapter.notifyDataSetChanged();
                    setStatusViewVisible(invitationList.isEmpty());
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

            });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image://返回
                finish();
                break;
            case R.id.add_action:
            // The add icon and tv_publish share this branch. Its signature covers only uid and
            // timestamp with the editor path, and typeUrl 2 tells the detail activity to load the
            // editor page.
            case R.id.tv_publish: {
                String timestamp = DateUtils.currentTimeMillisString();
                HashMap<String, String> paramsSign = new HashMap<>();
                paramsSign.put("uid", loginUser.getId());
                paramsSign.put("timestamp", timestamp);

                String sign = null;
                try {
                    sign = SignUtil.buildSign(paramsSign, "/qytcmapi/action/edit/to");
                } catch (InvalidKeyException | NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                String val = loginUser.getId();

                Intent intent = new Intent(this, InvitationDetailsActivity.class);
                intent.putExtra("typeUrl", 2);
                intent.putExtra("detailsUrl", ServerSetting.rewrite("http://shop-api.example/qytcmapi/action/edit/to?uid=" + val + "&timestamp=" + timestamp + "&sign=" + sign));
                startActivity(intent);
            }

                break;
        }
    }
}
