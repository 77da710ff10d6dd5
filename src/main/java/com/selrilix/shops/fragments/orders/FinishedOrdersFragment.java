/*
 * Shows the finished or closed order area as a row of up to five tabs, each with a title and a
 * count, and swaps a list fragment into R.id.ongoing_fragment_container when a tab is picked.
 * onCreate reads the status argument, injects orderApi and starts the count request. onCreateView
 * binds the views, picks the starting tab from status, then sets titles and listeners. onClick
 * recolors the tabs and calls showFragment, and the count response reaches the screen through
 * updateCounts. The status "closed" sets suffix so the online and cash lists get "_close" tags.
 */
package com.selrilix.shops.fragments.orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.CountBean;
import com.selrilix.shops.teashops.fragment.BaseFragment;
import com.telladex.xm.net.HttpError;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FinishedOrdersFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Copied from the "param1" argument in onCreate; initViews switches on it, so it must be
     * non-null by onCreateView, since a String switch on null throws NullPointerException.
     */
    private String status;
    private TextView reviewTab;
    private TextView onlineTab;
    private TextView cashTab;
    private TextView afterSaleTab;
    private TextView countView4;
    private TextView fifthTab;
    private TextView countView1;
    private TextView countView2;
    private TextView countView3;
    private TextView countView5;
    private LinearLayout topLayoutOne;
    private LinearLayout topLayoutTwo;
    private LinearLayout topLayoutThree;
    private LinearLayout topLayoutFour;
    private LinearLayout topLayoutFive;
    /**
     * Last count response from getOrderStateCount; set only in onSuccess and read by updateCounts.
     */
    private CountBean countBean;
    /**
     * Filled by the component inject call in onCreate, or by FinishedOrdersInjector; it must be
     * set before the count request in onCreate uses it.
     */
    @Inject
    ShopApi orderApi;

    // Appended to the list tags when closed orders are shown
    private String suffix = "";

    /**
     * Binds every tab view, then selects the starting tab from status; the onClick call here
     * already commits a list fragment before setTabTitles and setListeners run.
     */
    private void initViews(View view) {
        countView1 = view.findViewById(R.id.tab_title_num1);
        countView2 = view.findViewById(R.id.tab_title_num2);
        countView3 = view.findViewById(R.id.tab_title_num3);
        countView4 = view.findViewById(R.id.tab_title_num4);
        // The fourth count stays hidden, so updateCounts writes c4 into a view that is not shown.
        countView4.setVisibility(View.GONE);
        countView5 = view.findViewById(R.id.tab_title_num5);
        reviewTab = view.findViewById(R.id.tab_title1);
        onlineTab = view.findViewById(R.id.tab_title2);
        cashTab = view.findViewById(R.id.tab_title3);
        afterSaleTab = view.findViewById(R.id.tab_title4);
        fifthTab = view.findViewById(R.id.tab_title5);
        topLayoutOne = view.findViewById(R.id.ll_top_one);
        topLayoutTwo = view.findViewById(R.id.ll_top_two);
        topLayoutThree = view.findViewById(R.id.ll_top_three);
        topLayoutFour = view.findViewById(R.id.ll_top_four);
        topLayoutFive = view.findViewById(R.id.ll_top_five);

        // The first tab starts hidden and is shown again only for "wancheng"; for any other
        // status, including "closed", it stays hidden.
        topLayoutOne.setVisibility(View.GONE);
        // Any status other than these two selects no tab, so no list fragment is shown until the
        // user taps one.
        switch (status) {
            case "wancheng":
                topLayoutOne.setVisibility(View.VISIBLE);
                topLayoutFour.setVisibility(View.VISIBLE);
                onClick(topLayoutOne);
                break;
            case "closed":
                topLayoutOne.setVisibility(View.GONE);
                // Set before onClick so the online list gets the "_close" tag; the cash tab, if
                // tapped later, uses it too.
                suffix = "_close";
                onClick(topLayoutTwo);
                break;
        }
    }

    /**
     * param1 becomes status, which picks the starting tab; param2 is stored in the arguments as
     * well.
     */
    public static FinishedOrdersFragment newInstance(String param1, String param2) {
        FinishedOrdersFragment fragment = new FinishedOrdersFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the activity's fragment manager, so replace swaps out whatever fragment sits in that
     * container, and commit runs later rather than at once. The tag equals the list argument, e.g.
     * "transactionDeal_close" when closed.
     */
    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ongoing_fragment_container, fragment, tag);
        transaction.commit();
    }

    /**
     * All five tab rows route to onClick, which tells them apart by view id.
     */
    private void setListeners() {
        topLayoutOne.setOnClickListener(this);
        topLayoutTwo.setOnClickListener(this);
        topLayoutThree.setOnClickListener(this);
        topLayoutFour.setOnClickListener(this);
        topLayoutFive.setOnClickListener(this);
    }

    /**
     * Runs after initViews, so the starting tab is already highlighted when titles are set; the
     * cash tab is made visible and the fifth title hidden here.
     */
    private void setTabTitles() {
        reviewTab.setText("评价管理");
        onlineTab.setText("线上订单");
        cashTab.setText("收银订单");
        afterSaleTab.setText("售后");
        topLayoutThree.setVisibility(View.VISIBLE);
        cashTab.setVisibility(View.VISIBLE);
        fifthTab.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Myapplication) getActivity().getApplication()).getComponent().inject(this);
        if (getArguments() != null) {
            status = getArguments().getString("param1");
            getArguments().getString("param2");
        }
        // The count request sends an empty parameter map; results are observed on the main thread
        // so onSuccess can update views.
        Map<String, String> params = new HashMap<>();
        orderApi.getOrderStateCount(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<CountBean>() {
            @Override
            protected void onHttpError(@NonNull HttpError e) {
                showToast(e.content);
            }

            @Override
            public void onSuccess(CountBean countBean) {
                FinishedOrdersFragment.this.countBean = countBean;
                // Stores the bean first, since updateCounts reads the field rather than the
                // callback argument.
                updateCounts();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Passes the subscription to the base class's addDisposable.
                addDisposable(d);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container attaches it once the view is returned.
        View view = inflater.inflate(R.layout.fragment_yiwancheng, container, false);
        initViews(view);
        setTabTitles();
        setListeners();
        return view;
    }

    /**
     * Writes the five counts as decimal text, c1 to c5 into countView1 to countView5; countBean
     * must be non-null.
     */
    private void updateCounts() {
        countView1.setText(String.valueOf(countBean.getC1()));
        countView2.setText(String.valueOf(countBean.getC2()));
        countView3.setText(String.valueOf(countBean.getC3()));
        countView4.setText(String.valueOf(countBean.getC4()));
        countView5.setText(String.valueOf(countBean.getC5()));
    }

    @Override
    public void onClick(View v) {
        // Each case paints the chosen tab's count and title orange, paints the other eight views
        // with text_color_333333, then shows that tab's list. Tab one shows EvaluationFragment
        // with "pending_payment" whatever suffix holds.
        switch (v.getId()) {
            case R.id.ll_top_one:
                countView1.setTextColor(getResources().getColor(R.color.colorOrange));
                reviewTab.setTextColor(getResources().getColor(R.color.colorOrange));

                countView2.setTextColor(getResources().getColor(R.color.text_color_333333));
                onlineTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView3.setTextColor(getResources().getColor(R.color.text_color_333333));
                cashTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView4.setTextColor(getResources().getColor(R.color.text_color_333333));
                afterSaleTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView5.setTextColor(getResources().getColor(R.color.text_color_333333));
                fifthTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                showFragment(EvaluationFragment.newInstance("pending_payment"), "pending_payment");
                break;
            case R.id.ll_top_two:
                countView2.setTextColor(getResources().getColor(R.color.colorOrange));
                onlineTab.setTextColor(getResources().getColor(R.color.colorOrange));

                countView1.setTextColor(getResources().getColor(R.color.text_color_333333));
                reviewTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView3.setTextColor(getResources().getColor(R.color.text_color_333333));
                cashTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView4.setTextColor(getResources().getColor(R.color.text_color_333333));
                afterSaleTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView5.setTextColor(getResources().getColor(R.color.text_color_333333));
                fifthTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                // With suffix "_close", argument and tag are both "transactionDeal_close";
                // otherwise plain "transactionDeal".
                showFragment(SaleOrderListFragment.newInstance("transactionDeal" + suffix), "transactionDeal" + suffix);
                break;
            case R.id.ll_top_three:
                countView3.setTextColor(getResources().getColor(R.color.colorOrange));
                cashTab.setTextColor(getResources().getColor(R.color.colorOrange));

                countView2.setTextColor(getResources().getColor(R.color.text_color_333333));
                onlineTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView1.setTextColor(getResources().getColor(R.color.text_color_333333));
                reviewTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView4.setTextColor(getResources().getColor(R.color.text_color_333333));
                afterSaleTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView5.setTextColor(getResources().getColor(R.color.text_color_333333));
                fifthTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                // Cash tab: "ywc_xianxi" plus suffix, e.g. "ywc_xianxi_close" for closed orders.
                showFragment(QiankuanFragment.newInstance("ywc_xianxi" + suffix), "ywc_xianxi" + suffix);
                break;
            case R.id.ll_top_four:
                countView4.setTextColor(getResources().getColor(R.color.colorOrange));
                afterSaleTab.setTextColor(getResources().getColor(R.color.colorOrange));

                countView2.setTextColor(getResources().getColor(R.color.text_color_333333));
                onlineTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView3.setTextColor(getResources().getColor(R.color.text_color_333333));
                cashTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView1.setTextColor(getResources().getColor(R.color.text_color_333333));
                reviewTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView5.setTextColor(getResources().getColor(R.color.text_color_333333));
                fifthTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                // The after-sale tab ignores suffix, passes "1" as a second argument and reuses
                // the "transactionDeal" tag.
                showFragment(ShouhouFragment.newInstance("transactionDeal", "1"), "transactionDeal");
                break;

            // The fifth tab only recolors; it replaces no fragment, so the previous list stays in
            // the container.
            case R.id.ll_top_five:
                countView5.setTextColor(getResources().getColor(R.color.colorOrange));
                fifthTab.setTextColor(getResources().getColor(R.color.colorOrange));

                countView1.setTextColor(getResources().getColor(R.color.text_color_333333));
                reviewTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView2.setTextColor(getResources().getColor(R.color.text_color_333333));
                onlineTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView3.setTextColor(getResources().getColor(R.color.text_color_333333));
                cashTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                countView4.setTextColor(getResources().getColor(R.color.text_color_333333));
                afterSaleTab.setTextColor(getResources().getColor(R.color.text_color_333333));
                break;
        }
    }
}
