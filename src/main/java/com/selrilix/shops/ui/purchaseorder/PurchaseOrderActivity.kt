/*
 * Shows purchase orders in four tabs, each a PurchaseOrderFragment, under a header of per-tab
 * counts that the user taps to switch tabs. onCreate registers with EventBus, fills the counts and
 * puts back any fragments the fragment manager restored before showing tab 0. showTab creates a
 * tab's fragment the first time it is needed, then shows only that one and hides the rest. An
 * OrderListChangedEvent reloads the pending counts, and an OrderStateTotalCountEvent sets the All
 * count, which nothing else in this class writes.
 */
package com.selrilix.shops.ui.purchaseorder

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.selrilix.shops.R
import com.selrilix.shops.event.OrderListChangedEvent
import com.selrilix.shops.event.OrderStateTotalCountEvent
import com.selrilix.shops.theme.ThemeUtil
import com.selrilix.shops.ui.base.BaseBarActivity
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PurchaseOrderActivity : BaseBarActivity(), View.OnClickListener {
    /**
     * The index is the tab number, 0 to 3. A null slot means that tab's fragment has not been
     * created or restored yet.
     */
    private val fragments: Array<PurchaseOrderFragment?> = arrayOfNulls(4)
    /**
     * Both colours are read in onCreate before any click can arrive, and onClick relies on them
     * being set.
     */
    private var normalTextColor = 0
    private var selectedTextColor = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_order2)

        // The activity is registered here and unregistered in onDestroy, so its subscribers stay
        // active for the whole life of the activity, even while it is stopped.
        EventBus.getDefault().register(this)
        normalTextColor = ContextCompat.getColor(this, R.color.text_color_333333)
        // 从主题属性中获取
        selectedTextColor = ThemeUtil.getColorFromAttr( this, R.attr.colorPrimary)
        // The initial highlight matches showTab(0) below. Tab 0 is "All", and the other three tabs
        // start in the normal colour.
        findViewById<TextView>(R.id.tv_all_num).setTextColor(selectedTextColor)
        findViewById<TextView>(R.id.tv_all_title).setTextColor(selectedTextColor)
        findViewById<TextView>(R.id.tv_pending_pay_num).setTextColor(normalTextColor)
        findViewById<TextView>(R.id.tv_pending_pay_title1).setTextColor(normalTextColor)
        findViewById<TextView>(R.id.tv_pending_send_num).setTextColor(normalTextColor)
        findViewById<TextView>(R.id.tv_pending_send_title).setTextColor(normalTextColor)
        findViewById<TextView>(R.id.tv_pending_receive_num).setTextColor(normalTextColor)
        findViewById<TextView>(R.id.tv_pending_receive_title).setTextColor(normalTextColor)
        findViewById<LinearLayout>(R.id.line_all).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.line_pending_pay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.line_pending_send).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.line_pending_receive).setOnClickListener(this)

        // This fills only the three pending counts. The All count waits for an
        // OrderStateTotalCountEvent.
        refreshStateCount()

        // After the activity is recreated, the fragment manager already holds the old fragments.
        // Putting each one back into its slot by its STATE argument must happen before showTab(0);
        // otherwise showTab would add a duplicate. A fragment with no arguments or no STATE key
        // goes into slot 0.
        supportFragmentManager.fragments.filterIsInstance<PurchaseOrderFragment>().forEach { fragments[it.arguments?.getInt("STATE") ?: 0] = it }
        showTab(0)
        lifecycleScope.launchWhenCreated {
            apiService.listPurchaseOrders(hashMapOf("state" to "1"))
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Loads the counts asynchronously and writes the pending-pay, pending-send and pending-receive
     * numbers into their TextViews. A failed result shows its message in a toast and leaves the
     * old numbers in place.
     */
    private fun refreshStateCount() {
        lifecycleScope.launchWhenCreated {
            val result = goodsRepository.purOrderStateCount()
            if (result.isSuccess) {
                // A successful result is assumed to carry data, so a null here throws.
                val orderStateCount = result.data!!
                val tvPendingPayNum = findViewById<TextView>(R.id.tv_pending_pay_num)
                tvPendingPayNum.text = orderStateCount.pendingPay.toString()
                val tvPendingSendNum = findViewById<TextView>(R.id.tv_pending_send_num)
                tvPendingSendNum.text = orderStateCount.pendingSend.toString()
                val tvPendingReceiveNum = findViewById<TextView>(R.id.tv_pending_receive_num)
                tvPendingReceiveNum.text = orderStateCount.pendingReceive.toString()
            } else {
                Toasty.error(this@PurchaseOrderActivity, result.message).show()
            }
        }
    }

    /**
     * Example for tab 2: if slot 2 is empty, newInstance(2) creates the fragment, it is stored and
     * added, and then the loop shows slot 2 and hides every other non-null slot. Tab 0 passes null
     * to newInstance rather than 0.
     */
    private fun showTab(tab: Int) {
        var fragment = fragments[tab]
        if (fragment == null) {
            fragment = PurchaseOrderFragment.newInstance(
                when (tab) {
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> null
                }
            )
            fragments[tab] = fragment
            // commitNow puts the fragment in the manager at once, so the show and hide
            // transactions below already find it there.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitNow()
        }
        // Each show or hide runs in its own synchronous transaction. Slots that are still null are
        // skipped.
        for (i in fragments.indices) {
            val fg = fragments[i]
            if (fg != null) {
                if (i == tab) {
                    supportFragmentManager.beginTransaction().show(fg)
                        .commitNow()
                } else {
                    supportFragmentManager.beginTransaction().hide(fg)
                        .commitNow()
                }
            }
        }
    }

    /**
     * Runs on the main thread whenever any order list changes, for example after the cancel dialog
     * succeeds, so the pending counts match the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleOrderListChange(orderListChanged: OrderListChangedEvent) {
        refreshStateCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleOrderStateTotalCount(orderStateTotalCount: OrderStateTotalCountEvent) {
        // Only the All number is set from this event. The pending numbers come from
        // refreshStateCount.
        val tvAllNum = findViewById<TextView>(R.id.tv_all_num)
        tvAllNum.text = orderStateTotalCount.total.toString()
    }

    /**
     * Each branch gives the tapped tab's number and title the selected colour, resets the other
     * six views to the normal colour, and then calls showTab with that tab's index. A null view
     * throws, and an id not listed here does nothing.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.line_all -> {
                findViewById<TextView>(R.id.tv_all_num).setTextColor(selectedTextColor)
                findViewById<TextView>(R.id.tv_all_title).setTextColor(selectedTextColor)
                findViewById<TextView>(R.id.tv_pending_pay_num).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_pay_title1).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_send_num).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_send_title).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_receive_num).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_receive_title).setTextColor(normalTextColor)
                showTab(0)
            }
            R.id.line_pending_pay -> {
                findViewById<TextView>(R.id.tv_all_num).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_all_title).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_pay_num).setTextColor(selectedTextColor)
                findViewById<TextView>(R.id.tv_pending_pay_title1).setTextColor(selectedTextColor)
                findViewById<TextView>(R.id.tv_pending_send_num).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_send_title).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_receive_num).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_receive_title).setTextColor(normalTextColor)
                showTab(1)
            }
            R.id.line_pending_send -> {
                findViewById<TextView>(R.id.tv_all_num).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_all_title).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_pay_num).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_pay_title1).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_send_num).setTextColor(selectedTextColor)
                findViewById<TextView>(R.id.tv_pending_send_title).setTextColor(selectedTextColor)
                findViewById<TextView>(R.id.tv_pending_receive_num).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_receive_title).setTextColor(normalTextColor)
                showTab(2)
            }
            R.id.line_pending_receive -> {
                findViewById<TextView>(R.id.tv_all_num).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_all_title).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_pay_num).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_pay_title1).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_send_num).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_send_title).setTextColor(normalTextColor)
                findViewById<TextView>(R.id.tv_pending_receive_num).setTextColor(
                    selectedTextColor
                )
                findViewById<TextView>(R.id.tv_pending_receive_title).setTextColor(
                    selectedTextColor
                )
                showTab(3)
            }
        }
    }
}
