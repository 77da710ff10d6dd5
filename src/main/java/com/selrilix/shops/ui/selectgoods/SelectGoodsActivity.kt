/*
 * Hosts three tabs behind a bottom navigation bar: show, purchase and sort. Each tab has its own
 * fragment in one container. A fragment is created and added only the first time its tab is
 * picked. After that, switching tabs shows the chosen fragment and hides the others, so their
 * state stays alive. On creation, fragments already held by the FragmentManager are picked up
 * again, so recreation does not add duplicates. The app bar menu opens the cart screen.
 */
package com.selrilix.shops.ui.selectgoods

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.selrilix.shops.R
import com.selrilix.shops.binding.SelectGoodsBinding
import com.selrilix.shops.ui.base.BaseBarActivity

class SelectGoodsActivity : BaseBarActivity() {
    private lateinit var binding: SelectGoodsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectGoodsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar.title = "选货市场"
        // After recreation the FragmentManager has already restored these fragments. Reusing them
        // keeps a second copy from being stacked in the container.
        goodsShowFragment = supportFragmentManager.fragments.filterIsInstance<GoodsShowFragment>().firstOrNull()
        goodsPurchaseFragment = supportFragmentManager.fragments.filterIsInstance<GoodsPurchaseFragment>().firstOrNull()
        goodsSortFragment = supportFragmentManager.fragments.filterIsInstance<GoodsSortFragment>().firstOrNull()
        // Every branch follows the same order: set the title, add the fragment on first use, show
        // it, then hide whichever of the other two exist. commitNow runs each transaction
        // immediately, so the add is complete before the show.
        binding.bottomNavigation.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {

                R.id.show -> {
                    toolbar.title = "选货市场"
                    if (goodsShowFragment == null) {
                        goodsShowFragment = GoodsShowFragment()
                        supportFragmentManager.beginTransaction().add(R.id.fragment_container,goodsShowFragment!!).commitNow()
                    }
                    supportFragmentManager.beginTransaction().show(goodsShowFragment!!).commitNow()
                    if (goodsPurchaseFragment!=null){
                        supportFragmentManager.beginTransaction().hide(goodsPurchaseFragment!!).commitNow()
                    }
                    if (goodsSortFragment!=null)
                    supportFragmentManager.beginTransaction().hide(goodsSortFragment!!).commitNow()
                    true
                }
                R.id.purchase -> {
                    toolbar.title = "批量进货"
                    if (goodsPurchaseFragment == null) {
                        goodsPurchaseFragment = GoodsPurchaseFragment()
                        supportFragmentManager.beginTransaction().add(R.id.fragment_container,goodsPurchaseFragment!!).commitNow()
                    }
                    supportFragmentManager.beginTransaction().show(goodsPurchaseFragment!!).commitNow()
                    if (goodsShowFragment!=null)
                    supportFragmentManager.beginTransaction().hide(goodsShowFragment!!).commitNow()
                    if (goodsSortFragment!=null)
                    supportFragmentManager.beginTransaction().hide(goodsSortFragment!!).commitNow()
                    true
                }
                R.id.sort -> {
                    toolbar.title="分类"
                    if (goodsSortFragment == null) {
                        goodsSortFragment = GoodsSortFragment()
                        supportFragmentManager.beginTransaction().add(R.id.fragment_container,goodsSortFragment!!).commitNow()
                    }
                    supportFragmentManager.beginTransaction().show(goodsSortFragment!!).commitNow()
                    if (goodsPurchaseFragment!=null)
                    supportFragmentManager.beginTransaction().hide(goodsPurchaseFragment!!).commitNow()
                    if (goodsShowFragment!=null)
                    supportFragmentManager.beginTransaction().hide(goodsShowFragment!!).commitNow()
                    true
                }
                else -> false
            }
        }
        // Selecting the show item goes through the listener above, so the first tab is set up on
        // start.
        binding.bottomNavigation.selectedItemId=R.id.show
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.select_goods_appbar_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // Returning true marks the cart item as handled. Any other item returns false.
            R.id.goods_cart -> {
                startActivity(Intent(this, GoodsCartActivity::class.java))
                true
            }
            else -> false
        }

    /**
     * These are null until their tab is first picked, or until they are found in the
     * FragmentManager in onCreate.
     */
    private var goodsShowFragment: GoodsShowFragment? = null
    private var goodsPurchaseFragment: GoodsPurchaseFragment? = null
    private var goodsSortFragment: GoodsSortFragment? = null


}
