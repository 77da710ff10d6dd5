/*
 * Builds the marketing screen: two icon grids that route taps to other screens, and a
 * pull-to-refresh banner of adverts. Dependencies are injected in onCreate. onCreateView then
 * binds the views, registers the refresh listener, fills both grids and starts a refresh, which
 * for a logged-in user runs loadAdvs and feeds the result into the rolling banner. At tap time,
 * the loginUser and activityGuard fields decide whether a screen opens, a hint dialog appears or
 * the visitor is blocked. Banner rotation follows the fragment's pause and resume, and the view
 * fields are released through the unbinder in onDestroyView.
 */
package com.selrilix.shops.teashops.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.VisitorGuard;
import com.selrilix.shops.activity.ContentMarketing.ModelTabAddActivity;
import com.selrilix.shops.activity.ContentMarketing.article.ModelTabAriticleActivity;
import com.selrilix.shops.activity.fans.vipmanager.invitationletter.InvitationLetterActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopManagerActivity;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.dialog.NoTeamHintDialog;
import com.selrilix.shops.teashops.MyGridView;
import com.selrilix.shops.teashops.activity.CreateSuccessActivity;
import com.selrilix.shops.teashops.activity.SellerShowActivity;
import com.selrilix.shops.teashops.adapter.IconLabelGridAdapter;
import com.selrilix.shops.teashops.utils.BannerHelper;
import com.selrilix.shops.teashops.entity.Adv;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.ui.finance.FinanceManagerActivity;
import com.selrilix.shops.ui.teammanager.TeamManagerActivity;
import com.selrilix.shops.util.CacheUtils;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telladex.xm.net.HttpError;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 营销Fragment
 */
