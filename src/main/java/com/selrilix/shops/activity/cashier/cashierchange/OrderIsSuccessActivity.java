/*
 * Shows the finished order with the paid amount taken from the launching intent. On back it
 * returns to VipManagerActivity for type 2, or to CashierStandActivity for any other type.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;

/**
 * @class describe 订单支付成功后 的界面
 */
public class OrderIsSuccessActivity extends AppCompatActivity implements View.OnClickListener {
    private int type;
    private double price;


    private void initViews(){

        TextView textView=(TextView) findViewById(R.id.headtitle);
        textView.setText("订单完成");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        TextView tv_orderissuccess_price=(TextView)findViewById(R.id.tv_orderissuccess_price);

        // Concatenation prints Java's double text, so 12.5 shows as "12.5" and 12 shows as "12.0".
        tv_orderissuccess_price.setText(price+"");

    }
    public void initData(){
        Intent intent=getIntent();
        // Both extras default to 0, so a launch without them shows 0.0 and goes back to
        // CashierStandActivity.
        type= intent.getIntExtra("type",0);
        price=intent.getDoubleExtra("price",0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


            case R.id.line_backe_image:
                Intent intent=null;
                // Type 2 is the recharge flow that PayForMeActivity passes on in
                // jumpToOrderSuccess.
                if(type==2){
                    intent=new Intent(new Intent(this,VipManagerActivity.class));

                }else{
                    intent=new Intent(new Intent(this,CashierStandActivity.class));


                }
                // If the target screen is already in the task, the screens above it are closed
                // instead of a new copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_is_sucess);
        // initData must run first because initViews displays the price it reads.
        initData();
        initViews();
    }
}
