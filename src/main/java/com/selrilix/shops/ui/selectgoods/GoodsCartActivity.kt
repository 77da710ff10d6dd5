/*
 * Hosts the shopping cart screen by adding one GoodsCartFragment to fragment_container, skipping
 * the add after recreation when the fragment manager has already restored it.
 */
package com.selrilix.shops.ui.selectgoods

import android.os.Bundle
import com.selrilix.shops.R
import com.selrilix.shops.ui.base.BaseBarActivity

/**
 * 购物车
 */
class GoodsCartActivity : BaseBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_goods_cart)

        if (supportFragmentManager.fragments.isEmpty()) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, GoodsCartFragment.newInstance()).commitNow()
        }
    }
}
