/*
 * Builds a single set of shared services in initialize and hands them to the app's activities,
 * fragments, dialogs, an adapter and a view model. The chain starts with a Gson, two DaoSessions
 * and the LoginUser read through the first session. Two interceptors are made from that user, and
 * on top of them sit a ShopApi, a UserApi and a GoodsRepository over the ShopApi, each cached by
 * DaoSession-independent DoubleCheck providers. Each public inject overload forwards to a private
 * helper that reads the providers its target needs and passes each value to that type's static
 * setter helper. UploadApi and VisitorGuard are the exceptions: provideApiClient and
 * provideSessionState build a new object on every call and fill it from the cached providers. A
 * component can only be obtained through Builder, which requires an AppModule.
 */
package com.selrilix.shops;

import com.google.gson.Gson;
import com.selrilix.shops.activity.GuideActivity;
import com.selrilix.shops.activity.GuideUserSetter;
import com.selrilix.shops.activity.cashier.cashierchange.CashierDetailsActivity;
import com.selrilix.shops.activity.cashier.cashierchange.CashierDetailsSetters;
import com.selrilix.shops.activity.cashier.cashierchange.CashierGoodsFragment;
import com.selrilix.shops.activity.cashier.cashierchange.CashierGoodsFragmentInjector;
import com.selrilix.shops.activity.cashier.cashierchange.CashierRecordActivity;
import com.selrilix.shops.activity.cashier.cashierchange.CashierRecordActivityInjector;
import com.selrilix.shops.activity.cashier.cashierchange.CashierStandActivity;
import com.selrilix.shops.activity.cashier.cashierchange.CashierStandActivityInjector;
import com.selrilix.shops.activity.cashier.cashierchange.StatementActivity;
import com.selrilix.shops.activity.cashier.cashierchange.StatementActivityInjector;
import com.selrilix.shops.activity.cashier.cashierchange.StatementForQiankuanActivity;
import com.selrilix.shops.activity.cashier.cashierchange.StatementForQiankuanActivityInjector;
import com.selrilix.shops.activity.fans.vipmanager.VipCreateMsgActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipCreateMsgInjector;
import com.selrilix.shops.activity.fans.vipmanager.VipDetailMsgActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipDetailMsgInjector;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerInjector;
import com.selrilix.shops.activity.fans.vipmanager.VipOrderInfoActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipOrderInfoInjector;
import com.selrilix.shops.activity.fans.vipmanager.VipStored.RechargeCardActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipStored.RechargeCardInjector;
import com.selrilix.shops.activity.fans.vipmanager.invitationletter.InvitationDetailsActivity;
import com.selrilix.shops.activity.fans.vipmanager.invitationletter.InvitationDetailsInjector;
import com.selrilix.shops.activity.fans.vipmanager.invitationletter.InvitationLetterActivity;
import com.selrilix.shops.activity.fans.vipmanager.invitationletter.InvitationLetterInjector;
import com.selrilix.shops.activity.fans.vipmanager.vipphonebook.AddVipActivity;
import com.selrilix.shops.activity.fans.vipmanager.vipphonebook.AddVipInjector;
import com.selrilix.shops.activity.myshopingmall.goods.AddNewGoodsActivity;
import com.selrilix.shops.activity.myshopingmall.goods.AddNewGoodsInjector;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsActivityInjector;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesActivityInjector;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesGoodsListActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesGoodsListActivityInjector;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesManagerActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesManagerActivityInjector;
import com.selrilix.shops.activity.myshopingmall.ordermanager.After_sale_order_solution_detailActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.AfterSaleSolutionDetailInjector;
import com.selrilix.shops.activity.myshopingmall.ordermanager.ChangePriceActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.ChangePriceInjector;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderActivityInjector;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderCompleteCloseDetailActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderCompleteCloseDetailInjector;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderSaleMemberActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderSaleMemberInjector;
import com.selrilix.shops.activity.myshopingmall.ordermanager.SendGoodsActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.SendGoodsInjector;
import com.selrilix.shops.activity.myshopingmall.shopmanager.IdentityMsgActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.IdentityMsgFieldSetter;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopManagerActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopManagerFieldSetter;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopMsgFieldSetter;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopNoticeActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopNoticeFieldSetter;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopPhotoFieldSetter;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopPhotoOrLicenseActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopRemarkActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopRemarkFieldSetter;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopmsgActivity;
import com.selrilix.shops.activity.personal.setting.SettingActivity;
import com.selrilix.shops.activity.personal.setting.SettingActivityAccessor;
import com.selrilix.shops.activity.store.localinventory.CheckInLibraryGoodsActivity;
import com.selrilix.shops.activity.store.localinventory.CheckInLibraryGoodsInjector;
import com.selrilix.shops.activity.store.localinventory.GoodsDetailsActivity;
import com.selrilix.shops.activity.store.localinventory.GoodsDetailsInjector;
import com.selrilix.shops.activity.store.localinventory.InventoryDetailsActivity;
import com.selrilix.shops.activity.store.localinventory.InventoryDetailsInjector;
import com.selrilix.shops.activity.store.localinventory.LocalInventoryActivity;
import com.selrilix.shops.activity.store.localinventory.LocalInventoryInjector;
import com.selrilix.shops.activity.store.localinventory.NewPdActivity;
import com.selrilix.shops.activity.store.localinventory.NewPdInjector;
import com.selrilix.shops.activity.store.localinventory.NewPdNextActivity;
import com.selrilix.shops.activity.store.localinventory.NewPdNextInjector;
import com.selrilix.shops.activity.store.localinventory.NewPutLibraryActivity;
import com.selrilix.shops.activity.store.localinventory.NewPutLibraryInjector;
import com.selrilix.shops.activity.store.localinventory.PutLibraryMenuActivity;
import com.selrilix.shops.activity.store.localinventory.PutLibraryMenuInjector;
import com.selrilix.shops.activity.store.localinventory.ScreeningActivity;
import com.selrilix.shops.activity.store.localinventory.ScreeningInjector;
import com.selrilix.shops.activity.store.salemanager.MySalesListActivity;
import com.selrilix.shops.activity.store.salemanager.MySalesListActivityInjector;
import com.selrilix.shops.activity.store.salemanager.SalesEditActivity;
import com.selrilix.shops.activity.store.salemanager.SalesEditActivityInjector;
import com.selrilix.shops.adapter.OrderAdapterUserSetter;
import com.selrilix.shops.adapter.OrderListAdapter3;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.SignInterceptor;
import com.selrilix.shops.api.TokenInterceptor;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.api.UploadApiFactory;
import com.selrilix.shops.api.UploadApiHelper;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.dialog.NoTeamHintDialog;
import com.selrilix.shops.dialog.NoTeamHintDialogInjector;
import com.selrilix.shops.fragments.goods.GoodsListFragment;
import com.selrilix.shops.fragments.goods.GoodsListFragmentInjector;
import com.selrilix.shops.fragments.orders.EvaluationFragment;
import com.selrilix.shops.fragments.orders.FinishedOrdersFragment;
import com.selrilix.shops.fragments.orders.FinishedOrdersInjector;
import com.selrilix.shops.fragments.orders.FragmentFieldInjector;
import com.selrilix.shops.fragments.orders.OngoingFragmentInjector;
import com.selrilix.shops.fragments.orders.QiankuanFragment;
import com.selrilix.shops.fragments.orders.QiankuanFragmentInjector;
import com.selrilix.shops.fragments.orders.SaleMemberOngoingFragment;
import com.selrilix.shops.fragments.orders.SaleOrderListFragment;
import com.selrilix.shops.fragments.orders.SaleOrderListFragmentInjector;
import com.selrilix.shops.fragments.orders.ShouhouFragment;
import com.selrilix.shops.fragments.orders.ShouhouFragmentInjector;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.repository.GoodsRepository;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.MainActivityInjector;
import com.selrilix.shops.teashops.activity.EditPhoneActivity;
import com.selrilix.shops.teashops.activity.EditPhoneInjector;
import com.selrilix.shops.teashops.activity.FansActivity;
import com.selrilix.shops.teashops.activity.FansInjector;
import com.selrilix.shops.teashops.activity.ForgetPwdActivity;
import com.selrilix.shops.teashops.activity.ForgetPwdInjector;
import com.selrilix.shops.teashops.activity.HeadLineActivity;
import com.selrilix.shops.teashops.activity.HeadLineInjector;
import com.selrilix.shops.teashops.activity.MultiGoodsActivity;
import com.selrilix.shops.teashops.activity.MultiGoodsInjector;
import com.selrilix.shops.teashops.activity.OrderAllActivity;
import com.selrilix.shops.teashops.activity.OrderAllInjector;
import com.selrilix.shops.teashops.activity.PosterDetailActivity;
import com.selrilix.shops.teashops.activity.PosterDetailInjector;
import com.selrilix.shops.teashops.activity.PosterTsActivity;
import com.selrilix.shops.teashops.activity.PosterTsInjector;
import com.selrilix.shops.teashops.activity.RecommendGoodActivity;
import com.selrilix.shops.teashops.activity.RecommendGoodInjector;
import com.selrilix.shops.teashops.activity.RegisterActivity;
import com.selrilix.shops.teashops.activity.RegisterInjector;
import com.selrilix.shops.teashops.activity.SellerShowActivity;
import com.selrilix.shops.teashops.activity.SellerShowInjector;
import com.selrilix.shops.teashops.activity.SignInActivity;
import com.selrilix.shops.teashops.activity.SignInInjector;
import com.selrilix.shops.teashops.activity.StaffSelectActivity;
import com.selrilix.shops.teashops.activity.StaffSelectInjector;
import com.selrilix.shops.teashops.activity.TeamCreate1Activity;
import com.selrilix.shops.teashops.activity.TeamCreate1Injector;
import com.selrilix.shops.teashops.activity.TeamCreate2Activity;
import com.selrilix.shops.teashops.activity.TeamCreate2Injector;
import com.selrilix.shops.teashops.activity.TeamJoin1Activity;
import com.selrilix.shops.teashops.activity.WebViewActivity;
import com.selrilix.shops.teashops.activity.WebViewInjector;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.fragment.CaptchaLoginFieldSetter;
import com.selrilix.shops.teashops.fragment.CaptchaLoginFragment;
import com.selrilix.shops.teashops.fragment.CommonTypeFieldSetter;
import com.selrilix.shops.teashops.fragment.CommonTypeFragment;
import com.selrilix.shops.teashops.fragment.GoodsMultiFragment;
import com.selrilix.shops.teashops.fragment.GoodsMultiFragmentInjector;
import com.selrilix.shops.teashops.fragment.HomePageFieldSetter;
import com.selrilix.shops.teashops.fragment.HomePageFragment;
import com.selrilix.shops.teashops.fragment.InteractionFieldSetter;
import com.selrilix.shops.teashops.fragment.InteractionFragment;
import com.selrilix.shops.teashops.fragment.InvitePosterFieldSetter;
import com.selrilix.shops.teashops.fragment.InvitePosterFragment;
import com.selrilix.shops.teashops.fragment.MarketingFieldSetter;
import com.selrilix.shops.teashops.fragment.MarketingFragment;
import com.selrilix.shops.teashops.fragment.MineFieldSetter;
import com.selrilix.shops.teashops.fragment.MineFragment;
import com.selrilix.shops.teashops.fragment.PwLoginFragment;
import com.selrilix.shops.teashops.fragment.PwLoginFragmentInjector;
import com.selrilix.shops.teashops.fragment.ShopFragment;
import com.selrilix.shops.teashops.fragment.ShopFragmentInjector;
import com.selrilix.shops.ui.base.BaseActivity;
import com.selrilix.shops.ui.base.BaseActivityInjector;
import com.selrilix.shops.ui.base.BaseActivityLegacyInjector;
import com.selrilix.shops.ui.base.BaseDialogFragment;
import com.selrilix.shops.ui.base.BaseFragment;
import com.selrilix.shops.ui.base.BaseFragment2;
import com.selrilix.shops.ui.base.BaseViewModel;
import com.selrilix.shops.ui.base.FragmentInjector;
import com.selrilix.shops.ui.base.RepositoryInjector;
import com.selrilix.shops.ui.base.ServiceInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Java picks the inject overload from the argument's static type at compile time. Passing a
 * SignInActivity through a BaseActivity reference therefore runs injectBaseActivity and leaves the
 * fields that only injectSignInActivity sets untouched.
 */
