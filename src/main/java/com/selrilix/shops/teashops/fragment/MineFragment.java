/*
 * Builds the account screen: a list of profile actions under a header that shows the stored user's
 * portrait, name, verification label and a role-dependent menu icon. The injected LoginUser is
 * shared state. It is read when the header is built and by every click handler, and it is changed
 * in place by the team-release callback and by loadUserInfo, which also writes it back through the
 * DaoSession. onCreate must inject before onCreateView builds the list. Each onStart calls
 * refreshProfile, which reloads the portrait and, for a logged-in user, fetches the profile again.
 * Row clicks are routed by the text of the clicked row's label.
 */
package com.selrilix.shops.teashops.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.messagemanager.MessageActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.IdentityMsgActivity;
import com.selrilix.shops.activity.personal.setting.SettingActivity;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.SuccessConsumer;
import com.selrilix.shops.constant.StatusChecks;
import com.selrilix.shops.dialog.ConfirmDialog;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.teashops.activity.AboutUsActivity;
import com.selrilix.shops.teashops.activity.PendingBuildActivity;
import com.selrilix.shops.teashops.activity.SignInActivity;
import com.selrilix.shops.teashops.activity.WebViewActivity;
import com.selrilix.shops.teashops.adapter.MineLayoutAdapter;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.ui.feedback.FeedbackListActivity;
import com.selrilix.shops.ui.message.MessageListActivity;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MineFragment extends BaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView; releasing it nulls mRecyclerView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    EasyRecyclerView mRecyclerView;
    /**
     * Created in initRecyclerView; its data is the label strings, which the item click switch
     * reads back by position.
     */
    private MineLayoutAdapter mineAdapter;
    /**
     * authStatusView and portraitView are only assigned when the adapter creates the header view;
     * refreshProfile and loadUserInfo pass portraitView to PhotoLoader.
     */
    private TextView authStatusView;
    private ImageView portraitView;
    /**
     * A DaoSession, used by loadUserInfo to update the stored loginUser row.
     */
    @Inject
    DaoSession loginUserDao;
    @Inject
    ShopApi userApi;
    /**
     * Shared user record, read by the header and all click handlers and mutated in place by the
     * release-team callback and loadUserInfo.
     */
    @Inject
    LoginUser loginUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Myapplication)(getActivity().getApplication())).getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initRecyclerView, which uses mRecyclerView.
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRecyclerView; a second unbind on the same binding throws IllegalStateException.
        unbinder.unbind();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider is 1dp converted to pixels; drawing the header/footer and the last item puts
        // a line under the header and below the final row too.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#F0F0F0"), CommonUtils.dpToPx(getActivity(), 1.0F));
        divider.setDrawHeaderFooter(true);
        divider.setDrawLastItem(true);
        mRecyclerView.addItemDecoration(divider);
        // Labels and icons are kept in the same order, one icon per label; the label strings are
        // also the keys of the click switch below, so renaming one here means changing its case
        // too.
        String[] itemLabels = new String[] {"账户信息", "设置", "帮助与反馈", "关于我们"};
        int[] itemLogos = new int[] {R.mipmap.ic_mine_info_item, R.mipmap.ic_setting_info,
                R.drawable.ic_feedback, R.mipmap.ic_about};
        mineAdapter = new MineLayoutAdapter(getActivity(), itemLogos);
        mRecyclerView.setAdapter(mineAdapter);
        mineAdapter.addAll(itemLabels);
        mineAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_view_mine, parent, false);
                headerView.findViewById(R.id.message_list).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(requireContext(), MessageListActivity.class));
                    }
                });
                portraitView = (ImageView) headerView.findViewById(R.id.iv_portrait_mine);
                TextView tv_name = (TextView) headerView.findViewById(R.id.tv_name);
                authStatusView = (TextView) headerView.findViewById(R.id.tv_auth);
                ImageView iv_menu = headerView.findViewById(R.id.iv_menu);
                // The merchant logo is used only when getLoginUserType passes isStatusZero or
                // isStatusOne; for any other type an empty string goes to PhotoLoader.
                String shopLogo = StatusChecks.isStatusZero(loginUser.getLoginUserType()) ||
                        StatusChecks.isStatusOne(loginUser.getLoginUserType()) ? loginUser.getMerchantLogo() : "";
                PhotoLoader.loadCirclePoster(portraitView, shopLogo);
                if(StatusChecks.isStatusZero(String.valueOf(loginUser.getUserType())) || StatusChecks.isStatusOne(String.valueOf(loginUser.getUserType()))
                        || StatusChecks.isStatusTwo(String.valueOf(loginUser.getUserType())) || StatusChecks.isStatusFour(String.valueOf(loginUser.getUserType()))){
                    // Falls back to the account when the name is null or empty, since
                    // TextUtils.isEmpty covers both.
                    tv_name.setText(TextUtils.isEmpty(loginUser.getName()) ? loginUser.getAccount() : loginUser.getName());
                }else {
                    tv_name.setText(TextUtils.isEmpty(loginUser.getName()) ? loginUser.getAccount() : loginUser.getName());
                }
                // The label depends only on getIsVisitor being 1; any other value shows the
                // verified text.
                if(loginUser.getIsVisitor() == 1){
                    authStatusView.setText("未认证");
                }else {
                    authStatusView.setText("已认证");
                }
                // Type zero gets the message icon and opens MessageActivity, type one gets the
                // more icon and opens the popup menu, and any other type hides the icon so its
                // listener cannot fire.
                if(StatusChecks.isStatusZero(loginUser.getLoginUserType())){
                    iv_menu.setVisibility(View.VISIBLE);
                    iv_menu.setImageResource(R.mipmap.ic_menu_message);
                }else if(StatusChecks.isStatusOne(loginUser.getLoginUserType())){
                    iv_menu.setVisibility(View.VISIBLE);
                    iv_menu.setImageResource(R.mipmap.ic_more);
                }else {
                    iv_menu.setVisibility(View.GONE);
                }
                portraitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), IdentityMsgActivity.class);
                        // Started through the host activity, so the result for request code 101 is
                        // delivered to the activity's onActivityResult, not to this fragment.
                        getActivity().startActivityForResult(intent, 101);
                    }
                });
                iv_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(loginUser == null) return;
                        if(StatusChecks.isStatusZero(loginUser.getLoginUserType())){
                            Intent intent = new Intent(getActivity(), MessageActivity.class);
                            intent.putExtra("title", "店长消息");
                            startActivity(intent);
                        }else if(StatusChecks.isStatusOne(loginUser.getLoginUserType())){
                            PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                            popupMenu.getMenuInflater().inflate(R.menu.mine_menu, popupMenu.getMenu());
                            // The relieve-team item is kept only when both statuses are empty or
                            // "1" and not both are empty. For example, CTeamStatus "1" with
                            // JoinStatus "" keeps it, both "" removes it, and CTeamStatus "2"
                            // removes it whatever JoinStatus holds.
                            if (TextUtils.isEmpty(loginUser.getCTeamStatus()) && TextUtils.isEmpty(loginUser.getJoinStatus())) {
                                popupMenu.getMenu().removeItem(R.id.menu_relieve_team);
                            } else if (TextUtils.isEmpty(loginUser.getCTeamStatus()) || "1".equals(loginUser.getCTeamStatus())) {
                                if (TextUtils.isEmpty(loginUser.getJoinStatus()) || "1".equals(loginUser.getJoinStatus())) {
                                } else {
                                    popupMenu.getMenu().removeItem(R.id.menu_relieve_team);
                                }
                            } else {
                                popupMenu.getMenu().removeItem(R.id.menu_relieve_team);
                            }
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (item.getItemId() == R.id.menu_relieve_team) {
                                        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
                                        dialog.setMessage(getString(R.string.team_relieve_message));
                                        dialog.setPositiveText(getString(R.string.team_relieve_positive));
                                        dialog.setNegativeText(getString(R.string.team_relieve_negative));
                                        dialog.setListener(new ConfirmDialog.ConfirmListener() {
                                            @Override
                                            public void onPositiveClick() {
                                                // Token, service flag and phone all come from
                                                // loginUser. The callback runs later, so each toast
                                                // first checks getActivity() in case the fragment
                                                // has been detached.
                                                com.selrilix.shops.api2.ShopApi.relieveTeam(loginUser.getSysToken(), loginUser.getIsService(), loginUser.getPhone(), new com.selrilix.shops.api2.ShopApi.ResultCallback<ApiResponse<String>>() {
                                                    @Override
                                                    public void onSuccess(ApiResponse<String> userApiResponse) {
                                                        if (userApiResponse.isSuccess()) {
                                                            if (getActivity() != null) Toast.makeText(getActivity(), "成功解除团队", Toast.LENGTH_SHORT).show();
                                                            // Clearing both statuses means the next popup drops
                                                            // the relieve item through the both-empty rule; the
                                                            // header label also switches to the unverified text,
                                                            // and loginUser is not written to the database here.
                                                            loginUser.setCTeamStatus("");
                                                            loginUser.setJoinStatus("");
                                                            authStatusView.setText("未认证");
                                                        } else {
                                                            String message = userApiResponse.getMessage();
                                                            if (getActivity() != null) Toast.makeText(getActivity(), TextUtils.isEmpty(message) ? "解除团队失败" : message, Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                    @Override
                                                    public void onError(String msg) {
                                                        if (getActivity() != null) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                            @Override
                                            public void onNegativeClick() {
                                            }
                                        });
                                        dialog.show();
                                    }
                                    // Returning false reports the menu click as not consumed.
                                    return false;
                                }
                            });
                            popupMenu.show();
                        }else {
                            return;
                        }
                    }
                });
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        mineAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Switches on the label at the clicked position; a label that matches no case
                // falls to default and does nothing.
                switch (mineAdapter.getAllData().get(position)) {
                    case "签到":
                        Intent signinIntent = new Intent(MineFragment.this.getActivity(), SignInActivity.class);
                        signinIntent.putExtra("choice", 1);
                        startActivity(signinIntent);
                        break;
                    case "账户信息":
                        Intent userIntent = new Intent(MineFragment.this.getActivity(), IdentityMsgActivity.class);
                        // As with the portrait, the 101 result goes to the host activity.
                        getActivity().startActivityForResult(userIntent, 101);
                        break;
                    case "设置":
                        startActivity(new Intent(MineFragment.this.getActivity(),
                                SettingActivity.class));
                        break;
                    case "关于我们":
                        Intent aboutIntent = new Intent(MineFragment.this.getActivity(), AboutUsActivity.class);
                        aboutIntent.putExtra("title","关于我们");
                        startActivity(aboutIntent);
                        break;
                    case "帮助与反馈":
                        startActivity(new Intent(MineFragment.this.getActivity(), FeedbackListActivity.class));
                        break;
                    case "常见问题":
                        Intent issueIntent = new Intent(MineFragment.this.getActivity(), WebViewActivity.class);
                        issueIntent.putExtra("detailurl", "http://help.example/file/commonProblem.html");
                        issueIntent.putExtra("detailtitle", "常见问题");
                        startActivity(issueIntent);
                        break;
                    case "向我们反馈":
                        Intent feedbackIntent = new Intent(MineFragment.this.getActivity(), PendingBuildActivity.class);
                        feedbackIntent.putExtra("title","向我们反馈");
                        startActivity(feedbackIntent);
                        break;
                    default:break;
                }
            }
        });
    }

    private void loadUserInfo() {
        // The request is sent with an empty parameter map and subscribed on the io scheduler.
        userApi.getUserInfo(new HashMap<>())
                .subscribeOn(Schedulers.io())
                /*写入数据库*/
                .doOnNext(new SuccessConsumer<LoginUser>() {
                    @Override
                    public void onSuccess(LoginUser user) throws Exception {
                        // doOnNext sits before observeOn, so uppp and the DaoSession update run
                        // off the main thread, and both finish before onSuccess below reads
                        // loginUser.
                        loginUser.uppp(user);
                        loginUserDao.update(loginUser);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginUser>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        // Shows the error content as a toast and dismisses any progress dialog;
                        // the header keeps what it already shows.
                        showToast(error.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to addDisposable; this class never disposes
                        // it directly.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(LoginUser user) {
                        // Reads getPhoto from loginUser rather than from the callback argument,
                        // which is valid because doOnNext has already passed the fetched user to
                        // uppp.
                        PhotoLoader.loadCirclePoster(portraitView, loginUser.getPhoto());
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from any screen opened here reloads the portrait
        // and, if logged in, fetches the profile again.
        refreshProfile();
    }

    public void refreshProfile() {
        // First shows the picture at the fixed static prefix plus getPic. When logged in,
        // loadUserInfo later replaces it with getPhoto once the request succeeds.
        PhotoLoader.loadCirclePoster(portraitView, "http://static.example/static" + loginUser.getPic());
        if (loginUser.isLogin()) {
            loadUserInfo();
        }
    }
}
