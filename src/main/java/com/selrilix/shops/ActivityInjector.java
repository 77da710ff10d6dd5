/*
 * Lists every object the injector can fill: activities, fragments, one dialog, one list adapter
 * and one view model, each with its own void inject overload that takes the object itself. The
 * interface holds no state and runs no code; what each overload sets is decided by whatever
 * implements it. Java picks an overload from the argument's static type at compile time, not from
 * the object's runtime class. So the declared type of the reference handed in decides which method
 * runs, and the base-class overloads at the end of the list behave differently from the per-screen
 * ones.
 */
package com.selrilix.shops;

import com.selrilix.shops.activity.GuideActivity;
import com.selrilix.shops.activity.cashier.cashierchange.CashierDetailsActivity;
import com.selrilix.shops.activity.cashier.cashierchange.CashierGoodsFragment;
import com.selrilix.shops.activity.cashier.cashierchange.CashierRecordActivity;
import com.selrilix.shops.activity.cashier.cashierchange.CashierStandActivity;
import com.selrilix.shops.activity.cashier.cashierchange.StatementActivity;
import com.selrilix.shops.activity.cashier.cashierchange.StatementForQiankuanActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipCreateMsgActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipDetailMsgActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipOrderInfoActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipStored.RechargeCardActivity;
import com.selrilix.shops.activity.fans.vipmanager.invitationletter.InvitationDetailsActivity;
import com.selrilix.shops.activity.fans.vipmanager.invitationletter.InvitationLetterActivity;
import com.selrilix.shops.activity.fans.vipmanager.vipphonebook.AddVipActivity;
import com.selrilix.shops.activity.myshopingmall.goods.AddNewGoodsActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesGoodsListActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesManagerActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.After_sale_order_solution_detailActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.ChangePriceActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderCompleteCloseDetailActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderSaleMemberActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.SendGoodsActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.IdentityMsgActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopManagerActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopNoticeActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopPhotoOrLicenseActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopRemarkActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopmsgActivity;
import com.selrilix.shops.activity.personal.setting.SettingActivity;
import com.selrilix.shops.activity.store.localinventory.CheckInLibraryGoodsActivity;
import com.selrilix.shops.activity.store.localinventory.GoodsDetailsActivity;
import com.selrilix.shops.activity.store.localinventory.InventoryDetailsActivity;
import com.selrilix.shops.activity.store.localinventory.LocalInventoryActivity;
import com.selrilix.shops.activity.store.localinventory.NewPdActivity;
import com.selrilix.shops.activity.store.localinventory.NewPdNextActivity;
import com.selrilix.shops.activity.store.localinventory.NewPutLibraryActivity;
import com.selrilix.shops.activity.store.localinventory.PutLibraryMenuActivity;
import com.selrilix.shops.activity.store.localinventory.ScreeningActivity;
import com.selrilix.shops.activity.store.salemanager.MySalesListActivity;
import com.selrilix.shops.activity.store.salemanager.SalesEditActivity;
import com.selrilix.shops.adapter.OrderListAdapter3;
import com.selrilix.shops.dialog.NoTeamHintDialog;
import com.selrilix.shops.fragments.goods.GoodsListFragment;
import com.selrilix.shops.fragments.orders.EvaluationFragment;
import com.selrilix.shops.fragments.orders.FinishedOrdersFragment;
import com.selrilix.shops.fragments.orders.QiankuanFragment;
import com.selrilix.shops.fragments.orders.SaleMemberOngoingFragment;
import com.selrilix.shops.fragments.orders.SaleOrderListFragment;
import com.selrilix.shops.fragments.orders.ShouhouFragment;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.EditPhoneActivity;
import com.selrilix.shops.teashops.activity.FansActivity;
import com.selrilix.shops.teashops.activity.ForgetPwdActivity;
import com.selrilix.shops.teashops.activity.HeadLineActivity;
import com.selrilix.shops.teashops.activity.MultiGoodsActivity;
import com.selrilix.shops.teashops.activity.OrderAllActivity;
import com.selrilix.shops.teashops.activity.PosterDetailActivity;
import com.selrilix.shops.teashops.activity.PosterTsActivity;
import com.selrilix.shops.teashops.activity.RecommendGoodActivity;
import com.selrilix.shops.teashops.activity.RegisterActivity;
import com.selrilix.shops.teashops.activity.SellerShowActivity;
import com.selrilix.shops.teashops.activity.SignInActivity;
import com.selrilix.shops.teashops.activity.StaffSelectActivity;
import com.selrilix.shops.teashops.activity.TeamCreate1Activity;
import com.selrilix.shops.teashops.activity.TeamCreate2Activity;
import com.selrilix.shops.teashops.activity.TeamJoin1Activity;
import com.selrilix.shops.teashops.activity.WebViewActivity;
import com.selrilix.shops.teashops.fragment.CaptchaLoginFragment;
import com.selrilix.shops.teashops.fragment.CommonTypeFragment;
import com.selrilix.shops.teashops.fragment.GoodsMultiFragment;
import com.selrilix.shops.teashops.fragment.HomePageFragment;
import com.selrilix.shops.teashops.fragment.InteractionFragment;
import com.selrilix.shops.teashops.fragment.InvitePosterFragment;
import com.selrilix.shops.teashops.fragment.MarketingFragment;
import com.selrilix.shops.teashops.fragment.MineFragment;
import com.selrilix.shops.teashops.fragment.PwLoginFragment;
import com.selrilix.shops.teashops.fragment.ShopFragment;
import com.selrilix.shops.ui.base.BaseActivity;
import com.selrilix.shops.ui.base.BaseDialogFragment;
import com.selrilix.shops.ui.base.BaseFragment;
import com.selrilix.shops.ui.base.BaseFragment2;
import com.selrilix.shops.ui.base.BaseViewModel;