public final class DaggerAppComponent implements ActivityInjector {
  /**
   * Cached LoginUser built from greenClientProvider. Most helpers read it, and because DoubleCheck
   * keeps the first result, every one of them receives the same LoginUser instance for the life of
   * this component.
   */
  private Provider<LoginUser> loginUserProvider;
  /**
   * Read only once, while the LoginUser is first built. It is never handed to a screen; screens
   * that take a DaoSession receive greenStoreProvider's session instead.
   */
  private Provider<DaoSession> greenClientProvider;
  /**
   * Cached TokenInterceptor made from the LoginUser. It reaches callers only as an input to
   * apiRetrofitProvider, so it sits behind the UserApi and not behind the ShopApi or any
   * UploadApi.
   */
  private Provider<TokenInterceptor> apiHelperProvider;
  /**
   * Cached SignInterceptor made from the LoginUser. It feeds retrofitProvider and every
   * provideRetrofit call, and the two login fragments receive this very instance directly.
   */
  private Provider<SignInterceptor> interceptorProvider;
  /**
   * Retrofit for the ShopApi, built from Gson and the SignInterceptor. It is not wrapped in
   * DoubleCheck, but its only reader is the cached requestServiceProvider, so it is asked for once
   * per component.
   */
  private Provider<Retrofit> retrofitProvider;
  /**
   * Cached ShopApi. It is the API service most helpers hand out, and it is also the input of
   * goodsRepositoryProvider.
   */
  private Provider<ShopApi> requestServiceProvider;
  /**
   * Retrofit for the UserApi, built from Gson and the TokenInterceptor. Like retrofitProvider it
   * is unscoped, and it is read only through the cached dataServiceProvider.
   */
  private Provider<Retrofit> apiRetrofitProvider;
  /**
   * Cached UserApi, handed to the sign-in, register, forget-password, edit-phone, setting and main
   * screens and to both login fragments.
   */
  private Provider<UserApi> dataServiceProvider;
  /**
   * Cached GoodsRepository created over requestServiceProvider, so it is built on the component's
   * one ShopApi.
   */
  private Provider<GoodsRepository> goodsRepositoryProvider;
  /**
   * Cached DaoSession from ProvideWritableSessionFactory. This is the session given to screens,
   * and it is kept apart from the one the LoginUser is read through.
   */
  private Provider<DaoSession> greenStoreProvider;
  /**
   * Cached Gson used by both Retrofit chains and by every Retrofit that provideRetrofit builds.
   */
  private Provider<Gson> gsonProvider;
  /**
   * Kept after construction because provideRetrofit passes it to
   * ProvideRetrofitFactory.provideApiRetrofit on each call. All other module use happens once,
   * inside initialize.
   */
  private final AppModule appModule;

  /**
   * Gives a BaseFragment the LoginUser, ShopApi and GoodsRepository trio that the other base
   * classes also get, here through BaseActivityLegacyInjector. Each get() returns the
   * component-wide cached instance, so injecting many new fragments never creates extra services.
   */
  private BaseFragment injectBaseComponentB(BaseFragment baseComponentB) {
    BaseActivityLegacyInjector.setLoginUser(baseComponentB, loginUserProvider.get());
    BaseActivityLegacyInjector.setApiService(baseComponentB, requestServiceProvider.get());
    BaseActivityLegacyInjector.setGoodsRepository(baseComponentB, goodsRepositoryProvider.get());
    return baseComponentB;
  }

  /**
   * Besides the user, the fragment gets the UserApi, the writable DaoSession and the
   * SignInterceptor itself. That interceptor is the same cached object passed into the ShopApi's
   * Retrofit and into each upload Retrofit, whichever of these reads happens first.
   */
  private PwLoginFragment injectPwLoginFragment(PwLoginFragment pwLoginFragment) {
    PwLoginFragmentInjector.setLoginUser(pwLoginFragment, loginUserProvider.get());
    PwLoginFragmentInjector.setAuthApi(pwLoginFragment, dataServiceProvider.get());
    PwLoginFragmentInjector.setGreen(pwLoginFragment, greenStoreProvider.get());
    PwLoginFragmentInjector.setAuthStore(pwLoginFragment, interceptorProvider.get());
    return pwLoginFragment;
  }

  /**
   * Same trio as injectBaseComponentB, set through FragmentInjector for dialog fragments.
   */
  private BaseDialogFragment injectBaseComponentD(BaseDialogFragment baseComponentD) {
    FragmentInjector.setLoginUser(baseComponentD, loginUserProvider.get());
    FragmentInjector.setApiService(baseComponentD, requestServiceProvider.get());
    FragmentInjector.setGoodsRepository(baseComponentD, goodsRepositoryProvider.get());
    return baseComponentD;
  }

  /**
   * Same trio again, set through ServiceInjector for BaseFragment2.
   */
  private BaseFragment2 injectBaseComponentF(BaseFragment2 baseComponentF) {
    ServiceInjector.setLoginUser(baseComponentF, loginUserProvider.get());
    ServiceInjector.setApiService(baseComponentF, requestServiceProvider.get());
    ServiceInjector.setGoodsRepository(baseComponentF, goodsRepositoryProvider.get());
    return baseComponentF;
  }

  /**
   * A view model gets only the GoodsRepository, with no user and no API service. Any call to the
   * server must therefore go through the repository's own ShopApi.
   */
  private BaseViewModel injectBaseComponentI(BaseViewModel baseComponentI) {
    RepositoryInjector.setGoodsRepository(baseComponentI, goodsRepositoryProvider.get());
    return baseComponentI;
  }

