/*
 * Hosts GoodsShowFragment filtered by one goods type ID and titles the screen with the type name.
 * Callers should build the intent with createIntent so the extra keys match.
 */
package com.selrilix.shops.ui.selectgoods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selrilix.shops.R
import com.selrilix.shops.ui.base.BaseBarActivity

class GoodsListByTypeActivity : BaseBarActivity() {
    companion object {
        fun createIntent(context: Context, goodsTypeId: String?, goodsTypeName: String?): Intent {
            val intent = Intent(context, GoodsListByTypeActivity::class.java)
            intent.putExtra("GOODS_TYPE_ID", goodsTypeId)
            intent.putExtra("GOODS_TYPE_NAME", goodsTypeName)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_list_by_type)
        // Falls back to a default title when no name extra is present. The ID may be null and is
        // passed on as it is.
        val goodsTypeName = intent.getStringExtra("GOODS_TYPE_NAME") ?: "商品列表"
        val goodsTypeId = intent.getStringExtra("GOODS_TYPE_ID")
        title = goodsTypeName
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would duplicate it. commitNow applies
        // the transaction synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, GoodsShowFragment.newInstance(goodsTypeId)).commitNow()
        }
    }
}