/**
 * A call with an argument whose class has no overload here resolves to the nearest listed
 * superclass overload, if one applies. If none applies, the call does not compile. A new screen
 * that needs its own handling therefore needs an overload for its exact class.
 */
public interface ActivityInjector {

    /**
     * Order and blank lines carry no meaning here, because each overload is matched by parameter
     * type alone.
     */
    void inject(TeamJoin1Activity activity);
    void inject(OrderAllActivity activity);
    /**
     * Uses the full package name because another class with the same simple name, from
     * fragments.orders, is imported and has its own overload further down. An unqualified
     * SaleOrderListFragment in this file always means the imported one.
     */
    void inject(com.selrilix.shops.activity.fans.SaleOrderListFragment page);
    void inject(InventoryDetailsActivity inventoryDetailsActivity);
    void inject(OrderSaleMemberActivity orderSaleMemberActivity);
    void inject(SignInActivity signInActivity);
    void inject(PwLoginFragment pwLoginFragment);


    void inject(CashierStandActivity cashierStandActivity);
    /**
     * The hint dialog that VisitorGuard shows for visitor accounts is also listed, so this
     * interface is not limited to activities and fragments.
     */
    void inject(NoTeamHintDialog noTeamHintDialog);
    void inject(VipManagerActivity vipManagerActivity);
    void inject(StatementActivity statementActivity);
    void inject(AddNewGoodsActivity addNewGoodsActivity);
    void inject(ShopRemarkActivity shopRemarkActivity);

    void inject(RegisterActivity registerActivity);
    void inject(PosterDetailActivity posterDetailActivity);
    /**
     * Base-type overload. A call whose argument has the static type BaseDialogFragment, such as
     * inject(this) written inside that base class, resolves here even when the runtime object is a
     * subclass.
     */
    void inject(BaseDialogFragment baseDialogFragment);
    void inject(HeadLineActivity headLineActivity);
    void inject(VipDetailMsgActivity vipDetailMsgActivity);
    void inject(ScreeningActivity screeningActivity);
    void inject(PosterTsActivity posterTsActivity);
    void inject(InvitePosterFragment invitePosterFragment);
    void inject(SettingActivity settingActivity);
    void inject(TeamCreate1Activity teamCreate1Activity);
    void inject(GoodsActivity goodsActivity);
    void inject(IdentityMsgActivity identityMsgActivity);
    void inject(OrderCompleteCloseDetailActivity orderCompleteCloseDetailActivity);