  /**
   * Receives the same four values as injectPwLoginFragment in a different order. Because each
   * value comes from its own cached provider, changing the read order does not change which
   * instances are handed over.
   */
  private CaptchaLoginFragment injectCaptchaLoginFragment(
      CaptchaLoginFragment captchaLoginFragment) {
    CaptchaLoginFieldSetter.injectLoginUser(captchaLoginFragment, loginUserProvider.get());
    CaptchaLoginFieldSetter.injectApiHelper(captchaLoginFragment, dataServiceProvider.get());
    CaptchaLoginFieldSetter.injectApiClient(captchaLoginFragment, interceptorProvider.get());
    CaptchaLoginFieldSetter.injectComponent(captchaLoginFragment, greenStoreProvider.get());
    return captchaLoginFragment;
  }

  /**
   * Each public inject overload forwards to its private helper and ignores the result. The helper
   * returns the same object it was given, so nothing is lost.
   */
  @Override
  public void inject(BaseFragment o) {
    injectBaseComponentB(o);
  }

  @Override
  public void inject(EvaluationFragment o) {
    injectEvaluationFragment(o);
  }

  /**
   * Reaches injectQiankuanFragment, which is declared further down. Helpers and overloads are not
   * grouped in this class, so search by type name when changing one.
   */
  @Override
  public void inject(QiankuanFragment o) {
    injectQiankuanFragment(o);
  }

  @Override
  public void inject(CaptchaLoginFragment captchaLoginFragment) {
    injectCaptchaLoginFragment(captchaLoginFragment);
  }

  @Override
  public void inject(PwLoginFragment pwLoginFragment) {
    injectPwLoginFragment(pwLoginFragment);
  }

  /**
   * Sets only the LoginUser; this fragment gets no API service from the component.
   */
  private InvitePosterFragment injectInvitePosterFragment(
      InvitePosterFragment invitePosterFragment) {
    InvitePosterFieldSetter.injectLoginUser(invitePosterFragment, loginUserProvider.get());
    return invitePosterFragment;
  }

  @Override
  public void inject(MineFragment o) {
    injectMineFragment(o);
  }

  @Override
  public void inject(InvitePosterFragment invitePosterFragment) {
    injectInvitePosterFragment(invitePosterFragment);
  }

  /**
   * Builds a new VisitorGuard on every call instead of caching one. For example, injecting
   * MainActivity and then HomePageFragment yields two distinct guards that both hold the one
   * cached LoginUser.
   */
  public VisitorGuard provideSessionState() {
    return injectSessionState(VisitorGuardFactory.create());
  }

  @Override
  public void inject(InteractionFragment interactionFragment) {
    injectInteractionFragment(interactionFragment);
  }

  /**
   * Sets only the LoginUser, through the helper's single inject method.
   */
  private OrderSaleMemberActivity injectOrderSaleMemberActivity(
      OrderSaleMemberActivity orderSaleMemberActivity) {
    OrderSaleMemberInjector.inject(orderSaleMemberActivity, loginUserProvider.get());
    return orderSaleMemberActivity;
  }

  @Override
  public void inject(OrderSaleMemberActivity o) {
    injectOrderSaleMemberActivity(o);
  }

  /**
   * User plus ShopApi, without an upload client.
   */
  private GoodsListFragment injectGoodsListFragment(GoodsListFragment goodsListFragment) {
    GoodsListFragmentInjector.setLoginUser(goodsListFragment, loginUserProvider.get());
    GoodsListFragmentInjector.setShopApi(goodsListFragment, requestServiceProvider.get());
    return goodsListFragment;
  }

  @Override
  public void inject(GoodsListFragment o) {
    injectGoodsListFragment(o);
  }

  /**
   * User plus ShopApi, through QiankuanFragmentInjector's setUser and setApiService.
   */
  private QiankuanFragment injectQiankuanFragment(QiankuanFragment qiankuanFragment) {
    QiankuanFragmentInjector.setUser(qiankuanFragment, loginUserProvider.get());
    QiankuanFragmentInjector.setApiService(qiankuanFragment, requestServiceProvider.get());
    return qiankuanFragment;
  }

  /**
   * Serves the fragments.orders SaleOrderListFragment. A same-named class in activity.fans has its
   * own overload near the end of the class.
   */
  private SaleOrderListFragment injectSaleOrderListFragment(SaleOrderListFragment saleOrderListFragment) {
    SaleOrderListFragmentInjector.setUser(saleOrderListFragment, loginUserProvider.get());
    SaleOrderListFragmentInjector.setApiService(saleOrderListFragment, requestServiceProvider.get());
    return saleOrderListFragment;
  }

  /**
   * This screen receives only the ShopApi, through a single inject call, and no LoginUser.
   */
  private After_sale_order_solution_detailActivity injectAfterSaleOrderSolutionDetailActivity(
      After_sale_order_solution_detailActivity afterSaleOrderSolutionDetailActivity) {
    AfterSaleSolutionDetailInjector.inject(afterSaleOrderSolutionDetailActivity, requestServiceProvider.get());
    return afterSaleOrderSolutionDetailActivity;
  }

  /**
   * Also receives a freshly built VisitorGuard from provideSessionState, not one shared with
   * MainActivity or the other fragments that take a guard.
   */
  private HomePageFragment injectHomePageFragment(HomePageFragment homePageFragment) {
    HomePageFieldSetter.injectLoginUser(homePageFragment, loginUserProvider.get());
    HomePageFieldSetter.injectApiService(homePageFragment, requestServiceProvider.get());
    HomePageFieldSetter.injectLoginGuard(homePageFragment, provideSessionState());
    return homePageFragment;
  }

  @Override
  public void inject(HomePageFragment o) {
    injectHomePageFragment(o);
  }

  /**
   * User plus ShopApi, through ShouhouFragmentInjector.
   */
  private ShouhouFragment injectShouhouFragment(ShouhouFragment shouhouFragment) {
    ShouhouFragmentInjector.setUser(shouhouFragment, loginUserProvider.get());
    ShouhouFragmentInjector.setApiService(shouhouFragment, requestServiceProvider.get());
    return shouhouFragment;
  }

  /**
   * Sets only the LoginUser, so this activity receives no API service from the component.
   */
  private GoodsActivity injectGoodsActivity(GoodsActivity goodsActivity) {
    GoodsActivityInjector.setLoginUser(goodsActivity, loginUserProvider.get());
    return goodsActivity;
  }

  @Override
  public void inject(GoodsActivity o) {
    injectGoodsActivity(o);
  }

  /**
   * Three-value screens get the ShopApi, the LoginUser and an UploadApi from provideApiClient. The
   * UploadApi is built per injection, so each injected screen owns its own upload client and its
   * own Retrofit.
   */
  private PutLibraryMenuActivity injectPutLibraryMenuActivity(
      PutLibraryMenuActivity putLibraryMenuActivity) {
    PutLibraryMenuInjector.injectApiService(putLibraryMenuActivity, requestServiceProvider.get());
    PutLibraryMenuInjector.injectLoginUser(putLibraryMenuActivity, loginUserProvider.get());
    PutLibraryMenuInjector.injectCommonApi(putLibraryMenuActivity, provideApiClient());
    return putLibraryMenuActivity;
  }

  @Override
  public void inject(PutLibraryMenuActivity o) {
    injectPutLibraryMenuActivity(o);
  }

  /**
   * Settings receive the UserApi rather than the ShopApi, together with the writable DaoSession.
   */
  private SettingActivity injectSettingActivity(SettingActivity settingActivity) {
    SettingActivityAccessor.setLoginUser(settingActivity, loginUserProvider.get());
    SettingActivityAccessor.setApiService(settingActivity, dataServiceProvider.get());
    SettingActivityAccessor.setDaoSession(settingActivity, greenStoreProvider.get());
    return settingActivity;
  }

  @Override
  public void inject(SettingActivity o) {
    injectSettingActivity(o);
  }

  /**
   * User plus ShopApi for the completed or closed order detail screen.
   */
  private OrderCompleteCloseDetailActivity injectOrderCompleteCloseDetailActivity(
      OrderCompleteCloseDetailActivity orderCompleteCloseDetailActivity) {
    OrderCompleteCloseDetailInjector.injectLoginUser(orderCompleteCloseDetailActivity, loginUserProvider.get());
    OrderCompleteCloseDetailInjector.injectApiService(orderCompleteCloseDetailActivity, requestServiceProvider.get());
    return orderCompleteCloseDetailActivity;
  }

  @Override
  public void inject(CommonTypeFragment commonTypeFragment) {
    injectCommonTypeFragment(commonTypeFragment);
  }

  /**
   * User plus ShopApi; unlike the home, marketing and interaction fragments, no VisitorGuard is
   * set here.
   */
  private CommonTypeFragment injectCommonTypeFragment(CommonTypeFragment commonTypeFragment) {
    CommonTypeFieldSetter.injectLoginUser(commonTypeFragment, loginUserProvider.get());
    CommonTypeFieldSetter.injectApiService(commonTypeFragment, requestServiceProvider.get());
    return commonTypeFragment;
  }

