/*
 * Shows a two-page swipeable view of withdrawal lists with a matching tab bar. Page 0 holds a
 * FxsCashHistoryListFragment created with "0", and page 1 one created with "1"; both pass false.
 * TabLayoutMediator keeps tab selection and page position in sync, and TabTitleConfigurator labels
 * the tabs pending and processed in the same order.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selrilix.shops.binding.FxsCashHistoryBinding
import com.selrilix.shops.ui.base.BaseFragment3

class FxsCashHistoryFragment : BaseFragment3() {


    private lateinit var binding: FxsCashHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FxsCashHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FragmentStateAdapter(this) makes the pages child fragments of this fragment. A page can
        // be destroyed and rebuilt through createFragment as the user swipes.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    // With an item count of 2, the else branch only ever serves position 1.
                    0 -> FxsCashHistoryListFragment.newInstance("0", false)
                    else -> FxsCashHistoryListFragment.newInstance("1", false)
                }
            }
        }
        // attach() needs the pager to have an adapter already, so it must come after the
        // assignment above.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, TabTitleConfigurator).attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A stateless singleton, reused across view recreations. Its positions must match the
     * adapter's order, and any position beyond 1 would get no title.
     */
    private object TabTitleConfigurator : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            when (position) {
                0 -> tab.setText("待处理")
                1 -> tab.setText("已处理")
            }
        }
    }
}
