/*
 * A pager with two tabs of review lists. A FragmentStateAdapter creates one TeamReviewListFragment
 * for each position and passes the position as its team type. TabLayoutMediator labels the tabs
 * and keeps them in step with swiping.
 */
package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.selrilix.shops.binding.ViewPagerFragmentBinding
import com.selrilix.shops.ui.base.BaseFragment3

/**
 * 申请审核: the pending applications of distributors (team_type 0) and of peers (team_type 1), one
 * tab each.
 */
class TeamReviewFragment : BaseFragment3() {

    private lateinit var binding: ViewPagerFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewPagerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar()
        // Page position is the team type: 0 distributors, 1 peers.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment =
                TeamReviewListFragment.newInstance(position)
        }
        // Tabs appear only after attach(); the labels read distributor applications for position 0
        // and peer applications for position 1.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = if (position == 0) "分销商申请" else "同行申请"
        }.attach()
    }
}