  /**
   * User plus ShopApi, without an UploadApi, unlike the other local inventory screens that also
   * call provideApiClient.
   */
  private CheckInLibraryGoodsActivity injectCheckInLibraryGoodsActivity(
      CheckInLibraryGoodsActivity checkInLibraryGoodsActivity) {
    CheckInLibraryGoodsInjector.injectLoginUser(checkInLibraryGoodsActivity, loginUserProvider.get());
    CheckInLibraryGoodsInjector.injectApiService(checkInLibraryGoodsActivity, requestServiceProvider.get());
    return checkInLibraryGoodsActivity;
  }

  @Override
  public void inject(MarketingFragment o) {
    injectMarketingFragment(o);
  }

  @Override
  public void inject(StaffSelectActivity o) {
    injectStaffSelectActivity(o);
  }

  @Override
  public void inject(SendGoodsActivity o) {
    injectSendGoodsActivity(o);
  }

  /**
   * setApiResponse is handed the UploadApi from provideApiClient, while setApiClient gets the
   * ShopApi. Go by the provider on each line, not the setter name.
   */
  private ShopmsgActivity injectShopmsgActivity(ShopmsgActivity shopmsgActivity) {
    ShopMsgFieldSetter.setApiClient(shopmsgActivity, requestServiceProvider.get());
    ShopMsgFieldSetter.setLoginUser(shopmsgActivity, loginUserProvider.get());
    ShopMsgFieldSetter.setApiResponse(shopmsgActivity, provideApiClient());
    return shopmsgActivity;
  }

  @Override
  public void inject(ShopmsgActivity o) {
    injectShopmsgActivity(o);
  }

  /**
   * The only API value here is an UploadApi, passed to a setter named for a shop API; no ShopApi
   * from requestServiceProvider is set.
   */
  private SellerShowActivity injectSellerShowActivity(SellerShowActivity sellerShowActivity) {
    SellerShowInjector.injectLoginUser(sellerShowActivity, loginUserProvider.get());
    SellerShowInjector.injectShopApi(sellerShowActivity, provideApiClient());
    return sellerShowActivity;
  }

  @Override
  public void inject(SellerShowActivity o) {
    injectSellerShowActivity(o);
  }

  /**
   * Sets only the ShopApi; the LoginUser is not set on this activity.
   */
  private NewPdActivity injectNewPdActivity(NewPdActivity newPdActivity) {
    NewPdInjector.injectApiService(newPdActivity, requestServiceProvider.get());
    return newPdActivity;
  }

  /**
   * Same three values as injectShopmsgActivity: an UploadApi through setApiResponse and the
   * ShopApi through setApiClient.
   */
  private ShopPhotoOrLicenseActivity injectShopPhotoOrLicenseActivity(
      ShopPhotoOrLicenseActivity shopPhotoOrLicenseActivity) {
    ShopPhotoFieldSetter.setLoginUser(shopPhotoOrLicenseActivity, loginUserProvider.get());
    ShopPhotoFieldSetter.setApiClient(shopPhotoOrLicenseActivity, requestServiceProvider.get());
    ShopPhotoFieldSetter.setApiResponse(shopPhotoOrLicenseActivity, provideApiClient());
    return shopPhotoOrLicenseActivity;
  }

  /**
   * Sets only the LoginUser.
   */
  private MultiGoodsActivity injectMultiGoodsActivity(MultiGoodsActivity multiGoodsActivity) {
    MultiGoodsInjector.injectLoginUser(multiGoodsActivity, loginUserProvider.get());
    return multiGoodsActivity;
  }

  @Override
  public void inject(MultiGoodsActivity o) {
    injectMultiGoodsActivity(o);
  }

  /**
   * User plus ShopApi through RechargeCardInjector's setters.
   */
  private RechargeCardActivity injectRechargeCardActivity(
      RechargeCardActivity rechargeCardActivity) {
    RechargeCardInjector.setLoginUser(rechargeCardActivity, loginUserProvider.get());
    RechargeCardInjector.setApiService(rechargeCardActivity, requestServiceProvider.get());
    return rechargeCardActivity;
  }

  /**
   * User plus ShopApi, the latter through injectApi.
   */
  private OrderAllActivity injectOrderAllActivity(OrderAllActivity orderAllActivity) {
    OrderAllInjector.injectLoginUser(orderAllActivity, loginUserProvider.get());
    OrderAllInjector.injectApi(orderAllActivity, requestServiceProvider.get());
    return orderAllActivity;
  }

  @Override
  public void inject(ShopNoticeActivity o) {
    injectShopNoticeActivity(o);
  }

  /**
   * ShopApi, LoginUser and a new UploadApi. injectCommonApi is the setter that receives the
   * UploadApi.
   */
  private GoodsDetailsActivity injectGoodsDetailsActivity(
      GoodsDetailsActivity goodsDetailsActivity) {
    GoodsDetailsInjector.injectApiService(goodsDetailsActivity, requestServiceProvider.get());
    GoodsDetailsInjector.injectLoginUser(goodsDetailsActivity, loginUserProvider.get());
    GoodsDetailsInjector.injectCommonApi(goodsDetailsActivity, provideApiClient());
    return goodsDetailsActivity;
  }

  /**
   * Each call creates an UploadApi with UploadApiFactory.create and passes it through
   * injectUploadApi, so nothing is cached here. A screen injected twice gets a second UploadApi
   * and a second Retrofit, though Gson and the SignInterceptor inside them stay the shared cached
   * instances.
   */
  public UploadApi provideApiClient() {
    return injectUploadApi(UploadApiFactory.create());
  }

  /**
   * setVipApi gets the ShopApi and setShopApi gets the UploadApi. The helper names do not follow
   * the types, so check the provider on each line before reordering or renaming.
   */
  private VipManagerActivity injectVipManagerActivity(VipManagerActivity vipManagerActivity) {
    VipManagerInjector.setVipApi(vipManagerActivity, requestServiceProvider.get());
    VipManagerInjector.setLoginUser(vipManagerActivity, loginUserProvider.get());
    VipManagerInjector.setShopApi(vipManagerActivity, provideApiClient());
    return vipManagerActivity;
  }

  @Override
  public void inject(TeamCreate2Activity o) {
    injectTeamCreate2Activity(o);
  }

  @Override
  public void inject(PosterTsActivity o) {
    injectPosterTsActivity(o);
  }

  /**
   * Sets only the ShopApi, like injectNewPdActivity.
   */
  private NewPdNextActivity injectNewPdNextActivity(NewPdNextActivity newPdNextActivity) {
    NewPdNextInjector.injectApiService(newPdNextActivity, requestServiceProvider.get());
    return newPdNextActivity;
  }

  @Override
  public void inject(GoodsMultiFragment o) {
    injectGoodsMultiFragment(o);
  }

  /**
   * Sets only the ShopApi; no LoginUser is set.
   */
  private PosterTsActivity injectPosterTsActivity(PosterTsActivity posterTsActivity) {
    PosterTsInjector.injectApi(posterTsActivity, requestServiceProvider.get());
    return posterTsActivity;
  }

  /**
   * injectRequestHelper receives the UploadApi; injectApiService receives the ShopApi.
   */
  private StatementActivity injectStatementActivity(StatementActivity statementActivity) {
    StatementActivityInjector.injectApiService(statementActivity, requestServiceProvider.get());
    StatementActivityInjector.injectLoginUser(statementActivity, loginUserProvider.get());
    StatementActivityInjector.injectRequestHelper(statementActivity, provideApiClient());
    return statementActivity;
  }

  @Override
  public void inject(StatementActivity o) {
    injectStatementActivity(o);
  }

  @Override
  public void inject(BaseDialogFragment o) {
    injectBaseComponentD(o);
  }

  /**
   * Sets only the ShopApi, through OngoingFragmentInjector; no LoginUser is set.
   */
  private SaleMemberOngoingFragment injectSaleMemberOngoingFragment(
      SaleMemberOngoingFragment saleMemberOngoingFragment) {
    OngoingFragmentInjector.setApiService(saleMemberOngoingFragment, requestServiceProvider.get());
    return saleMemberOngoingFragment;
  }

  @Override
  public void inject(SaleMemberOngoingFragment o) {
    injectSaleMemberOngoingFragment(o);
  }

  @Override
  public void inject(NoTeamHintDialog o) {
    injectNoTeamHintDialog(o);
  }

  /**
   * Same pattern as the other inventory screens: ShopApi, LoginUser and a per-injection UploadApi
   * through injectCommonApi.
   */
  private ScreeningActivity injectScreeningActivity(ScreeningActivity screeningActivity) {
    ScreeningInjector.injectApiService(screeningActivity, requestServiceProvider.get());
    ScreeningInjector.injectLoginUser(screeningActivity, loginUserProvider.get());
    ScreeningInjector.injectCommonApi(screeningActivity, provideApiClient());
    return screeningActivity;
  }

  @Override
  public void inject(ScreeningActivity o) {
    injectScreeningActivity(o);
  }