    void inject(GoodsListFragment goodsListFragment);
    void inject(WebViewActivity webViewActivity);
    void inject(NewPdNextActivity newPdNextActivity);
    void inject(ShopFragment shopFragment);
    void inject(VipCreateMsgActivity vipCreateMsgActivity);
    /**
     * BaseFragment2 has its own base-type overload, separate from BaseFragment's. A reference
     * typed as one of them does not reach the other's overload.
     */
    void inject(BaseFragment2 baseFragment2);
    void inject(SalesEditActivity salesEditActivity);
    void inject(GoosTypesManagerActivity goosTypesManagerActivity);
    void inject(VipOrderInfoActivity vipOrderInfoActivity);
    void inject(SellerShowActivity sellerShowActivity);
    void inject(LocalInventoryActivity localInventoryActivity);
    void inject(RecommendGoodActivity recommendGoodActivity);

    void inject(AddVipActivity addVipActivity);
    void inject(MySalesListActivity mySalesListActivity);
    void inject(ShopmsgActivity shopmsgActivity);
    void inject(MineFragment mineFragment);
    void inject(CaptchaLoginFragment captchaLoginFragment);
    /**
     * The only view model in the list. Whatever builds a BaseViewModel needs access to an
     * implementation of this interface to have it filled.
     */
    void inject(BaseViewModel baseViewModel);
    void inject(InteractionFragment interactionFragment);

    void inject(SendGoodsActivity sendGoodsActivity);

    void inject(ChangePriceActivity changePriceActivity);
    void inject(CashierRecordActivity cashierRecordActivity);
    void inject(TeamCreate2Activity teamCreate2Activity);
    void inject(FinishedOrdersFragment finishedOrdersFragment);

    void inject(GoodsDetailsActivity goodsDetailsActivity);
    /**
     * The one adapter type accepted. As with screens, it is matched by its exact declared class.
     */
    void inject(OrderListAdapter3 orderListAdapter3);
    void inject(FansActivity fansActivity);
    void inject(ShopPhotoOrLicenseActivity shopPhotoOrLicenseActivity);
    void inject(StatementForQiankuanActivity statementForQiankuanActivity);
    void inject(NewPdActivity newPdActivity);
    void inject(After_sale_order_solution_detailActivity after_sale_order_solution_detail);
    void inject(OrderActivity order);
    void inject(HomePageFragment homePageFragment);
    void inject(GoosTypesActivity types);
    void inject(StaffSelectActivity staffSelectActivity);
    void inject(SaleMemberOngoingFragment saleMemberOngoingFragment);

    void inject(GuideActivity activity);

    void inject(CashierGoodsFragment fragment);

    void inject(MultiGoodsActivity activity);

    void inject(RechargeCardActivity activity);

    void inject(GoodsMultiFragment goodsMultiFragment);

    void inject(ForgetPwdActivity activity);
    void inject(EditPhoneActivity activity);

    void inject(MarketingFragment fragment);

    void inject(CashierDetailsActivity activity);

    void inject(CheckInLibraryGoodsActivity activity);

    /**
     * Resolves to the imported fragments.orders class, not to the activity.fans class of the same
     * simple name listed near the top.
     */
    void inject(SaleOrderListFragment activity);

    void inject(InvitationDetailsActivity invitationDetailsActivity);

    void inject(NewPutLibraryActivity newPutLibraryActivity);

    void inject(InvitationLetterActivity invitationLetterActivity);

    void inject(PutLibraryMenuActivity putLibraryMenuActivity);

    /**
     * A fragment referenced as BaseFragment, including this inside BaseFragment's own code, lands
     * here rather than on a subclass overload.
     */
    void inject(BaseFragment fragment);






    void inject(MainActivity activity);
    void inject(GoosTypesGoodsListActivity activity);
    void inject(EvaluationFragment evaluationFragment);
    void inject(ShouhouFragment shouhouFragment);
    /**
     * Same rule for activities: an argument statically typed BaseActivity selects this overload
     * even when a listed subclass overload exists for the runtime object.
     */
    void inject(BaseActivity baseActivity);
    void inject(ShopManagerActivity shopManagerActivity);
    void inject(QiankuanFragment qiankuanFragment);
    void inject(ShopNoticeActivity shopNoticeActivity);

    void inject(CommonTypeFragment activity);
}
