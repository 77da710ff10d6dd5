/*
 * Shows one product's details. The activity is started through createIntent with a goods id and
 * asks GoodsDetailsViewModel to load it. When goodsDetails emits, the screen is filled in: an
 * image pager with its page indicator, the name and price texts, a two-page ViewPager2 with tab
 * titles, and a buy button whose label and dialog depend on agentInt. The layout must be set
 * before initView looks up views, and the observer is registered before the load starts.
 */
package com.selrilix.shops.ui.goodsdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import com.selrilix.shops.R
import com.selrilix.shops.teashops.entity.Goods
import com.selrilix.shops.ui.base.BaseBarActivity
import com.selrilix.shops.views.PageIndicatorView

class GoodsDetailsActivity : BaseBarActivity() {

    /**
     * The factory builds a GoodsDetailsViewModel with no arguments, whatever modelClass is
     * requested, and viewModels keeps that instance across configuration changes.
     */
    private val viewModel: GoodsDetailsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return GoodsDetailsViewModel() as T
            }
        }
    }

    private fun initView(){
        // Runs on every emission while the activity is at least started, so the adapters and the
        // tab mediator are all rebuilt each time new details arrive.
        viewModel.goodsDetails.observe(this, Observer {
            val pic: MutableList<String> = it.picsList.toMutableList()
            findViewById<PageIndicatorView>(R.id.page_indicatorview).apply {
                // The indicator takes its page count from the picture list before it is bound to
                // the pager below.
                count = pic.size
            }
            findViewById<ViewPager>(R.id.goods_image_view_pager).apply {
                adapter = ImagePagerAdapter(pic, Glide.with(this@GoodsDetailsActivity))
            }
            findViewById<PageIndicatorView>(R.id.page_indicatorview).apply {
                setViewPager(this@GoodsDetailsActivity.findViewById(R.id.goods_image_view_pager))
            }
            findViewById<TextView>(R.id.name_text_view).apply {
                text = it.name
            }
            findViewById<TextView>(R.id.factory_price).apply {
                text = "¥${it.price}"
            }
            findViewById<TextView>(R.id.sale_price).apply {
                text = "¥${it.salePrice}"
            }
            findViewById<TextView>(R.id.profit).apply {
                // Profit is sale price minus factory price. For example, salePrice 30 and price 20
                // show "¥10", and a sale price below cost shows a negative value.
                text = "¥${it.salePrice - it.price}"
            }
            findViewById<ViewPager2>(R.id.goods_view_page).apply {
                adapter = object : FragmentStateAdapter(this@GoodsDetailsActivity) {
                    override fun createFragment(position: Int): Fragment {
                        // Position 0 is the web detail page and position 1 is the parameter list,
                        // matching the tab titles set by the mediator below.
                        return when (position) {
                            1 -> {
                                // The params are copied into an ArrayList because that is the type
                                // newInstance accepts.
                                GoodsParamsFragment.newInstance(ArrayList<Goods.ParamsBean>().apply { addAll(it.params) })
                            }
                            0 -> {
                                GoodsDetailsWebFragment.newInstance(it.detail)
                            }
                            else -> {
                                GoodsDetailsWebFragment.newInstance(it.detail)
                            }
                        }
                    }

                    override fun getItemCount(): Int {
                        return 2
                    }
                }
            }

            // attach links tab_layout to goods_view_page and needs the adapter set above; the
            // callback titles each tab by its position.
            TabLayoutMediator(findViewById(R.id.tab_layout),findViewById(R.id.goods_view_page)){tab, position ->
                when(position){
                    0 -> {
                        tab.text = "商品详情"
                    }
                    1 -> {
                        tab.text = "商品参数"
                    }
                }
            }.attach()

            // Only agentInt values 0 and 1 set up the button: 0 opens GoodsPriceFragment and 1
            // opens AddCartFragment. Any other value leaves the button as the layout defines it.
            if (it.agentInt == 0){
                findViewById<MaterialButton>(R.id.buy_button).apply {
                    visibility = View.VISIBLE
                    text = "我要代理"
                }
                findViewById<MaterialButton>(R.id.buy_button).setOnClickListener {
                    // showNow commits the dialog synchronously, tagged with its class name.
                    GoodsPriceFragment().showNow(supportFragmentManager, GoodsPriceFragment::class.java.name)
                }
            }else if(it.agentInt == 1){
                findViewById<MaterialButton>(R.id.buy_button).apply {
                    visibility = View.VISIBLE
                    text = "我要进货"
                }
                findViewById<MaterialButton>(R.id.buy_button).setOnClickListener {
                    AddCartFragment().showNow(supportFragmentManager, AddCartFragment::class.java.name)
                }
            }
        })

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_details2)

        initView()

        // Runs once the lifecycle reaches CREATED; a missing GOODS_ID extra becomes an empty id.
        lifecycleScope.launchWhenCreated {
            viewModel.showDetails(intent?.getStringExtra("GOODS_ID") ?: "")
        }
    }

    companion object{
        fun createIntent(context: Context, goodsId:String?): Intent {
            val intent = Intent(context,GoodsDetailsActivity::class.java)
            // The key must match the one read in onCreate; a null goodsId is stored as given.
            intent.putExtra("GOODS_ID",goodsId)
            return intent
        }
    }

}