  /**
   * Identity is the only screen here that takes an UploadApi and the writable DaoSession together,
   * along with the ShopApi and the user.
   */
  private IdentityMsgActivity injectIdentityMsgActivity(IdentityMsgActivity identityMsgActivity) {
    IdentityMsgFieldSetter.setShopApi(identityMsgActivity, requestServiceProvider.get());
    IdentityMsgFieldSetter.setLoginUser(identityMsgActivity, loginUserProvider.get());
    IdentityMsgFieldSetter.setUploadApi(identityMsgActivity, provideApiClient());
    IdentityMsgFieldSetter.setGreenConfig(identityMsgActivity, greenStoreProvider.get());
    return identityMsgActivity;
  }

  /**
   * User plus ShopApi for the web view screen.
   */
  private WebViewActivity injectWebViewActivity(WebViewActivity webViewActivity) {
    WebViewInjector.injectLoginUser(webViewActivity, loginUserProvider.get());
    WebViewInjector.injectApi(webViewActivity, requestServiceProvider.get());
    return webViewActivity;
  }

  @Override
  public void inject(ShouhouFragment o) {
    injectShouhouFragment(o);
  }

  /**
   * Like injectHomePageFragment, this fragment receives its own new VisitorGuard, not one shared
   * with the other guard-holding screens.
   */
  private MarketingFragment injectMarketingFragment(MarketingFragment marketingFragment) {
    MarketingFieldSetter.injectLoginUser(marketingFragment, loginUserProvider.get());
    MarketingFieldSetter.injectApiService(marketingFragment, requestServiceProvider.get());
    MarketingFieldSetter.injectLoginGuard(marketingFragment, provideSessionState());
    return marketingFragment;
  }

  @Override
  public void inject(GoosTypesGoodsListActivity o) {
    injectGoosTypesGoodsListActivity(o);
  }

  /**
   * ShopApi plus user, with no UploadApi, unlike injectGoosTypesActivity.
   */
  private GoosTypesManagerActivity injectGoosTypesManagerActivity(
      GoosTypesManagerActivity goosTypesManagerActivity) {
    GoosTypesManagerActivityInjector.setShopApi(goosTypesManagerActivity, requestServiceProvider.get());
    GoosTypesManagerActivityInjector.setLoginUser(goosTypesManagerActivity, loginUserProvider.get());
    return goosTypesManagerActivity;
  }

  /**
   * Also gets its own new VisitorGuard from provideSessionState alongside the user and ShopApi.
   */
  private InteractionFragment injectInteractionFragment(
      InteractionFragment interactionFragment) {
    InteractionFieldSetter.injectLoginUser(interactionFragment, loginUserProvider.get());
    InteractionFieldSetter.injectApiService(interactionFragment, requestServiceProvider.get());
    InteractionFieldSetter.injectLoginGuard(interactionFragment, provideSessionState());
    return interactionFragment;
  }

  @Override
  public void inject(CheckInLibraryGoodsActivity o) {
    injectCheckInLibraryGoodsActivity(o);
  }

  @Override
  public void inject(InvitationLetterActivity o) {
    injectInvitationLetterActivity(o);
  }

  @Override
  public void inject(MainActivity o) {
    injectMainActivity(o);
  }

  /**
   * Sets the Retrofit first and calls initService only afterwards, so initService runs on an
   * object that already holds its Retrofit. Swapping the two lines would call it before the
   * Retrofit is set.
   */
  private UploadApi injectUploadApi(UploadApi uploadApi) {
    UploadApiHelper.setRetrofit(uploadApi, provideRetrofit());
    UploadApiHelper.initService(uploadApi);
    return uploadApi;
  }

  /**
   * Calls the module method directly with the cached Gson and SignInterceptor and bypasses
   * retrofitProvider. Nothing is cached here, so each call returns whatever the module builds for
   * that call, not the Retrofit behind the ShopApi.
   */
  private Retrofit provideRetrofit() {
    return ProvideRetrofitFactory.provideApiRetrofit(appModule, gsonProvider.get(),
        interceptorProvider.get());
  }

  /**
   * User, ShopApi and the writable DaoSession; unlike the other main tab fragments, no
   * VisitorGuard is set.
   */
  private MineFragment injectMineFragment(MineFragment mineFragment) {
    MineFieldSetter.injectLoginUser(mineFragment, loginUserProvider.get());
    MineFieldSetter.injectApiService(mineFragment, requestServiceProvider.get());
    MineFieldSetter.injectComponent(mineFragment, greenStoreProvider.get());
    return mineFragment;
  }

  @Override
  public void inject(VipManagerActivity o) {
    injectVipManagerActivity(o);
  }

  /**
   * ShopApi plus user for the goods list of a type.
   */
  private GoosTypesGoodsListActivity injectGoosTypesGoodsListActivity(
      GoosTypesGoodsListActivity goosTypesGoodsListActivity) {
    GoosTypesGoodsListActivityInjector.setShopApi(goosTypesGoodsListActivity, requestServiceProvider.get());
    GoosTypesGoodsListActivityInjector.setLoginUser(goosTypesGoodsListActivity, loginUserProvider.get());
    return goosTypesGoodsListActivity;
  }

  @Override
  public void inject(NewPdActivity o) {
    injectNewPdActivity(o);
  }

  /**
   * Same three values as injectStatementActivity, with the UploadApi going to injectRequestHelper.
   */
  private StatementForQiankuanActivity injectStatementForQiankuanActivity(
      StatementForQiankuanActivity statementForQiankuanActivity) {
    StatementForQiankuanActivityInjector.injectApiService(statementForQiankuanActivity, requestServiceProvider.get());
    StatementForQiankuanActivityInjector.injectLoginUser(statementForQiankuanActivity, loginUserProvider.get());
    StatementForQiankuanActivityInjector.injectRequestHelper(statementForQiankuanActivity, provideApiClient());
    return statementForQiankuanActivity;
  }

  @Override
  public void inject(VipDetailMsgActivity o) {
    injectVipDetailMsgActivity(o);
  }

  /**
   * Same pattern as injectVipManagerActivity: ShopApi to setVipApi and UploadApi to setShopApi.
   */
  private VipDetailMsgActivity injectVipDetailMsgActivity(VipDetailMsgActivity vipDetailMsgActivity) {
    VipDetailMsgInjector.setVipApi(vipDetailMsgActivity, requestServiceProvider.get());
    VipDetailMsgInjector.setLoginUser(vipDetailMsgActivity, loginUserProvider.get());
    VipDetailMsgInjector.setShopApi(vipDetailMsgActivity, provideApiClient());
    return vipDetailMsgActivity;
  }

  @Override
  public void inject(GoosTypesManagerActivity o) {
    injectGoosTypesManagerActivity(o);
  }

  /**
   * setGoodsApi receives the UploadApi; setShopApi receives the ShopApi.
   */
  private GoosTypesActivity injectGoosTypesActivity(GoosTypesActivity goosTypesActivity) {
    GoosTypesActivityInjector.setShopApi(goosTypesActivity, requestServiceProvider.get());
    GoosTypesActivityInjector.setLoginUser(goosTypesActivity, loginUserProvider.get());
    GoosTypesActivityInjector.setGoodsApi(goosTypesActivity, provideApiClient());
    return goosTypesActivity;
  }

  @Override
  public void inject(GoodsDetailsActivity o) {
    injectGoodsDetailsActivity(o);
  }

  /**
   * ShopApi plus user for recommended goods.
   */
  private RecommendGoodActivity injectRecommendGoodActivity(
      RecommendGoodActivity recommendGoodActivity) {
    RecommendGoodInjector.injectApi(recommendGoodActivity, requestServiceProvider.get());
    RecommendGoodInjector.injectLoginUser(recommendGoodActivity, loginUserProvider.get());
    return recommendGoodActivity;
  }

  @Override
  public void inject(RecommendGoodActivity o) {
    injectRecommendGoodActivity(o);
  }

  @Override
  public void inject(ShopRemarkActivity o) {
    injectShopRemarkActivity(o);
  }

  /**
   * User plus ShopApi, through setApiClient, with no UploadApi.
   */
  private ShopRemarkActivity injectShopRemarkActivity(ShopRemarkActivity shopRemarkActivity) {
    ShopRemarkFieldSetter.setLoginUser(shopRemarkActivity, loginUserProvider.get());
    ShopRemarkFieldSetter.setApiClient(shopRemarkActivity, requestServiceProvider.get());
    return shopRemarkActivity;
  }

  /**
   * Cashier stand gets ShopApi, user and a new UploadApi through injectRequestHelper.
   */
  private CashierStandActivity injectCashierStandActivity(CashierStandActivity cashierStandActivity) {
    CashierStandActivityInjector.injectApiService(cashierStandActivity, requestServiceProvider.get());
    CashierStandActivityInjector.injectLoginUser(cashierStandActivity, loginUserProvider.get());
    CashierStandActivityInjector.injectRequestHelper(cashierStandActivity, provideApiClient());
    return cashierStandActivity;
  }

  @Override
  public void inject(CashierStandActivity o) {
    injectCashierStandActivity(o);
  }

  @Override
  public void inject(AddVipActivity o) {
    injectAddVipActivity(o);
  }

