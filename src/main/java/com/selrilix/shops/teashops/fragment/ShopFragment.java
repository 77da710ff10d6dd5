/*
 * Shows the shop home screen: a banner pager, four icon grids that open other activities, and a
 * pull-to-refresh layout that reloads the banner. Dependencies are injected from the application
 * component in onCreate, views are bound by ButterKnife in onCreateView, and the grids are wired
 * before autoRefresh() starts the first load. A refresh asks apiService for the advertisement
 * list, and the result fills the banner through BannerHelper on the main thread. Taps in the
 * cashier, shop and fans grids first ask loginGuard.blockIfVisitor and start their activity only
 * when it returns false; the statistics taps open without that check.
 */
package com.selrilix.shops.teashops.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.VisitorGuard;
import com.selrilix.shops.activity.cashier.cashierchange.CashierStandActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderSaleMemberActivity;
import com.selrilix.shops.activity.store.localinventory.LocalInventoryActivity;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.MyGridView;
import com.selrilix.shops.teashops.activity.PendingBuildActivity;
import com.selrilix.shops.teashops.adapter.CustomerGridAdapter;
import com.selrilix.shops.teashops.adapter.IconLabelGridAdapter;
import com.selrilix.shops.teashops.utils.BannerHelper;
import com.selrilix.shops.teashops.entity.Adv;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.ui.finance.FinanceManagerActivity;
import com.selrilix.shops.ui.purchaseorder.PurchaseOrderActivity;
import com.selrilix.shops.ui.teammanager.TeamManagerActivity;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城
 */
public class ShopFragment extends BaseFragment {

    /**
     * Filled by BannerHelper.initLoopBanner each time the advertisement request succeeds.
     */
    @BindView(R.id.rpv_viewpager)
    RollPagerView mRpvViewpager;
    @BindView(R.id.gridv_cashier)
    MyGridView mGridvCashier;
    @BindView(R.id.gv_shop)
    MyGridView mGvShop;
    @BindView(R.id.gv_fans)
    MyGridView mGvFans;
    @BindView(R.id.gv_statistics)
    MyGridView mGvStatistics;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Set in onCreateView and used in onDestroyView; it can be unbound only once, because a second
     * unbind throws.
     */
    Unbinder unbinder;
    /**
     * Holds the most recent banner subscription so onDestroyView can cancel it; each refresh
     * overwrites it.
     */
    private Disposable advsDisposable;
    /**
     * apiService, loginUser and loginGuard are null until the application component's inject call
     * in onCreate fills them.
     */
    @Inject
    ShopApi apiService;
    @Inject
    LoginUser loginUser;
    @Inject
    VisitorGuard loginGuard;

