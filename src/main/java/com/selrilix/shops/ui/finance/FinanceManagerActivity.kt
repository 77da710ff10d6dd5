/*
 * Only sets activity_finance_manager as its content view and adds no behaviour of its own.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selrilix.shops.R

class FinanceManagerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finance_manager)
    }

}