public class MarketingFragment extends BaseFragment {
    @BindView(R.id.gridv_market)
    MyGridView mGridvMarket;
    @BindView(R.id.gridv_teacity)
    MyGridView mGridvTeacity;
    @BindView(R.id.rpv_viewpager)
    RollPagerView mRpvViewpager;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_marketing_title)
    TextView tvMarketingTitle;
    @BindView(R.id.tv_shop_title)
    TextView tvShopTitle;
    /**
     * Filled by the inject call in onCreate, so this field and the two below are usable from
     * onCreateView onward.
     */
    @Inject
    ShopApi apiService;
    @Inject
    VisitorGuard activityGuard;
    @Inject
    LoginUser loginUser;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; without the
     * unbind call the view fields would keep pointing at the destroyed view tree.
     */
    Unbinder unbinder;
    /**
     * Captured in onCreateView and passed to the banner helper when adverts arrive, instead of
     * calling getActivity() inside the network callback.
     */
    private FragmentActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Myapplication) getActivity().getApplication()).getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marketing, container, false);
        unbinder = ButterKnife.bind(this,view);
        activity = getActivity();

        // Adverts are requested only for a logged-in user; otherwise finishRefresh() is called at once. Every
        // path through this callback therefore ends in finishRefresh(), either directly or from one of the two
        // outcomes in loadAdvs.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                if(loginUser.isLogin()){
                    loadAdvs();
                }else {
                    mSmartRefreshLayout.finishRefresh();
                }


            }
        });

        setupMarketGrid();
        setupTeaCityGrid();
        // Triggers the first refresh through the listener registered above, so a logged-in user
        // gets the advert request on opening the screen without pulling down; the grids are
        // already set up by this point.
        mSmartRefreshLayout.autoRefresh();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the binding object throws if unbind is called a second
        // time.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner auto-scrolling while the fragment is not in the foreground; onResume
        // restarts it.
        mRpvViewpager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRpvViewpager.resume();
    }

    /**
     * 营销九宫格功能
     */
    private void setupMarketGrid() {

        // Titles and icons are paired by index, so both arrays must keep the same length and
        // order. The click handler below dispatches on position, so reordering entries changes
        // which screen each cell opens.
        final String titles[] = new String[]{"卖家秀", "发布茶会", "店铺信息"};
        int icons[] = new int[]{
                R.mipmap.ic_poster_t,
                R.mipmap.ic_shared_t,
                R.mipmap.ic_shopcity_t
        };

        IconLabelGridAdapter adapter = new IconLabelGridAdapter(getActivity(), titles, icons);

        mGridvMarket.setAdapter(adapter);
        mGridvMarket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent;
                // Read on every click, so a change in the user's visitor state takes effect
                // without rebuilding the grid.
                int isVisitor = loginUser.getIsVisitor();
                switch (position) {
                    case 0:
                        // The screen opens only when blockIfVisitor returns false; a true result
                        // means the guard handled the visitor and nothing is started here.
                        if(!activityGuard.blockIfVisitor(getActivity())) {
                            intent = new Intent(getActivity(), SellerShowActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // A visitor value of 0 goes straight to the invitation screen; any other
                        // value, for example 1, goes through openCreateTeam and its cached team
                        // check.
                        if (isVisitor == 0)
                            startActivity(new Intent(getActivity(), InvitationLetterActivity.class));
                        else
                            openCreateTeam();

                        break;
                    case 2:
                        if(!activityGuard.blockIfVisitor(getActivity())) {
                            intent = new Intent(getActivity(), ShopManagerActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        if (isVisitor == 0)
                            showToast(getResources().getString(R.string.control_no_open));
                        else
                            openCreateTeam();

                        break;
                    case 4:
                        if (isVisitor == 0)
                            showToast(getResources().getString(R.string.control_no_open));
                        else
                            openCreateTeam();
                        break;

                    case 5:
                        intent=new Intent(getActivity(), ModelTabAriticleActivity.class);
                        intent.putExtra("type", 100001);
                        intent.putExtra("todayTask", true);
                        startActivityForResult(intent,1);
                        break;

                    case 6:
                        intent=new Intent(getActivity(), ModelTabAddActivity.class);
                        intent.putExtra("type", 100001);
                        intent.putExtra("todayTask", true);
                        startActivityForResult(intent,1);
                        break;
                        default:
                }

            }
        });

    }

    /**
     * 提示创建团队
     */
    private void openCreateTeam() {

        // Only a cached value of exactly "1" opens the success screen; a missing value, an empty
        // value or any other value, for example "0", shows the no-team hint dialog for the current
        // user.
        String status = CacheUtils.getCachedString(getActivity(), "create_or_join_team");
        if (!TextUtils.isEmpty(status) && "1".equals(status)) {
            startActivity(new Intent(getActivity(), CreateSuccessActivity.class));
        } else {
            NoTeamHintDialog.showHint(getActivity(),loginUser);
        }
    }


    /**
     * 茶邑功能
     */
    private void setupTeaCityGrid() {

        // As in the market grid, titles and icons are paired by index and must stay the same
        // length.
        final String titles[] = new String[]{"团队管理", "佣金管理"};
        int icons[] = new int[]{R.mipmap.ic_team_manager, R.drawable.ic_finance_manager};

        IconLabelGridAdapter adapter = new IconLabelGridAdapter(getActivity(), titles, icons);
        mGridvTeacity.setAdapter(adapter);

        mGridvTeacity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent ;
                // Dispatch is by label text rather than position, so reordering the arrays keeps
                // each cell's target. Renaming a title also requires changing the matching case
                // label, or a tap falls through to default and does nothing.
                switch (titles[position]) {
                    case "团队管理":        //团队管理
                        if(!activityGuard.blockIfVisitor(getActivity())) {
                            intent = new Intent(getActivity(), TeamManagerActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "佣金管理":
                        if(!activityGuard.blockIfVisitor(getActivity())) {
                            intent = new Intent(getActivity(), FinanceManagerActivity.class);
                            startActivity(intent);
                        }
                        break;
                    default:
                }
            }
        });
    }

    private void loadAdvs(){
        // Both onHttpError and onSuccess call finishRefresh() first, matching the logged-out path in the
        // refresh listener.
        apiService.getAdvDetail("12").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Adv>>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError httpError) {
                        mSmartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(List<Adv> data) {
                        mSmartRefreshLayout.finishRefresh();
                        // Each successful refresh passes the full returned list again, together
                        // with the activity captured in onCreateView.
                        BannerHelper.initLoopBanner(activity, mRpvViewpager,data,1);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription through the base fragment's addDisposable.
                        addDisposable(d);
                    }
                });
    }
}
