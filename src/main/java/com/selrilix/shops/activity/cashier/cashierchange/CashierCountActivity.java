/*
 * Shows the activity_cashier_count layout and nothing more: this screen loads no data and binds no
 * listeners.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;

public class CashierCountActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_count);
    }
}
