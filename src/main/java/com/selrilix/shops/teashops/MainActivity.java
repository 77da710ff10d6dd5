/*
 * Home screen with a five-tab bottom bar that drives a pager which cannot be swiped. The injected
 * fields are set before the base onCreate, which calls initView2. initView2 sends users without an
 * id to the login screen and builds the pager. Each tab click restyles the bar and jumps to its
 * page, and tabs 1 to 3 are gated by the visitor check. Each time the screen starts for a
 * logged-in user, loadUserInfo refreshes the cached profile, and a result for request 101 asks the
 * profile page to reload.
 */
package com.selrilix.shops.teashops;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.VisitorGuard;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.SuccessConsumer;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.teashops.activity.LoginActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.fragment.BaseFragment;
import com.selrilix.shops.teashops.fragment.HomePageFragment;
import com.selrilix.shops.teashops.fragment.InteractionFragment;
import com.selrilix.shops.teashops.fragment.MarketingFragment;
import com.selrilix.shops.teashops.fragment.MineFragment;
import com.selrilix.shops.teashops.fragment.ShopFragment;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.XgPushRegistrarKt;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MainActivity extends BaseBusActivity {

    @BindView(R.id.vp_main)
    NoScrollViewPager mVpMain;
    @BindView(R.id.iv_bb_homepage)
    ImageView mIvBbHomepage;
    @BindView(R.id.tv_bb_homepage)
    TextView mTvBbHomepage;
    @BindView(R.id.ll_bb_homepage)
    LinearLayout mLlBbHomepage;
    @BindView(R.id.iv_bb_advertising)
    ImageView mIvBbAdvertising;
    @BindView(R.id.tv_bb_advertising)
    TextView mTvBbAdvertising;
    @BindView(R.id.ll_bb_advertising)
    LinearLayout mLlBbAdvertising;
    @BindView(R.id.tv_bb_Store)
    TextView mTvBbStore;
    @BindView(R.id.iv_bb_interaction)
    ImageView mIvBbInteraction;
    @BindView(R.id.tv_bb_interaction)
    TextView mTvBbInteraction;
    @BindView(R.id.ll_bb_interaction)
    LinearLayout mLlBbInteraction;
    @BindView(R.id.iv_bb_mine_info)
    ImageView mIvBbMineInfo;
    @BindView(R.id.tv_bb_mine_info)
    TextView mTvBbMineInfo;
    @BindView(R.id.ll_bb_mine_info)
    LinearLayout mLlBbMineInfo;
    @BindView(R.id.iv_bb_Store)
    ImageView mIvBbStore;
    @BindView(R.id.rl_bb_Store)
    RelativeLayout mRlBbStore;

    private MainPagerAdapter pagerAdapter;

    /**
     * Set when the adapter creates page 4. It is weak so this screen never keeps a dropped profile
     * fragment alive, which is why onActivityResult checks for null and isAdded.
     */
    private WeakReference<Fragment> mineFragmentRef;


    /**
     * 微信 AppID
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * These five fields are package-private so MainActivityInjector can assign them; they must be
     * set before super.onCreate runs.
     */
    UserApi apiService;
    ShopApi accountApi;
    DaoSession userCache;
    VisitorGuard loginChecker;
    LoginUser loginUser;

    /**
     * 将底部按钮重置为未选中状态
     */

    private void resetBottomBar() {
        //首页
        mIvBbHomepage.setImageResource(R.mipmap.ic_bb_homepage);
        mTvBbHomepage.setTextColor(Color.parseColor("#999999"));
        //营销
        mIvBbAdvertising.setImageResource(R.mipmap.ic_bb_advertising);
        mTvBbAdvertising.setTextColor(Color.parseColor("#999999"));
        //门店
        mIvBbStore.setImageResource(R.mipmap.ic_bb_store);
        mTvBbStore.setTextColor(Color.parseColor("#999999"));
        //互动
        mIvBbInteraction.setImageResource(R.mipmap.ic_bb_interaction);
        mTvBbInteraction.setTextColor(Color.parseColor("#999999"));
        //我的
        mIvBbMineInfo.setImageResource(R.mipmap.ic_bb_mineinfo);
        mTvBbMineInfo.setTextColor(Color.parseColor("#999999"));

        // The store tab also swaps its circular background, so resetting must restore the plain
        // shape as well as the icons and text colours.
        mRlBbStore.setBackgroundResource(R.drawable.shape_circle_bottombar);
    }

    private void loadUserInfo() {
        // The profile request runs on the io scheduler, and doOnNext runs there too. The merge and
        // the database save therefore finish off the main thread, before the result is observed on
        // the main thread.
        accountApi.getUserInfo(new HashMap<>()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(new SuccessConsumer<LoginUser>() {
                    @Override
                    public void onSuccess(LoginUser data) throws Exception {
                        //更新用户缓存资料
                        loginUser.uppp(data);
                        // The merged object is written both to the local DAO and to the session,
                        // so later reads from either one see the refreshed profile.
                        userCache.getLoginUserDao().save(loginUser);
                        UserSession.getInstance().saveLoginUser(loginUser);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginUser>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy cancel it if the screen
                        // closes first.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(LoginUser loginUser) {
                        dismissProgress();
                    }

                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        // An HTTP failure shows its message; showToast ignores an empty one.
                        showToast(error.content);
                        dismissProgress();
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_teashops;
    }

    @OnClick({R.id.ll_bb_homepage, R.id.ll_bb_advertising, R.id.rl_bb_Store, R.id.ll_bb_interaction, R.id.ll_bb_mine_info})
    public void onViewClicked(View view) {
        // Tab order 0 to 4 is home, marketing, store, interaction and mine, and it must match
        // MainPagerAdapter.getItem. Passing false to setCurrentItem jumps without animation.
        switch (view.getId()) {
            case R.id.ll_bb_homepage://首页
                resetBottomBar();
                mIvBbHomepage.setImageResource(R.mipmap.bb_homepage_brown);
                mTvBbHomepage.setTextColor(Color.parseColor("#893E20"));
                mVpMain.setCurrentItem(0, false);
                break;
            case R.id.ll_bb_advertising://营销
                // A blocked visitor returns before resetBottomBar, so the previously selected tab
                // keeps its highlight and its page.
                if (loginChecker.blockIfVisitor(this)) {
                    return;
                }
                resetBottomBar();
                mIvBbAdvertising.setImageResource(R.mipmap.ic_bb_advertising_brown);
                mTvBbAdvertising.setTextColor(Color.parseColor("#893E20"));
                mVpMain.setCurrentItem(1, false);
                break;
            case R.id.rl_bb_Store://门店
                if (loginChecker.blockIfVisitor(this)) {
                    return;
                }
                resetBottomBar();
                mIvBbStore.setImageResource(R.mipmap.ic_bb_store_brown);
                mTvBbStore.setTextColor(Color.parseColor("#893E20"));
                mVpMain.setCurrentItem(2, false);
                mRlBbStore.setBackgroundResource(R.drawable.shape_circle_bottombar_brown);
                break;
            case R.id.ll_bb_interaction://互动
                if (loginChecker.blockIfVisitor(this)) {
                    return;
                }
                resetBottomBar();
                mIvBbInteraction.setImageResource(R.mipmap.ic_bb_interaction_brown);
                mTvBbInteraction.setTextColor(Color.parseColor("#893E20"));
                mVpMain.setCurrentItem(3, false);
                break;
            case R.id.ll_bb_mine_info://我的
                resetBottomBar();
                mIvBbMineInfo.setImageResource(R.mipmap.ic_bb_mineinfo_brown);
                mTvBbMineInfo.setTextColor(Color.parseColor("#893E20"));
                mVpMain.setCurrentItem(4, false);
                break;
        }

    }


    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        // finish() only schedules the close, so the pager setup below still runs for this instance
        // after the login screen is launched.
        if(loginUser.getId()==null){
            startActivity(new Intent(this,LoginActivity.class));
                finish();
        }
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        //让 ViewPager 保留全部页面
        mVpMain.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        mVpMain.setAdapter(pagerAdapter);
        mIvBbHomepage.setImageResource(R.mipmap.bb_homepage_brown);
        mTvBbHomepage.setTextColor(Color.parseColor("#893E20"));
        mVpMain.setCurrentItem(0, false);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Request 101 is handled here without calling super. Only RESULT_OK refreshes, and only if
        // the weakly held profile page still exists and is attached.
        if (requestCode == 101) {
            if (resultCode != RESULT_OK) {
                return;
            }
            Fragment mine = mineFragmentRef != null ? mineFragmentRef.get() : null;
            if (mine instanceof MineFragment && mine.isAdded()) {
                ((MineFragment) mine).refreshProfile();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    /**
     * Adapter that keeps pages by tag instead of tearing them down: instantiateItem adds or
     * reshows the tagged fragment, and destroyItem only hides it, so each page keeps its state.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 4 returns null, so getCount must stay in step with these
            // cases.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new HomePageFragment();
                    break;
                case 1:
                    fragment = new MarketingFragment();
                    break;
                case 2:
                    fragment = new ShopFragment();
                    break;
                case 3:
                    fragment = new InteractionFragment();
                    break;
                case 4:
                    fragment = new MineFragment();
                    // Recorded here so onActivityResult can reach the profile page.
                    mineFragmentRef = new WeakReference<>((Fragment) fragment);
                    break;
            }
            return fragment;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            FragmentSwitcher switcher = new FragmentSwitcher();
            // Hiding instead of removing keeps the fragment and its views in the manager for the
            // next instantiateItem.
            switcher.hideFragment(getSupportFragmentManager(), object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FragmentSwitcher switcher = new FragmentSwitcher();
            // getItem builds a new fragment on every call, but FragmentSwitcher returns the
            // existing one when the tag main_page_N is already present, e.g. main_page_4 for the
            // profile page.
            return switcher.showOrAddFragment(getSupportFragmentManager(), container, getItem(position), "main_page_" + position);
        }

        @Override
        public int getCount() {
            return 5;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        // Injection above must come before this call, because the base onCreate runs initView2,
        // which reads loginUser.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The WeChat API object is created and registered with APP_ID, then push registration is
        // done with the current loginUser.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        msgApi.registerApp(APP_ID);
        XgPushRegistrarKt.registerXgPush(getApplicationContext(), loginUser);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so a logged-in user's profile is fetched
        // again each time.
        if(loginUser.isLogin()) {
            loadUserInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