    /**
     * super.onCreate runs first so BaseFragment creates its disposable container before anything
     * here can call addDisposable; injection then happens before onCreateView, whose refresh
     * listener reads loginUser and whose grids read loginGuard.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Myapplication) getActivity().getApplication()).getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_shop_home, container, false);
        // Fills every @BindView field through ShopFragment_ViewBinding; all uses of the m-prefixed
        // views below depend on this call coming first.
        unbinder = ButterKnife.bind(ShopFragment.this, view);
        // The listener is registered before autoRefresh() below, so the first automatic refresh
        // already reaches it.
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // A request is only made for a logged-in user. Otherwise finishRefresh() is called at once,
                // the same call both request callbacks make when they end.
                if (loginUser.isLogin())
                    loadAdvs();
                else
                    mSmartRefreshLayout.finishRefresh();
            }
        });
        // All four grids get their adapters and listeners before autoRefresh() is called on the refresh
        // layout at the end.
        setupCashierGrid();
        setupShopGrid();
        setupFansGrid();
        setupStatisticsGrid();
        // autoRefresh() plays the refresh animation and fires the listener above, which is how the
        // banner gets its first load without a manual pull.
        mSmartRefreshLayout.autoRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so a response arriving after unbind would otherwise
        // call finishRefresh on a nulled mSmartRefreshLayout.
        if (advsDisposable != null) advsDisposable.dispose();
        unbinder.unbind();
    }


    private void setupCashierGrid() {
        // utilName and utilImage are parallel arrays for IconLabelGridAdapter: the label and icon
        // of one item must share an index.
        final String[] utilName = {"收银台"};
        int[] utilImage = new int[]{R.mipmap.ic_cashier};
        IconLabelGridAdapter adapter = new IconLabelGridAdapter(getActivity(), utilName, utilImage);
        mGridvCashier.setAdapter(adapter);
        mGridvCashier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loginUser.getIsVisitor();
                // In each guarded case a true result from blockIfVisitor ends the tap without
                // starting anything.
                switch (position) {
                    case 0:
                        if (!loginGuard.blockIfVisitor(getActivity())) {
                            Intent intent = new Intent(getActivity(), CashierStandActivity.class);
                            startActivity(intent);
                        }
                        break;

                    case 1:
                        if (!loginGuard.blockIfVisitor(getActivity())) {
                            Intent purchaseOrderIntent = new Intent(getActivity(), PurchaseOrderActivity.class);
                            startActivity(purchaseOrderIntent);
                        }
                        break;
                }
            }
        });
    }

    private void setupShopGrid() {
        // The list is final and read again by the click listener, which maps a tapped position
        // back to its label; dispatching by label means reordering the entries here moves grid
        // cells and their targets together.
        final List<String> utilName = new ArrayList<>();
        final List<Integer> utilImage = new ArrayList<>();
        // 商品上下架
        utilName.add("商品上下架");
        utilImage.add(R.mipmap.ic_goods_putaway);
        // 出入库
        utilName.add("出入库");
        utilImage.add(R.mipmap.ic_goods_manager);
        // 销售订单
        utilName.add("销售订单");
        utilImage.add(R.mipmap.ic_order_manager);

        // IconLabelGridAdapter takes arrays, so both lists are copied element by element; the
        // second loop unboxes each Integer into the int array.
        String[] utilNameStr = new String[utilName.size()];
        for (int i = 0; i < utilName.size(); i++) {
            utilNameStr[i] = utilName.get(i);
        }
        int[] utilImageInt = new int[utilImage.size()];
        for (int i = 0; i < utilImage.size(); i++) {
            utilImageInt[i] = utilImage.get(i);
        }
        IconLabelGridAdapter adapter = new IconLabelGridAdapter(getActivity(), utilNameStr, utilImageInt);
        mGvShop.setAdapter(adapter);
        mGvShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Context context = getActivity();
                // Returns when the fragment is detached, since every Intent below needs an
                // activity context.
                if (context == null) return;
                String name = utilName.get(position);
                // Example: a tap at position 1 reads "出入库" from utilName and, if the guard allows
                // it, opens LocalInventoryActivity; position 2 gives "销售订单" and opens
                // OrderSaleMemberActivity.
                switch (name) {
                    case "商品上下架":
                        if (!loginGuard.blockIfVisitor(getActivity())) {
                            Intent goodsIntent = new Intent(getActivity(), GoodsActivity.class);
                            startActivity(goodsIntent);
                        }
                        break;
                    case "销售订单":
                        if (!loginGuard.blockIfVisitor(getActivity())) {
                            Intent intent = new Intent(getActivity(), OrderSaleMemberActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "出入库":
                        if (!loginGuard.blockIfVisitor(getActivity())) {
                            Intent inventoryIntent = new Intent(getActivity(), LocalInventoryActivity.class);
                            startActivity(inventoryIntent);
                        }
                        break;
                    case "佣金管理":
                        Intent financeIntent = new Intent(getActivity(), FinanceManagerActivity.class);
                        startActivity(financeIntent);
                        break;
                    case "团队管理":
                        Intent teamIntent = new Intent(getActivity(), TeamManagerActivity.class);
                        startActivity(teamIntent);
                        break;
                }
            }
        });
    }


    private void setupFansGrid() {
        // CustomerGridAdapter supplies its own items, so the positions handled below follow that
        // adapter's order.
        CustomerGridAdapter adapter = new CustomerGridAdapter(getActivity());
        mGvFans.setAdapter(adapter);
        mGvFans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        if (!loginGuard.blockIfVisitor(getActivity())) {
                            Intent intent = new Intent(getActivity(), VipManagerActivity.class);
                            startActivity(intent);
                        }
                        break;
                    // Opens the same VipManagerActivity as position 0 but adds the int extra
                    // "type" with value 2; position 0 sends no such extra.
                    case 1:
                        if (!loginGuard.blockIfVisitor(getActivity())) {
                            Intent intent = new Intent(getActivity(), VipManagerActivity.class);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * utilName and utilImage are parallel: position 0, 1 and 2 map to 客户统计, 营销统计 and 订单统计. All three
     * currently open PendingBuildActivity.
     */
    private void setupStatisticsGrid() {
        final String[] utilName = new String[]{"客户统计", "营销统计", "订单统计"};
        final int[] utilImage = new int[]{R.mipmap.ic_fans_statistics, R.mipmap.ic_marketing_statistics, R.mipmap.ic_order_statistics};
        IconLabelGridAdapter adapter = new IconLabelGridAdapter(getActivity(), utilName, utilImage);
        mGvStatistics.setAdapter(adapter);
        mGvStatistics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), PendingBuildActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent marketingStatsIntent = new Intent(getActivity(), PendingBuildActivity.class);
                        startActivity(marketingStatsIntent);
                        break;
                    case 2:
                        Intent orderStatsIntent = new Intent(getActivity(), PendingBuildActivity.class);
                        startActivity(orderStatsIntent);
                        break;
                }
            }
        });
    }

    /**
     * The request runs on the io scheduler and its callbacks run on the main thread, which both
     * callbacks need because they touch views.
     */
    private void loadAdvs() {
        apiService.getAdvDetail("13")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Adv>>() {

                    // The banner is left as it was before the request.
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        // Both the error and the success path call finishRefresh(), so each request ends the
                        // same way on the refresh layout, whatever its outcome.
                        mSmartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(List<Adv> advs) {
                        mSmartRefreshLayout.finishRefresh();
                        // The refresh indicator is stopped first, then the banner is rebuilt from
                        // the returned list on every successful refresh.
                        BannerHelper.initLoopBanner(getActivity(), mRpvViewpager, advs, 1);
                    }

                    // Each refresh replaces advsDisposable, so onDestroyView cancels only the
                    // latest request directly; earlier ones stay in BaseFragment's container until
                    // onDestroy.
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes into BaseFragment's container and is also
                        // disposed in onDestroyView, before the views are unbound.
                        advsDisposable = d;
                        addDisposable(d);
                    }
                });
    }
}
