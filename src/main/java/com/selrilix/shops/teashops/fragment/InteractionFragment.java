/*
 * Shows a looping advert banner above a menu grid inside a pull-to-refresh layout. onCreate
 * injects the API, the logged-in user and the visitor check through the application component.
 * This must come before onCreateView, because initGrid and the refresh listener both read
 * loginUser. onCreateView binds the views, installs the refresh listener, builds the grid and
 * starts a refresh, which loads the banner. Grid clicks are routed by the item's label text to the
 * goods-selection screen, the purchase-order screen or the team check in handleTeamAction.
 */
package com.selrilix.shops.teashops.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.VisitorGuard;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.constant.StatusChecks;
import com.selrilix.shops.dialog.NoTeamHintDialog;
import com.selrilix.shops.teashops.MyGridView;
import com.selrilix.shops.teashops.activity.CreateSuccessActivity;
import com.selrilix.shops.teashops.adapter.MenuGridAdapter;
import com.selrilix.shops.teashops.entity.Adv;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.utils.BannerHelper;
import com.selrilix.shops.ui.purchaseorder.PurchaseOrderActivity;
import com.selrilix.shops.ui.selectgoods.SelectGoodsActivity;
import com.selrilix.shops.util.CacheUtils;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class InteractionFragment extends BaseFragment {

    @BindView(R.id.rpv_viewpager)
    RollPagerView mRpvViewpager;
    @BindView(R.id.gv_interaction)
    MyGridView mGvInteraction;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    Unbinder unbinder;
    @Inject
    ShopApi apiService;
    @Inject
    LoginUser loginUser;
    @Inject
    VisitorGuard orderChecker;

    private MenuGridAdapter adapter;

    private void initGrid() {

        // The adapter receives a boolean: whether the user's login type passes
        // StatusChecks.isStatusZero.
        adapter = new MenuGridAdapter(getActivity(),
                StatusChecks.isStatusZero(loginUser.getLoginUserType()));
        mGvInteraction.setAdapter(adapter);
        mGvInteraction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Dispatch is by the label text at the clicked position, not by position, so only
                // labels that match a case exactly do anything; any other label reaches default
                // and is ignored.
                String label = adapter.getLabel(position);
                int isVisitor = loginUser.getIsVisitor();
                switch (label) {


                    // When getIsVisitor() is 0 this entry only shows a "not open" toast; any other
                    // value goes through the team check.
                    case "共享库存": {
                        if (isVisitor == 0) {
                            showToast(getResources().getString(R.string.control_no_open));
                        } else {
                            handleTeamAction();


                        }
                    }
                    break;
                    case "选货市场":
                        // This entry branches the other way: 0 opens SelectGoodsActivity, and any
                        // other value goes through the team check.
                        if (isVisitor == 0) {
                            Intent intent = new Intent(getContext(), SelectGoodsActivity.class);
                            startActivity(intent);
                        } else {
                            handleTeamAction();
                        }
                        break;

                    case "进货订单":
                        // blockIfVisitor returning true means the action was blocked, so the order
                        // screen opens only when it returns false.
                        if (!orderChecker.blockIfVisitor(getActivity())) {
                            startActivity(new Intent(getActivity(), PurchaseOrderActivity.class));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void loadAdvs() {

        // Requests the adverts with the key "14". The request runs on the IO scheduler and the
        // results arrive on the main thread, because both callbacks touch views.
        apiService.getAdvDetail("14").subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Adv>>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        // finishRefresh() is called on both the error path and the success path, so the layout
                        // gets the same call whatever the outcome.
                        mSmartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(List<Adv> advs) {
                        mSmartRefreshLayout.finishRefresh();
                        BannerHelper.initLoopBanner(getActivity(), mRpvViewpager, advs, 1);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to addDisposable, so the fragment can dispose
                        // it later.
                        addDisposable(d);
                    }
                });
    }

    private void handleTeamAction() {
        // Only a cached value of exactly "1" opens CreateSuccessActivity. A missing, empty or any
        // other value, for example "0", shows NoTeamHintDialog instead.
        String teamFlag = CacheUtils.getCachedString(getActivity(), "create_or_join_team");
        if (TextUtils.isEmpty(teamFlag) || !"1".equals(teamFlag)) {
            NoTeamHintDialog.showHint(getActivity(), loginUser);
        } else {
            Intent intent = new Intent(getActivity(), CreateSuccessActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Myapplication) getActivity().getApplication()).getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_interaction, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A logged-out user skips the banner request. finishRefresh() is still called, so every path through
        // this listener ends with it, as the network callbacks do.
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (loginUser.isLogin()) {
                    loadAdvs();
                } else {
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        });
        initGrid();
        // autoRefresh() starts a refresh, which runs the listener above. That is how the first
        // banner load happens without a separate call.
        mSmartRefreshLayout.autoRefresh();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three view fields that ButterKnife bound in onCreateView.
        unbinder.unbind();
    }


}