  /**
   * Same ShopApi to setVipApi and UploadApi to setShopApi pattern as the other VIP screens.
   */
  private VipCreateMsgActivity injectVipCreateMsgActivity(VipCreateMsgActivity vipCreateMsgActivity) {
    VipCreateMsgInjector.setVipApi(vipCreateMsgActivity, requestServiceProvider.get());
    VipCreateMsgInjector.setLoginUser(vipCreateMsgActivity, loginUserProvider.get());
    VipCreateMsgInjector.setShopApi(vipCreateMsgActivity, provideApiClient());
    return vipCreateMsgActivity;
  }

  /**
   * setGoodsApi gets the UploadApi and setShopApi gets the ShopApi.
   */
  private AddNewGoodsActivity injectAddNewGoodsActivity(AddNewGoodsActivity addNewGoodsActivity) {
    AddNewGoodsInjector.setLoginUser(addNewGoodsActivity, loginUserProvider.get());
    AddNewGoodsInjector.setShopApi(addNewGoodsActivity, requestServiceProvider.get());
    AddNewGoodsInjector.setGoodsApi(addNewGoodsActivity, provideApiClient());
    return addNewGoodsActivity;
  }

  /**
   * setApiInfo receives the ShopApi; no UploadApi is set on the cashier details screen.
   */
  private CashierDetailsActivity injectCashierDetailsActivity(
      CashierDetailsActivity cashierDetailsActivity) {
    CashierDetailsSetters.setApiInfo(cashierDetailsActivity, requestServiceProvider.get());
    CashierDetailsSetters.setLoginUser(cashierDetailsActivity, loginUserProvider.get());
    return cashierDetailsActivity;
  }

  @Override
  public void inject(MySalesListActivity o) {
    injectMySalesListActivity(o);
  }

  /**
   * injectStaffApi gets the ShopApi, injectCurrentUser the LoginUser and injectAccountApi the
   * UploadApi.
   */
  private MySalesListActivity injectMySalesListActivity(MySalesListActivity mySalesListActivity) {
    MySalesListActivityInjector.injectStaffApi(mySalesListActivity, requestServiceProvider.get());
    MySalesListActivityInjector.injectCurrentUser(mySalesListActivity, loginUserProvider.get());
    MySalesListActivityInjector.injectAccountApi(mySalesListActivity, provideApiClient());
    return mySalesListActivity;
  }

  @Override
  public void inject(SalesEditActivity o) {
    injectSalesEditActivity(o);
  }

  /**
   * injectSalesApi gets the ShopApi and injectApiClient the UploadApi.
   */
  private SalesEditActivity injectSalesEditActivity(SalesEditActivity salesEditActivity) {
    SalesEditActivityInjector.injectSalesApi(salesEditActivity, requestServiceProvider.get());
    SalesEditActivityInjector.injectLoginUser(salesEditActivity, loginUserProvider.get());
    SalesEditActivityInjector.injectApiClient(salesEditActivity, provideApiClient());
    return salesEditActivity;
  }

  /**
   * User plus ShopApi, without the UploadApi the inventory menu screen gets.
   */
  private NewPutLibraryActivity injectNewPutLibraryActivity(
      NewPutLibraryActivity newPutLibraryActivity) {
    NewPutLibraryInjector.injectLoginUser(newPutLibraryActivity, loginUserProvider.get());
    NewPutLibraryInjector.injectApiService(newPutLibraryActivity, requestServiceProvider.get());
    return newPutLibraryActivity;
  }

  @Override
  public void inject(RechargeCardActivity o) {
    injectRechargeCardActivity(o);
  }

  @Override
  public void inject(TeamJoin1Activity o) {
    injectTeamJoin1Activity(o);
  }

  /**
   * Uses the same BaseActivityInjector calls as injectBaseActivity, so this activity receives
   * exactly the base trio and nothing else.
   */
  private TeamJoin1Activity injectTeamJoin1Activity(TeamJoin1Activity teamJoin1Activity) {
    BaseActivityInjector.setLoginUser(teamJoin1Activity, loginUserProvider.get());
    BaseActivityInjector.setApiService(teamJoin1Activity, requestServiceProvider.get());
    BaseActivityInjector.setGoodsRepository(teamJoin1Activity, goodsRepositoryProvider.get());
    return teamJoin1Activity;
  }

  /**
   * injectUploadRepository receives the UploadApi from provideApiClient.
   */
  private InvitationLetterActivity injectInvitationLetterActivity(
      InvitationLetterActivity invitationLetterActivity) {
    InvitationLetterInjector.injectLoginUser(invitationLetterActivity, loginUserProvider.get());
    InvitationLetterInjector.injectApiService(invitationLetterActivity, requestServiceProvider.get());
    InvitationLetterInjector.injectUploadRepository(invitationLetterActivity, provideApiClient());
    return invitationLetterActivity;
  }

  @Override
  public void inject(TeamCreate1Activity o) {
    injectTeamCreate1Activity(o);
  }

  @Override
  public void inject(SaleOrderListFragment o) {
    injectSaleOrderListFragment(o);
  }

