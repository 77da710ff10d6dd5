/*
 * Shows a single withdrawal or balance-payment record passed as JSON in the "withdraw" extra. The
 * "title" extra names which of the two types it is. onCreate finds the views, parses the record
 * into one of two fields, then fillViews copies it into ten text views. The back control finishes
 * the screen.
 */
package com.selrilix.shops.activity.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.ProductDetailBean;
import com.selrilix.shops.entity.WithdrawRecord;

public class WithdrowCashDetalActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backButton;
    private TextView headTitleView;
    private TextView applicantView;
    private TextView cashView;
    private TextView bankNameView;
    private TextView cardNumView;
    private TextView accountView;
    private TextView createTimeView;
    private TextView stateView;
    private TextView reasonView;
    private TextView operationView;
    private TextView operateTimeView;
    private WithdrawRecord withdrawRecord;
    private ProductDetailBean balanceRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        // initView must run before fillViews, which writes into the views it finds. loadRecord
        // only reads the intent.
        initView();
        loadRecord();
        fillViews();
    }

    //初始化view
    private void initView() {
        headTitleView = findViewById(R.id.headtitle);
        headTitleView.setText("提现详情页");
        applicantView = findViewById(R.id.tv_applyer);
        cashView = findViewById(R.id.tv_cash);
        bankNameView = findViewById(R.id.tv_bank_name);
        cardNumView = findViewById(R.id.tv_bank_card_num);
        accountView = findViewById(R.id.tv_account);
        createTimeView = findViewById(R.id.tv_creat_time);
        stateView = findViewById(R.id.tv_stateStr);
        reasonView = findViewById(R.id.tv_reason);
        operationView = findViewById(R.id.tv_operation);
        operateTimeView = findViewById(R.id.tv_operate_time);
        backButton = findViewById(R.id.line_backe_image);
        backButton.setOnClickListener(this);
    }


    private void loadRecord() {
        Intent bundle = getIntent();
        Gson mGson = new GsonBuilder().serializeNulls().create();
        String newsList = bundle.getStringExtra("withdraw");
        String title = bundle.getStringExtra("title");
        // An empty string leaves both records null, so fillViews writes nothing and the layout
        // text stays.
        if (!newsList.equals("")) {

            // "withdraw" is parsed as a WithdrawRecord, which is what the record list sends.
            // "balancePament" is parsed as a ProductDetailBean. Any other title leaves both fields
            // null.
            switch (title) {
                case "withdraw":
                    withdrawRecord = mGson.fromJson(newsList, WithdrawRecord.class);
                    break;
                case "balancePament":
                    balanceRecord = mGson.fromJson(newsList, ProductDetailBean.class);
                    break;
            }
        }
    }

    /**
     * 提现详细信息
     */
    private void fillViews() {
        // The balance record is checked first, although loadRecord sets at most one of the two.
        if (balanceRecord != null) {
            applicantView.setText(balanceRecord.getShopName());
            cashView.setText(balanceRecord.getSku());
            bankNameView.setText(balanceRecord.getDetailUrl());
            // The card number keeps its first and last four characters with fixed asterisk groups
            // in between, whatever its length. For example, "1234567890123456" shows as "1234
            // ****  ****  3456".
            String account = balanceRecord.getCover();
            int length = account.length();
            String start = account.substring(0, 4);
            String end = account.substring(length - 4);
            cardNumView.setText(start + "  ****  ****  " + end);
            accountView.setText(balanceRecord.getSubtitle());
            createTimeView.setText(balanceRecord.getCode());
            stateView.setText(balanceRecord.getImageUrl());
            reasonView.setText(balanceRecord.getSpec());
            operationView.setText(balanceRecord.getTitle());
            operateTimeView.setText(balanceRecord.getCategory());
        } else if (withdrawRecord != null) {
            applicantView.setText(withdrawRecord.getApplicant());
            // Withdraw records get the yuan sign before the cash. Balance records show getSku
            // unchanged and the card number unmasked as stored.
            cashView.setText("￥" + withdrawRecord.getCash());
            bankNameView.setText(withdrawRecord.getBankName());
            cardNumView.setText(withdrawRecord.getCardNumber());
            accountView.setText(withdrawRecord.getAccount());
            createTimeView.setText(withdrawRecord.getCreateTime());
            stateView.setText(withdrawRecord.getStateStr());
            reasonView.setText(withdrawRecord.getReason());
            operationView.setText(withdrawRecord.getOperator());
            operateTimeView.setText(withdrawRecord.getOperateTime());

        }
    }

    /**
     * 点击返回
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }

    }

}
