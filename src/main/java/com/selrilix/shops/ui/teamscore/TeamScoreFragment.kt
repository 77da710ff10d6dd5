/*
 * Shows team totals and a tabbed pager of list pages, all built from the summary that
 * TeamScoreViewModel publishes. The binding is inflated in onCreateView. onViewCreated then
 * observes the summary and, on every non-null value, fills the total fields and rebuilds both the
 * pager adapter and the tab mediator from that value. The mediator is kept in a field so the old
 * one can be detached before a new one is attached, and released in onDestroyView.
 */
package com.selrilix.shops.ui.teamscore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.selrilix.shops.binding.TeamScoreBinding
import com.selrilix.shops.ui.base.BaseFragment3

class TeamScoreFragment : BaseFragment3() {

    private lateinit var binding: TeamScoreBinding
    /**
     * Scoped to this fragment, so the summary is loaded once per fragment instance and survives
     * configuration changes.
     */
    private val viewModelLazy by viewModels<TeamScoreViewModel>()
    private var tabMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = TeamScoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel(viewModelLazy)
        viewModelLazy.statisticsCollect.observe(viewLifecycleOwner) { a ->
            if (a == null) return@observe

            binding.totalNum.text = a.totalNum.toString()
            // Uses the default locale with two decimals, so 1234.5 becomes ¥1234.50.
            binding.totalPrice.text = String.format("¥%.2f", a.totalPrice)

            // A new adapter is set on each emission, so every page is recreated with the latest
            // summary passed to it.
            binding.viewPager.adapter = object : FragmentStateAdapter(this@TeamScoreFragment) {
                override fun getItemCount(): Int {
                    return 2
                }

                override fun createFragment(position: Int): Fragment {

                    return when (position) {
                        0 -> TeamScoreListFragment.newInstance(2, a)
                        1 -> TeamScoreListFragment.newInstance(0, a)
                        else -> TeamScoreListFragment.newInstance(1, a)
                    }
                }
            }

            // Detach first so the old mediator stops syncing tabs before a replacement is attached
            // to the same views.
            tabMediator?.detach()
            tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->

                val bean = a

                when (position) {
                    0 -> {
                        tab.text = String.format("本月门店业绩(元)\n%.2f", bean.price)
                    }
                    1 -> {
                        tab.text = String.format("本月分销业绩(元)\n%.2f", bean.distributorPrice)
                    }
                    2 -> {
                        tab.text = String.format("本月同行业绩(元)\n%.2f", bean.colleaguePrice)
                    }
                }
            }.also { it.attach() }
        }
    }

    override fun onDestroyView() {
        // Releases the mediator along with the view so it does not keep the destroyed TabLayout
        // and ViewPager.
        tabMediator?.detach()
        tabMediator = null
        super.onDestroyView()
    }
}
