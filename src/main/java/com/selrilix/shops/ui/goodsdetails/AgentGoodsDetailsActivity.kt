/*
 * Shows one goods item for an agent and lets them change its price and type, move it on or off the
 * shelf, or delete it. createIntent packs the goods id, shelf id and current shelf state into the
 * intent. onCreate reads them, asks GoodsDetailsViewModel to load the details, and the
 * goodsDetails observer fills the image pager, prices and two detail tabs. The shelf, delete and
 * save actions each call the view model behind a progress dialog. On success they set RESULT_OK
 * and close the screen; on failure they show the returned message and leave the screen open.
 */
package com.selrilix.shops.ui.goodsdetails

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.selrilix.shops.R
import com.selrilix.shops.binding.ActivityAgentGoodsDetailsBinding
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.ui.base.BaseBarActivity
import es.dmoral.toasty.Toasty

class AgentGoodsDetailsActivity : BaseBarActivity() {
    /**
     * Uses an inline factory that always builds GoodsDetailsViewModel with no arguments. The cast
     * to T is unchecked, so the factory must only be asked for that class.
     */
    private val viewModel: GoodsDetailsViewModel by viewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return GoodsDetailsViewModel() as T
            }
        }
    })

    private lateinit var binding: ActivityAgentGoodsDetailsBinding

    /**
     * Shelf state from the intent, 0 when the extra is absent. A value of 1 gives the shelf button
     * its off-shelf label and makes it request 0. Any other value gives the on-shelf label and
     * makes it request 1.
     */
    private var shelfState: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initView, which picks the shelf button label from this value.
        shelfState = intent.getIntExtra("SHELF_STATE", 0)
        binding = ActivityAgentGoodsDetailsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initView()

        // Loads the details inside lifecycleScope. A missing goods id is passed as an empty
        // string, while a missing shelf id stays null.
        lifecycleScope.launchWhenCreated {
            val gid = intent?.getStringExtra("GOODS_ID") ?: ""
            val sid = intent?.getStringExtra("SHELF_ID")
            viewModel.showDetails(gid, sid)
        }
    }

    private fun initView() {
        // Each emitted Goods rebuilds the image pager, its indicator, the price texts and the
        // detail tabs, replacing the adapters set by any earlier emission.
        viewModel.goodsDetails.observe(this) { goods ->
            binding.pageIndicator.count = goods.picsList.toList().size

            binding.pager.adapter = ImagePagerAdapter(goods.picsList.toList(), Glide.with(this))
            binding.pageIndicator.setViewPager(binding.pager)

            binding.subtitle.text = goods.name
            binding.orderPrice.text = "¥${goods.price}"
            binding.priceLabel.text = "¥${goods.salePrice}"
            // Profit is the sale price minus the order price; for example, price 30 and salePrice
            // 45 display ¥15.
            binding.profit.text = "¥${goods.salePrice - goods.price}"

            // Two fixed pages, created by position when ViewPager2 needs them: page 0 shows the
            // detail web content and page 1 the parameter list.
            binding.detailPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int {
                    return 2
                }

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> {
                            GoodsDetailsWebFragment.newInstance(goods.detail)
                        }
                        1 -> {
                            // Copies goods.params into a new ArrayList, so the fragment receives
                            // its own list rather than the goods field itself.
                            val params = arrayListOf<Goods.ParamsBean>().apply {
                                addAll(goods.params)
                            }
                            GoodsParamsFragment.newInstance(params)
                        }
                        else -> {
                            GoodsDetailsWebFragment.newInstance(goods.detail)
                        }
                    }
                }
            }

            // Tab titles must follow the same position order as createFragment: position 0 is the
            // details tab and position 1 the parameters tab.
            TabLayoutMediator(
                binding.tabs, binding.detailPager
            ) { tab, position ->
                when (position) {
                    0 -> {
                        tab.text = "商品详情"
                    }
                    1 -> {
                        tab.text = "商品参数"
                    }
                }
            }.attach()

        }

        binding.changePrice.setOnClickListener {
            GoodsPriceFragment.newInstance(false)
                .showNow(supportFragmentManager, GoodsPriceFragment::class.java.name)
        }

        binding.changeType.setOnClickListener {
            AddGoodsByTypeFragment.newInstance(true)
                .showNow(supportFragmentManager, AddGoodsByTypeFragment::class.java.name)
        }

        if (shelfState == 1) {
            binding.changeShelfState.text = "下架"
        } else {
            binding.changeShelfState.text = "上架"
        }

        binding.changeShelfState.setOnClickListener {
            lifecycleScope.launchWhenCreated {
                // The dialog is dismissed in finally, so it closes even if the call throws or the
                // coroutine is cancelled.
                val progressDlg = ProgressDialog(this@AgentGoodsDetailsActivity)
                progressDlg.setTitle("等待")
                progressDlg.show()
                try {
                    // Request the opposite of the current shelf state
                    val r = viewModel.changeGoodsShelfState(if (shelfState == 1) 0 else 1)
                    if (r.isSuccess) {
                        Toasty.success(this@AgentGoodsDetailsActivity, "成功").show()
                        // Reports RESULT_OK to the launching activity before this screen finishes.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        Toasty.error(this@AgentGoodsDetailsActivity, r.message).show()
                    }
                } finally {
                    progressDlg.dismiss()
                }
            }
        }

        binding.delete.setOnClickListener {
            lifecycleScope.launchWhenCreated {
                val progressDlg = ProgressDialog(this@AgentGoodsDetailsActivity)
                progressDlg.setTitle("等待")
                progressDlg.show()
                try {
                    // Delete reuses the shelf-state call with state 2 and handles success and
                    // failure the same way as the shelf button.
                    val r = viewModel.changeGoodsShelfState(2)
                    if (r.isSuccess) {
                        Toasty.success(this@AgentGoodsDetailsActivity, "成功").show()
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        Toasty.error(this@AgentGoodsDetailsActivity, r.message).show()
                    }
                } finally {
                    progressDlg.dismiss()
                }
            }
        }
    }

    companion object IntentFactory {
        /**
         * These extra keys must match the ones read in onCreate. A null goodsId is read back there
         * as an empty id.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            goodsId: String?,
            sid: String?,
            shelfState: Int
        ): Intent {
            val intent = Intent(context, AgentGoodsDetailsActivity::class.java)
            intent.putExtra("GOODS_ID", goodsId)
            intent.putExtra("SHELF_ID", sid)
            intent.putExtra("SHELF_STATE", shelfState)
            return intent
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.agent_goods_details_appbar_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> {
                // The save call runs in a coroutine, and true is returned at once to mark the item
                // as handled. Any other menu item returns false.
                lifecycleScope.launchWhenCreated {
                    val progressDlg = ProgressDialog(this@AgentGoodsDetailsActivity)
                    progressDlg.setTitle("等待")
                    progressDlg.show()
                    try {
                        val r = viewModel.updatePriceAndFenlei()
                        if (r.isSuccess) {
                            Toasty.success(this@AgentGoodsDetailsActivity, "成功").show()
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            Toasty.error(this@AgentGoodsDetailsActivity, r.message).show()
                        }
                    } finally {
                        progressDlg.dismiss()
                    }
                }
                return true
            }
        }
        return false
    }
}