  /**
   * The constructor is private, so a component only comes from Builder.build, which guarantees
   * that both modules are non-null before initialize runs.
   */
  private DaggerAppComponent(AppModule appModuleParam, ApiModule apiModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam, apiModuleParam);
  }

  /**
   * Each call returns a new, empty Builder, so builders never share module state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * ShopApi through injectApi plus user; the second team creation step additionally gets an
   * UploadApi.
   */
  private TeamCreate1Activity injectTeamCreate1Activity(
      TeamCreate1Activity teamCreate1Activity) {
    TeamCreate1Injector.injectApi(teamCreate1Activity, requestServiceProvider.get());
    TeamCreate1Injector.injectLoginUser(teamCreate1Activity, loginUserProvider.get());
    return teamCreate1Activity;
  }

  @Override
  public void inject(OrderListAdapter3 o) {
    injectOrderListAdapter3(o);
  }

  /**
   * The adapter receives only the LoginUser, through OrderAdapterUserSetter.
   */
  private OrderListAdapter3 injectOrderListAdapter3(OrderListAdapter3 orderListAdapter) {
    OrderAdapterUserSetter.setUser(orderListAdapter, loginUserProvider.get());
    return orderListAdapter;
  }

  /**
   * Sets only the ShopApi; no LoginUser is set.
   */
  private FinishedOrdersFragment injectFinishedOrdersFragment(FinishedOrdersFragment finishedOrdersFragment) {
    FinishedOrdersInjector.injectOrderApi(finishedOrdersFragment, requestServiceProvider.get());
    return finishedOrdersFragment;
  }

  @Override
  public void inject(OrderAllActivity o) {
    injectOrderAllActivity(o);
  }

  @Override
  public void inject(PosterDetailActivity o) {
    injectPosterDetailActivity(o);
  }

  @Override
  public void inject(InventoryDetailsActivity o) {
    injectInventoryDetailsActivity(o);
  }

  /**
   * ShopApi, user and a per-injection UploadApi through injectCommonApi.
   */
  private InventoryDetailsActivity injectInventoryDetailsActivity(
      InventoryDetailsActivity inventoryDetailsActivity) {
    InventoryDetailsInjector.injectApiService(inventoryDetailsActivity, requestServiceProvider.get());
    InventoryDetailsInjector.injectLoginUser(inventoryDetailsActivity, loginUserProvider.get());
    InventoryDetailsInjector.injectCommonApi(inventoryDetailsActivity, provideApiClient());
    return inventoryDetailsActivity;
  }

  @Override
  public void inject(ForgetPwdActivity o) {
    injectForgetPwdActivity(o);
  }

  /**
   * User plus ShopApi through injectApi.
   */
  private HeadLineActivity injectHeadLineActivity(HeadLineActivity headLineActivity) {
    HeadLineInjector.injectLoginUser(headLineActivity, loginUserProvider.get());
    HeadLineInjector.injectApi(headLineActivity, requestServiceProvider.get());
    return headLineActivity;
  }

  @Override
  public void inject(ShopPhotoOrLicenseActivity o) {
    injectShopPhotoOrLicenseActivity(o);
  }

  /**
   * Sets only the ShopApi, through the helper's single inject method.
   */
  private ChangePriceActivity injectChangePriceActivity(ChangePriceActivity changePriceActivity) {
    ChangePriceInjector.inject(changePriceActivity, requestServiceProvider.get());
    return changePriceActivity;
  }

  @Override
  public void inject(StatementForQiankuanActivity o) {
    injectStatementForQiankuanActivity(o);
  }

  @Override
  public void inject(BaseFragment2 o) {
    injectBaseComponentF(o);
  }

  /**
   * User plus ShopApi through setApiClient.
   */
  private ShopNoticeActivity injectShopNoticeActivity(ShopNoticeActivity shopNoticeActivity) {
    ShopNoticeFieldSetter.setLoginUser(shopNoticeActivity, loginUserProvider.get());
    ShopNoticeFieldSetter.setApiClient(shopNoticeActivity, requestServiceProvider.get());
    return shopNoticeActivity;
  }

  @Override
  public void inject(LocalInventoryActivity o) {
    injectLocalInventoryActivity(o);
  }

  /**
   * Same three-value pattern as the other inventory screens, with the UploadApi through
   * injectCommonApi.
   */
  private LocalInventoryActivity injectLocalInventoryActivity(
      LocalInventoryActivity localInventoryActivity) {
    LocalInventoryInjector.injectApiService(localInventoryActivity, requestServiceProvider.get());
    LocalInventoryInjector.injectLoginUser(localInventoryActivity, loginUserProvider.get());
    LocalInventoryInjector.injectCommonApi(localInventoryActivity, provideApiClient());
    return localInventoryActivity;
  }

  @Override
  public void inject(FinishedOrdersFragment o) {
    injectFinishedOrdersFragment(o);
  }

  /**
   * Unlike the first team creation step, this one also gets a new UploadApi through injectShopApi.
   */
  private TeamCreate2Activity injectTeamCreate2Activity(TeamCreate2Activity teamCreate2Activity) {
    TeamCreate2Injector.injectApi(teamCreate2Activity, requestServiceProvider.get());
    TeamCreate2Injector.injectLoginUser(teamCreate2Activity, loginUserProvider.get());
    TeamCreate2Injector.injectShopApi(teamCreate2Activity, provideApiClient());
    return teamCreate2Activity;
  }

  @Override
  public void inject(NewPutLibraryActivity o) {
    injectNewPutLibraryActivity(o);
  }

  @Override
  public void inject(OrderActivity o) {
    injectOrderActivity(o);
  }

  @Override
  public void inject(AddNewGoodsActivity o) {
    injectAddNewGoodsActivity(o);
  }

  @Override
  public void inject(ShopManagerActivity o) {
    injectShopManagerActivity(o);
  }

  /**
   * User plus ShopApi, with no UploadApi.
   */
  private ShopManagerActivity injectShopManagerActivity(ShopManagerActivity shopManagerActivity) {
    ShopManagerFieldSetter.setLoginUser(shopManagerActivity, loginUserProvider.get());
    ShopManagerFieldSetter.setShopApi(shopManagerActivity, requestServiceProvider.get());
    return shopManagerActivity;
  }

  @Override
  public void inject(GoosTypesActivity o) {
    injectGoosTypesActivity(o);
  }

  @Override
  public void inject(InvitationDetailsActivity o) {
    injectInvitationDetailsActivity(o);
  }

  /**
   * Sets only the LoginUser, through the helper's single inject method.
   */
  private OrderActivity injectOrderActivity(OrderActivity orderActivity) {
    OrderActivityInjector.inject(orderActivity, loginUserProvider.get());
    return orderActivity;
  }

  /**
   * User plus ShopApi through FragmentFieldInjector.
   */
  private EvaluationFragment injectEvaluationFragment(EvaluationFragment evaluationFragment) {
    FragmentFieldInjector.setUser(evaluationFragment, loginUserProvider.get());
    FragmentFieldInjector.setApiService(evaluationFragment, requestServiceProvider.get());
    return evaluationFragment;
  }

  @Override
  public void inject(GuideActivity o) {
    injectGuideActivity(o);
  }

  /**
   * User plus ShopApi through setApi.
   */
  private GoodsMultiFragment injectGoodsMultiFragment(GoodsMultiFragment goodsMultiFragment) {
    GoodsMultiFragmentInjector.setLoginUser(goodsMultiFragment, loginUserProvider.get());
    GoodsMultiFragmentInjector.setApi(goodsMultiFragment, requestServiceProvider.get());
    return goodsMultiFragment;
  }

  /**
   * MainActivity gets the widest set: user, UserApi, ShopApi, writable DaoSession and a new
   * VisitorGuard. On a first run the user read opens the readable session. The UserApi read then
   * builds Gson, the TokenInterceptor and apiRetrofitProvider's Retrofit, and it reuses the cached
   * user.
   */
  private MainActivity injectMainActivity(MainActivity mainActivity) {
    MainActivityInjector.setLoginUser(mainActivity, loginUserProvider.get());
    MainActivityInjector.setApiService(mainActivity, dataServiceProvider.get());
    MainActivityInjector.setAccountApi(mainActivity, requestServiceProvider.get());
    MainActivityInjector.setUserCache(mainActivity, greenStoreProvider.get());
    MainActivityInjector.setLoginChecker(mainActivity, provideSessionState());
    return mainActivity;
  }

  /**
   * The guard receives only the LoginUser from this component, through
   * VisitorGuardMembersInjector.
   */
  private VisitorGuard injectSessionState(VisitorGuard sessionState) {
    VisitorGuardMembersInjector.injectLoginUser(sessionState, loginUserProvider.get());
    return sessionState;
  }

  @Override
  public void inject(VipCreateMsgActivity o) {
    injectVipCreateMsgActivity(o);
  }

  @Override
  public void inject(RegisterActivity o) {
    injectRegisterActivity(o);
  }

  @Override
  public void inject(IdentityMsgActivity o) {
    injectIdentityMsgActivity(o);
  }

  /**
   * User plus ShopApi for the shipping screen.
   */
  private SendGoodsActivity injectSendGoodsActivity(SendGoodsActivity sendGoodsActivity) {
    SendGoodsInjector.injectLoginUser(sendGoodsActivity, loginUserProvider.get());
    SendGoodsInjector.injectApiService(sendGoodsActivity, requestServiceProvider.get());
    return sendGoodsActivity;
  }

  @Override
  public void inject(ChangePriceActivity o) {
    injectChangePriceActivity(o);
  }

  @Override
  public void inject(BaseViewModel o) {
    injectBaseComponentI(o);
  }

  @Override
  public void inject(WebViewActivity o) {
    injectWebViewActivity(o);
  }

  @Override
  public void inject(CashierDetailsActivity o) {
    injectCashierDetailsActivity(o);
  }

  /**
   * Register gets the user and the UserApi, with no ShopApi.
   */
  private RegisterActivity injectRegisterActivity(RegisterActivity registerActivity) {
    RegisterInjector.injectLoginUser(registerActivity, loginUserProvider.get());
    RegisterInjector.injectApiHelper(registerActivity, dataServiceProvider.get());
    return registerActivity;
  }

  /**
   * Edit phone takes both APIs, the ShopApi through injectApi and the UserApi through
   * injectApiHelper.
   */
  private EditPhoneActivity injectEditPhoneActivity(EditPhoneActivity editPhoneActivity) {
    EditPhoneInjector.injectLoginUser(editPhoneActivity, loginUserProvider.get());
    EditPhoneInjector.injectApi(editPhoneActivity, requestServiceProvider.get());
    EditPhoneInjector.injectApiHelper(editPhoneActivity, dataServiceProvider.get());
    return editPhoneActivity;
  }

  /**
   * User plus ShopApi through injectApi.
   */
  private FansActivity injectFansActivity(FansActivity fansActivity) {
    FansInjector.injectLoginUser(fansActivity, loginUserProvider.get());
    FansInjector.injectApi(fansActivity, requestServiceProvider.get());
    return fansActivity;
  }

  @Override
  public void inject(FansActivity o) {
    injectFansActivity(o);
  }

  /**
   * The dialog receives only the LoginUser.
   */
  private NoTeamHintDialog injectNoTeamHintDialog(NoTeamHintDialog noTeamHintDialog) {
    NoTeamHintDialogInjector.injectLoginUser(noTeamHintDialog, loginUserProvider.get());
    return noTeamHintDialog;
  }

  /**
   * Assignment order follows dependencies: each factory is handed fields assigned above it, and
   * reading a field before its assignment would pass null. So loginUserProvider follows
   * greenClientProvider, both interceptors follow loginUserProvider, and goodsRepositoryProvider
   * follows requestServiceProvider. DoubleCheck makes the first get() compute under a lock and
   * returns that value on every later get().
   */
  private void initialize(AppModule appModuleParam, ApiModule apiModuleParam) {
    // Gson comes first because both Retrofit providers and provideRetrofit read it.
    this.gsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(appModuleParam));
    // These two scoped providers are created but not kept by the component
    DoubleCheck.provider(ProvideContextFactory.create(appModuleParam));
    DoubleCheck.provider(ProvideUtilFactory.create(appModuleParam));
    // The readable session must exist before loginUserProvider is created on the next statement.
    this.greenClientProvider =
        DoubleCheck.provider(ProvideReadableSessionFactory.create(appModuleParam));
    this.loginUserProvider =
        DoubleCheck.provider(ProvideLoginUserFactory.create(appModuleParam, greenClientProvider));
    this.apiHelperProvider =
        DoubleCheck.provider(ProvideApiClientFactory.create(appModuleParam, loginUserProvider));
    this.interceptorProvider =
        DoubleCheck.provider(ProvideApiServiceFactory.create(appModuleParam, loginUserProvider));
    // Left unwrapped; its single consumer, on the next statement, is cached, and that is enough to
    // get one Retrofit for the ShopApi.
    this.retrofitProvider =
        ProvideRetrofitFactory.create(appModuleParam, gsonProvider, interceptorProvider);
    this.requestServiceProvider =
        DoubleCheck.provider(ProvideShopApiFactory.create(apiModuleParam, retrofitProvider));
    // Uses the TokenInterceptor rather than the SignInterceptor. It is also unscoped and is read
    // only through the cached dataServiceProvider.
    this.apiRetrofitProvider =
        ProvideBaseRetrofitFactory.create(appModuleParam, gsonProvider, apiHelperProvider);
    this.dataServiceProvider =
        DoubleCheck.provider(ProvideOrderApiFactory.create(apiModuleParam, apiRetrofitProvider));
    this.goodsRepositoryProvider =
        DoubleCheck.provider(ProvideGoodsRepositoryFactory.create(appModuleParam, requestServiceProvider));
    // Assigned last, since no other provider here depends on the writable session.
    this.greenStoreProvider =
        DoubleCheck.provider(ProvideWritableSessionFactory.create(appModuleParam));
  }

  @Override
  public void inject(SignInActivity o) {
    injectSignInActivity(o);
  }

  /**
   * Sign-in gets the user and the UserApi, with no ShopApi.
   */
  private SignInActivity injectSignInActivity(SignInActivity signInActivity) {
    SignInInjector.injectLoginUser(signInActivity, loginUserProvider.get());
    SignInInjector.injectApiHelper(signInActivity, dataServiceProvider.get());
    return signInActivity;
  }

  @Override
  public void inject(After_sale_order_solution_detailActivity o) {
    injectAfterSaleOrderSolutionDetailActivity(o);
  }

  /**
   * Same ShopApi to setVipApi and UploadApi to setShopApi pattern as the other VIP screens.
   */
  private VipOrderInfoActivity injectVipOrderInfoActivity(VipOrderInfoActivity vipOrderInfoActivity) {
    VipOrderInfoInjector.setLoginUser(vipOrderInfoActivity, loginUserProvider.get());
    VipOrderInfoInjector.setVipApi(vipOrderInfoActivity, requestServiceProvider.get());
    VipOrderInfoInjector.setShopApi(vipOrderInfoActivity, provideApiClient());
    return vipOrderInfoActivity;
  }

  @Override
  public void inject(VipOrderInfoActivity o) {
    injectVipOrderInfoActivity(o);
  }

  /**
   * ShopApi through injectApi plus user.
   */
  private StaffSelectActivity injectStaffSelectActivity(StaffSelectActivity staffSelectActivity) {
    StaffSelectInjector.injectApi(staffSelectActivity, requestServiceProvider.get());
    StaffSelectInjector.injectLoginUser(staffSelectActivity, loginUserProvider.get());
    return staffSelectActivity;
  }

  /**
   * Forget password takes the user and both APIs: the UserApi through injectApiHelper and the
   * ShopApi through injectApi.
   */
  private ForgetPwdActivity injectForgetPwdActivity(ForgetPwdActivity forgetPwdActivity) {
    ForgetPwdInjector.injectLoginUser(forgetPwdActivity, loginUserProvider.get());
    ForgetPwdInjector.injectApiHelper(forgetPwdActivity, dataServiceProvider.get());
    ForgetPwdInjector.injectApi(forgetPwdActivity, requestServiceProvider.get());
    return forgetPwdActivity;
  }

  /**
   * The guide screen receives only the LoginUser.
   */
  private GuideActivity injectGuideActivity(GuideActivity guideActivity) {
    GuideUserSetter.setUser(guideActivity, loginUserProvider.get());
    return guideActivity;
  }

  /**
   * injectVipGroupApi gets the ShopApi and injectApiClient the UploadApi.
   */
  private AddVipActivity injectAddVipActivity(AddVipActivity addVipActivity) {
    AddVipInjector.injectVipGroupApi(addVipActivity, requestServiceProvider.get());
    AddVipInjector.injectLoginUser(addVipActivity, loginUserProvider.get());
    AddVipInjector.injectApiClient(addVipActivity, provideApiClient());
    return addVipActivity;
  }

  @Override
  public void inject(OrderCompleteCloseDetailActivity o) {
    injectOrderCompleteCloseDetailActivity(o);
  }

  /**
   * User plus ShopApi through injectApi.
   */
  private PosterDetailActivity injectPosterDetailActivity(PosterDetailActivity posterDetailActivity) {
    PosterDetailInjector.injectLoginUser(posterDetailActivity, loginUserProvider.get());
    PosterDetailInjector.injectApi(posterDetailActivity, requestServiceProvider.get());
    return posterDetailActivity;
  }

  @Override
  public void inject(ShopFragment o) {
    injectShopFragment(o);
  }

  /**
   * setShopGreen is handed a new VisitorGuard, not a DaoSession, and this guard is not shared with
   * any other screen.
   */
  private ShopFragment injectShopFragment(ShopFragment shopFragment) {
    ShopFragmentInjector.setLoginUser(shopFragment, loginUserProvider.get());
    ShopFragmentInjector.setApi(shopFragment, requestServiceProvider.get());
    ShopFragmentInjector.setShopGreen(shopFragment, provideSessionState());
    return shopFragment;
  }

  @Override
  public void inject(HeadLineActivity o) {
    injectHeadLineActivity(o);
  }

  @Override
  public void inject(CashierRecordActivity o) {
    injectCashierRecordActivity(o);
  }

  /**
   * ShopApi, user and a per-injection UploadApi through injectRequestHelper.
   */
  private CashierRecordActivity injectCashierRecordActivity(CashierRecordActivity cashierRecordActivity) {
    CashierRecordActivityInjector.injectApiService(cashierRecordActivity, requestServiceProvider.get());
    CashierRecordActivityInjector.injectLoginUser(cashierRecordActivity, loginUserProvider.get());
    CashierRecordActivityInjector.injectRequestHelper(cashierRecordActivity, provideApiClient());
    return cashierRecordActivity;
  }

  @Override
  public void inject(EditPhoneActivity o) {
    injectEditPhoneActivity(o);
  }

  @Override
  public void inject(NewPdNextActivity o) {
    injectNewPdNextActivity(o);
  }

  @Override
  public void inject(BaseActivity o) {
    injectBaseActivity(o);
  }

  @Override
  public void inject(CashierGoodsFragment o) {
    injectCashierGoodsFragment(o);
  }

  /**
   * User plus ShopApi for the cashier goods fragment.
   */
  private CashierGoodsFragment injectCashierGoodsFragment(CashierGoodsFragment cashierGoodsFragment) {
    CashierGoodsFragmentInjector.injectLoginUser(cashierGoodsFragment, loginUserProvider.get());
    CashierGoodsFragmentInjector.injectApiService(cashierGoodsFragment, requestServiceProvider.get());
    return cashierGoodsFragment;
  }

  @Override
  public void inject(com.selrilix.shops.activity.fans.SaleOrderListFragment o) {
    injectFansListFragment(o);
  }

  /**
   * Serves the activity.fans SaleOrderListFragment, a different class from the fragments.orders
   * one handled by injectSaleOrderListFragment. The fully qualified names keep the two overloads
   * and helpers apart.
   */
  private com.selrilix.shops.activity.fans.SaleOrderListFragment injectFansListFragment(com.selrilix.shops.activity.fans.SaleOrderListFragment fansListFragment) {
    com.selrilix.shops.activity.fans.SaleOrderListFragmentInjector.setLoginUser(fansListFragment, loginUserProvider.get());
    com.selrilix.shops.activity.fans.SaleOrderListFragmentInjector.setApiService(fansListFragment, requestServiceProvider.get());
    return fansListFragment;
  }

  /**
   * Base trio for activities. TeamJoin1Activity receives the same three values through the same
   * setters.
   */
  private BaseActivity injectBaseActivity(BaseActivity baseActivity) {
    BaseActivityInjector.setLoginUser(baseActivity, loginUserProvider.get());
    BaseActivityInjector.setApiService(baseActivity, requestServiceProvider.get());
    BaseActivityInjector.setGoodsRepository(baseActivity, goodsRepositoryProvider.get());
    return baseActivity;
  }

  /**
   * Same three values as injectInvitationLetterActivity, with the UploadApi through
   * injectUploadRepository.
   */
  private InvitationDetailsActivity injectInvitationDetailsActivity(
      InvitationDetailsActivity invitationDetailsActivity) {
    InvitationDetailsInjector.injectLoginUser(invitationDetailsActivity, loginUserProvider.get());
    InvitationDetailsInjector.injectApiService(invitationDetailsActivity, requestServiceProvider.get());
    InvitationDetailsInjector.injectUploadRepository(invitationDetailsActivity, provideApiClient());
    return invitationDetailsActivity;
  }

  /**
   * Collects the modules and creates the component. AppModule is required, and ApiModule is filled
   * in by build.
   */
  public static final class Builder {
    /**
     * This builder has no setter for it, so it stays null until build creates one.
     */
    private ApiModule apiModule;

    private AppModule appModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null module is never stored here.
     */
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if appModule was never set. A second
     * build call returns a new component with its own cached providers, while both components
     * share the same module objects, including the ApiModule made on the first call.
     */
    public ActivityInjector build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Because apiModule cannot be set from outside, this branch runs on the first build and is
      // skipped on later builds from the same Builder.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(appModule, apiModule);
    }
  }
}
