/*
 * Hosts two tab fragments in one container and links to the cashier record list from the header.
 * Tab taps restyle the header and call showFragment, which hides both fragments and then either
 * adds the chosen one on first use or shows it. currentPosition is saved with the instance state.
 * After recreation, onCreate rebinds the fragments the FragmentManager restored, and
 * onRestoreInstanceState switches back to the saved tab.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;

import javax.inject.Inject;

public class CashierStandActivity extends BaseBusActivity implements View.OnClickListener {
    /**
     * Created lazily on first showFragment call, or rebound from restored fragments in onCreate;
     * null means not yet added.
     */
    private CashierGoodsFragment saleFragment;
    private CollectionFragment recommendFragment;
    private FragmentManager fragmentManager;
    /**
     * Tab index (0 or 1 from the callers) written by showFragment and saved in
     * onSaveInstanceState.
     */
    private int currentPosition;
    private TextView salingGoodsText;
    private TextView recommendGoodsText;
    private TextView manageGoodsText;
    private LinearLayout backLayout;

    private RelativeLayout titleLayout;
    @Inject
    UploadApi apiClient;
    @Inject
    ShopApi apiService;
@Inject
LoginUser loginUser;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashier_stand;
    }


    private void initView() {
        titleLayout = (RelativeLayout) findViewById(R.id.rll_cashierstand_title);
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        salingGoodsText = (TextView) findViewById(R.id.salingGoods);
        recommendGoodsText = (TextView) findViewById(R.id.recommendGoods);
        manageGoodsText = (TextView) findViewById(R.id.tv_addgoods);
        manageGoodsText.setVisibility(View.VISIBLE);
        manageGoodsText.setText("收银记录");
        // The initial selection matches the showFragment(0) call at the end of onCreate.
        salingGoodsText.setSelected(true);
        recommendGoodsText.setSelected(false);
    }

    private void bindListeners() {
        manageGoodsText.setOnClickListener(this);
        salingGoodsText.setOnClickListener(this);
        recommendGoodsText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.salingGoods:
                // Tab 0 styling: white header, selected-state background and white text on the
                // first tab, dark text on the second. The layout's selectors rely on the
                // setSelected calls.
                titleLayout.setBackgroundResource(R.color.white);
                salingGoodsText.setBackgroundResource(R.drawable.auto_bg_navi_parking_index_selector_day);
                salingGoodsText.setTextColor(getResources().getColor(R.color.white));
                recommendGoodsText.setTextColor(getResources().getColor(R.color.auto_color_000000));
                salingGoodsText.setSelected(true);
                recommendGoodsText.setSelected(false);

                showFragment(0);
                break;
            case R.id.recommendGoods:
                // Tab 1 styling: red header, the first tab's background set to the same red and
                // white text, red text on the second tab.
                titleLayout.setBackgroundResource(R.color.tv_color__title_red);
                salingGoodsText.setBackgroundResource(R.color.tv_color__title_red);
                salingGoodsText.setTextColor(getResources().getColor(R.color.auto_color_ffffff));
                recommendGoodsText.setTextColor(getResources().getColor(R.color.tv_color_red));
                recommendGoodsText.setSelected(true);
                salingGoodsText.setSelected(false);
                showFragment(1);
                break;
            case R.id.tv_addgoods:

                // The header button opens the cashier record list.
                Intent intent = new Intent(this,CashierRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.line_backe_image:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        initView();
        bindListeners();
        fragmentManager = getSupportFragmentManager();
        // Restored fragments are rebound to the fields. Without this, showFragment(0) would add a
        // second CashierGoodsFragment on top of the restored one.
        if (savedInstanceState != null) {
            for (Fragment f : fragmentManager.getFragments()) {
                if (f instanceof CashierGoodsFragment) {
                    saleFragment = (CashierGoodsFragment) f;
                } else if (f instanceof CollectionFragment) {
                    recommendFragment = (CollectionFragment) f;
                }
            }
        }
        // Tab 0 is always shown first; after recreation, onRestoreInstanceState switches to the
        // saved tab.
        showFragment(0);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Position 1 goes through onClick so the tab styling changes too. Position 0 needs only
        // showFragment, since initView already styled the first tab.
        if (savedInstanceState.getInt("position") == 1) {
            onClick(recommendGoodsText);
        } else {
            showFragment(savedInstanceState.getInt("position"));
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", currentPosition);
    }

    /**
     * Adds a hide for each fragment that exists to the caller's transaction. showFragment then
     * shows or adds exactly one of them.
     */
    public void hideFragments(FragmentTransaction ft) {
        if (saleFragment != null) {
            ft.hide(saleFragment);
        }
        if (recommendFragment != null) {
            ft.hide(recommendFragment);
        }

    }

    public void showFragment(int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        // Any value other than 0 or 1 is still recorded, but leaves both fragments hidden.
        currentPosition = position;
        switch (position) {
            case 0:
                if (saleFragment == null) {
                    saleFragment = new CashierGoodsFragment();
                    ft.add(R.id.fly_cashierchange, saleFragment);
                } else {
                    ft.show(saleFragment);
                }
                break;
            case 1:
                if (recommendFragment == null) {
                    recommendFragment = new CollectionFragment();
                    ft.add(R.id.fly_cashierchange, recommendFragment);
                } else {
                    ft.show(recommendFragment);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once; the add/show and the
        // hides take effect together.
        ft.commit();

    }
}
