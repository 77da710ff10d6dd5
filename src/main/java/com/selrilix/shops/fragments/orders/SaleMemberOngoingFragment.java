/*
 * Shows five order tabs, each a count above a title, over a container that holds one child order
 * list at a time. onCreateView binds the views, labels and colors the tabs, and wires their
 * clicks. It then puts the pending-payment list in the container. A tab click recolors every tab
 * so only the chosen one is orange, then swaps in that tab's list. Each onStart asks the API
 * service for the per-state counts and writes them into the count views on the main thread. The
 * API service is injected in onCreate, which runs before onStart uses it.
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

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 销售会员-在途订单
 */
public class SaleMemberOngoingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Count and title views for each tab, bound in bindViews and recolored by initTabColors and
     * onClick.
     */
    private TextView pendingPaymentCount;
    private TextView pendingPaymentTitle;
    private TextView pendingSendCount;
    private TextView pendingSendTitle;

    private TextView pendingReceiveCount;
    private TextView pendingReceiveTitle;

    private TextView arrearsCount;
    private TextView arrearsTitle;

    private TextView afterSaleCount;
    private TextView afterSaleTitle;

    /**
     * Tab containers that receive the clicks; onClick tells them apart by their view ids.
     */
    private LinearLayout pendingPaymentTab;
    private LinearLayout pendingSendTab;
    private LinearLayout pendingReceiveTab;
    private LinearLayout arrearsTab;
    private LinearLayout afterSaleTab;

    /**
     * Result of the latest successful count request, null until then. Only showCounts reads it,
     * and onSuccess calls showCounts after setting it.
     */
    private CountBean counts;

    /**
     * Set by the application component in onCreate, or directly through OngoingFragmentInjector.
     */
    @Inject
    ShopApi apiService;

    /**
     * 显示订单数量
     */
    private void showCounts() {
        // The five counts go to the tabs in order: C1 to pending payment, C2 to pending shipment,
        // C3 to pending receipt, C4 to arrears and C5 to after-sale. String.valueOf turns each
        // value into text before it is shown.
        pendingPaymentCount.setText(String.valueOf(counts.getC1()));
        pendingSendCount.setText(String.valueOf(counts.getC2()));
        pendingReceiveCount.setText(String.valueOf(counts.getC3()));
        arrearsCount.setText(String.valueOf(counts.getC4()));
        afterSaleCount.setText(String.valueOf(counts.getC5()));
    }


    /**
     * Puts the first child list into the container, in place of any list restored with a
     * recreated view. Tab switches later go through replaceFragment, which swaps out whatever list
     * is showing.
     */
    private void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.ongoing_fragment_container, fragment, tag);
        // commit schedules the transaction rather than running it at once, so the child list
        // appears on a later pass of the main thread.
        transaction.commit();
    }


    /**
     * Matches the first list that onCreateView loads: pending payment is orange, while pending
     * shipment, pending receipt and after-sale are dark gray. The arrears views are not touched
     * here, so they keep the layout's color until a tab is clicked.
     */
    private void initTabColors() {
        pendingPaymentCount.setTextColor(getResources().getColor(R.color.colorOrange));
        pendingPaymentTitle.setTextColor(getResources().getColor(R.color.colorOrange));
        pendingSendCount.setTextColor(getResources().getColor(R.color.text_color_333333));
        pendingSendTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
        pendingReceiveCount.setTextColor(getResources().getColor(R.color.text_color_333333));
        pendingReceiveTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
        afterSaleCount.setTextColor(getResources().getColor(R.color.text_color_333333));
        afterSaleTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
    }

    /**
     * Must run before setTabTitles, initTabColors and bindClickListeners, which all dereference
     * the fields found here.
     */
    private void bindViews(View rootView) {
        pendingPaymentCount = (TextView) rootView.findViewById(R.id.tab_title_num1);
        pendingSendCount    = (TextView) rootView.findViewById(R.id.tab_title_num2);
        pendingReceiveCount = (TextView) rootView.findViewById(R.id.tab_title_num3);
        arrearsCount        = (TextView) rootView.findViewById(R.id.tab_title_num4);
        afterSaleCount      = (TextView) rootView.findViewById(R.id.tab_title_num5);

        pendingPaymentTitle = (TextView) rootView.findViewById(R.id.tab_title1);
        pendingSendTitle    = (TextView) rootView.findViewById(R.id.tab_title2);
        pendingReceiveTitle = (TextView) rootView.findViewById(R.id.tab_title3);
        arrearsTitle        = (TextView) rootView.findViewById(R.id.tab_title4);
        afterSaleTitle      = (TextView) rootView.findViewById(R.id.tab_title5);

        pendingPaymentTab = (LinearLayout) rootView.findViewById(R.id.ll_top_one);
        pendingSendTab    = (LinearLayout) rootView.findViewById(R.id.ll_top_two);
        pendingReceiveTab = (LinearLayout) rootView.findViewById(R.id.ll_top_three);

        // A flag argument equal to "1" hides the pending-receipt tab. No arguments, no flag or any
        // other value leaves all five tabs shown. newInstance never sets flag.
        Bundle bundle = getArguments();

        if(bundle!=null){
            String flag = bundle.getString("flag");
            if(flag!=null){
                if(flag.equals("1")){
                    pendingReceiveTab.setVisibility(View.GONE);
                }
            }
        }

        arrearsTab        = (LinearLayout) rootView.findViewById(R.id.ll_top_four);
        afterSaleTab      = (LinearLayout) rootView.findViewById(R.id.ll_top_five);
    }

    /**
     * Stores both strings as param1 and param2. onCreate reads them back but keeps neither, so
     * they do not change what the screen shows.
     */
    public static SaleMemberOngoingFragment newInstance(String param1, String param2) {
        SaleMemberOngoingFragment fragment = new SaleMemberOngoingFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the given list in the container in place of the current one, under the given tag. No
     * back-stack entry is added, so the replaced list is removed and the back button does not
     * return to it.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.ongoing_fragment_container, fragment, tag);
        transaction.commit();
    }

    /**
     * All five tabs share this fragment as their listener, so onClick has to tell them apart by
     * id.
     */
    private void bindClickListeners() {
        pendingPaymentTab.setOnClickListener(this);
        pendingSendTab.setOnClickListener(this);
        pendingReceiveTab.setOnClickListener(this);
        arrearsTab.setOnClickListener(this);
        afterSaleTab.setOnClickListener(this);
    }

    /**
     * Sets the labels in code: pending payment, pending shipment, pending receipt, arrears and
     * after-sale. These replace any text from the layout.
     */
    private void setTabTitles() {
        pendingPaymentTitle.setText("待付款");
        pendingSendTitle.setText("待发货");
        pendingReceiveTitle.setText("待收货");
        arrearsTitle.setText("欠款");
        afterSaleTitle.setText("售后");
    }

    @Override
    public void onClick(View view) {
        // Every case paints all ten count and title views gray, then paints the clicked tab orange
        // and swaps in that tab's list. An id not listed changes nothing.
        switch (view.getId()){
            case R.id.ll_top_five:
                pendingPaymentCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingPaymentTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingSendCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingSendTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingReceiveCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingReceiveTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                arrearsCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                arrearsTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                afterSaleCount.setTextColor(getResources().getColor(R.color.colorOrange));
                afterSaleTitle.setTextColor(getResources().getColor(R.color.colorOrange));
                // The tag equals the key passed to the new list, as in every case below.
                replaceFragment(ShouhouFragment.newInstance("transactionDeal", "0"),"transactionDeal");
                break;
            case R.id.ll_top_four:
                pendingPaymentCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingPaymentTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingSendCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingSendTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingReceiveCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingReceiveTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                arrearsCount.setTextColor(getResources().getColor(R.color.colorOrange));
                arrearsTitle.setTextColor(getResources().getColor(R.color.colorOrange));
                afterSaleCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                afterSaleTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                replaceFragment(QiankuanFragment.newInstance("qian_kuan"),"qian_kuan");
                break;
            case R.id.ll_top_one:
                pendingPaymentCount.setTextColor(getResources().getColor(R.color.colorOrange));
                pendingPaymentTitle.setTextColor(getResources().getColor(R.color.colorOrange));
                pendingSendCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingSendTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingReceiveCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingReceiveTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                arrearsCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                arrearsTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                afterSaleCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                afterSaleTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                // SaleOrderListFragment maps pending_payment to order state 1.
                replaceFragment(SaleOrderListFragment.newInstance("pending_payment"),"pending_payment");
                break;
            case R.id.ll_top_three:
                pendingPaymentCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingPaymentTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingSendCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingSendTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingReceiveCount.setTextColor(getResources().getColor(R.color.colorOrange));
                pendingReceiveTitle.setTextColor(getResources().getColor(R.color.colorOrange));
                arrearsCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                arrearsTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                afterSaleCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                afterSaleTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                // SaleOrderListFragment maps pending_receive to order state 3.
                replaceFragment(SaleOrderListFragment.newInstance("pending_receive"),"pending_receive");
                break;
            case R.id.ll_top_two:
                pendingPaymentCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingPaymentTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingSendCount.setTextColor(getResources().getColor(R.color.colorOrange));
                pendingSendTitle.setTextColor(getResources().getColor(R.color.colorOrange));
                pendingReceiveCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                pendingReceiveTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                arrearsCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                arrearsTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                afterSaleCount.setTextColor(getResources().getColor(R.color.text_color_333333));
                afterSaleTitle.setTextColor(getResources().getColor(R.color.text_color_333333));
                // The capital S must match the case in SaleOrderListFragment.onCreate. Any other
                // spelling leaves that list's order state at 0, and the list then makes no
                // request.
                replaceFragment(SaleOrderListFragment.newInstance("pending_Send"),"pending_Send");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection follows, so apiService is set before onStart requests counts.
        super.onCreate(savedInstanceState);
        ((Myapplication) getActivity().getApplication()).getComponent().inject(this);
        // param1 and param2 are read here and discarded.
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_order_sale_member_ongoing, container,false);
        bindViews(rootView);
        setTabTitles();
        initTabColors();
        bindClickListeners();
        // Runs on every view creation, so a recreated view returns to the pending-payment tab and
        // list, whatever tab was chosen before.
        addFragment(SaleOrderListFragment.newInstance("pending_payment"),"pending_payment");
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The count request is sent with no parameters.
        HashMap<String, String> paramMap = new HashMap<>();
        // The request runs on the IO scheduler and its callbacks run on the main thread, where the
        // views can be updated. Because this repeats on every onStart, the counts refresh each
        // time the screen comes back.
        apiService.getOrderStateCount(paramMap).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<CountBean>() {
            @Override
            protected void onHttpError(@NonNull HttpError error) {
                // On failure the error text is shown as a toast and the previous counts stay on
                // screen.
                showToast(error.content);
            }

            @Override
            public void onSuccess(CountBean countBean) {
                counts = countBean;
                showCounts();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to BaseFragment through addDisposable.
                addDisposable(d);
            }
        });
    }
}
