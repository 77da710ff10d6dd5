/*
 * Hosts the sale-order list fragment under the "vip_order_record" tag, with a back button and a
 * fixed title.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.fragments.orders.SaleOrderListFragment;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;

import javax.inject.Inject;

public class OrderActivity extends BaseBusActivity
{
    @Inject
    LoginUser loginUser;

    /**
     * 增加Fragment
     */
    private void addFragment(Fragment fragment, String tag){
        // Adds the fragment rather than replacing one, so each call stacks another fragment into
        // fragment_container.
        FragmentManager manager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=manager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container,fragment,tag);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ((Myapplication) getApplication()).getComponent().inject(this);

        super.onCreate(savedInstanceState);


        // Only on first creation; after a recreation the FragmentManager restores the saved
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(SaleOrderListFragment.newInstance("vip_order_record"),"vip_order_record");
        }

        // The back area just closes this screen.
        findViewById(R.id.line_backe_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.headtitle)).setText("交易记录");
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_order;
    }

}
