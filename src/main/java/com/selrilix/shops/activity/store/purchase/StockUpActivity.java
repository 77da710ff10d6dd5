/*
 * Hosts the goods-sourcing screen. It reads up to three category ids from the launching intent and
 * sets up the header with a back button and an order-list link. It then places a PutOnSaleFragment
 * built from those ids into the container. An id the caller omits arrives as -1. The fragment is
 * added only on a fresh start, so a recreated activity keeps the one the fragment manager
 * restored. Tapping the header link opens StockUpListActivity.
 */
package com.selrilix.shops.activity.store.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.fragments.k.PutOnSaleFragment;

public class StockUpActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView, addRecommendText;
    private LinearLayout backLayout;
    /**
     * Each id stays -1 until readIntentExtras runs, and -1 is also the value passed on when the
     * intent lacks that key.
     */
    private int firstTypeId=-1,secondTypeId=-1,thirdTypeId=-1;

    private void initView() {
        titleView = (TextView) findViewById(R.id.headtitle);
        titleView.setText("寻找货源");
        backLayout=(LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
        addRecommendText=(TextView) findViewById(R.id.tv_add_recommend);
        addRecommendText.setText("货单");
        addRecommendText.setVisibility(View.VISIBLE);
        addRecommendText.setOnClickListener(this);
    }

    /**
     * add stacks fragments in the container rather than replacing them, so calling this twice
     * would show two; the savedInstanceState check in onCreate prevents that.
     */
    private void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.containerfram, fragment, tag);
        transaction.commit();
    }

    //接收上个页面传入的商品类别id
    private void readIntentExtras() {
        Intent intent=getIntent();
        firstTypeId=intent.getIntExtra("FirstTypeId",-1);
        secondTypeId=intent.getIntExtra("SecondTypeId",-1);
        thirdTypeId=intent.getIntExtra("ThirdTypeId",-1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.tv_add_recommend:
                Intent intent = new Intent(StockUpActivity.this, StockUpListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockup);
        // Extras are read before the fragment is created, because newInstance receives their
        // values.
        readIntentExtras();
        initView();

        // On recreation the bundle is non-null and the fragment manager restores the earlier
        // fragment under its tag, so adding another would duplicate it.
        if (savedInstanceState == null) {
            addFragment(PutOnSaleFragment.newInstance(firstTypeId,secondTypeId,thirdTypeId), "stockup");
        }
    }
}
