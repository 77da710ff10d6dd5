/*
 * Shows a payment screen with a fixed heading. It looks up the countdown, total, payment-method,
 * bank image and card input views, and makes the activity the click listener for the check button
 * and the back area. onCreate inflates the layout before initView, and onClick dispatches by view
 * id, finishing the activity when the back area is tapped.
 */
package com.selrilix.shops.activity.store.purchase;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;

public class PaymentCheckActivity extends BaseActivity implements View.OnClickListener{
    private TextView headTitleView;
    private Button paymentCheckButton;
    private LinearLayout backLayout;

    private void initView() {
        headTitleView = (TextView) findViewById(R.id.headtitle);
        headTitleView.setText("付款");
        //倒计时
        TextView remainingTimeText = (TextView) findViewById(R.id.remainingTime);
        TextView totalPayText = (TextView) findViewById(R.id.order_totalpayment_text);
        TextView paymentWayText = (TextView) findViewById(R.id.payment_way_text);
        ImageView selectBankImage = (ImageView) findViewById(R.id.select_bank_image);
        EditText cardUserNameEdit = (EditText) findViewById(R.id.card_user_name_edit);
        EditText cardNumEdit = (EditText) findViewById(R.id.card_num_edit);
        EditText cardCountEdit = (EditText) findViewById(R.id.card_count_edit);
        paymentCheckButton = (Button) findViewById(R.id.payment_check_btn);
        // The activity is the shared listener for both the button and the back layout, so onClick
        // has to tell them apart by view id.
        paymentCheckButton.setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id with no matching case falls through and has no effect.
        switch (v.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.payment_check_btn:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches this
        // content view and would return null otherwise.
        setContentView(R.layout.activity_payment_check_);
        initView();
    }
}
