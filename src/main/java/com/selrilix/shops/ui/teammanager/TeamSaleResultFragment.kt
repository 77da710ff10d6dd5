/*
 * Shows one team member's performance header and two order lists. onViewCreated reads the
 * navigation arguments and sets the toolbar title from teamType. It then starts a coroutine that
 * loads the member info, while the ViewPager2 and tabs are set up at once without waiting for it.
 * Both pages get the same id and differ only by the boolean passed to TeamFriendOrderListFragment;
 * TabTitleStrategy labels them.
 */
package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.selrilix.shops.binding.FragmentTeamSaleResultBinding
import com.selrilix.shops.ui.base.BaseFragment3
import com.selrilix.shops.util.http.PhotoLoader
import es.dmoral.toasty.Toasty

class TeamSaleResultFragment : BaseFragment3() {

    private lateinit var binding: FragmentTeamSaleResultBinding

    private lateinit var args: TeamSaleResultFragmentArgs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTeamSaleResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // args is assigned here, before the pager adapter below is built, because createFragment
        // reads args.id.
        args = TeamSaleResultFragmentArgs.fromBundle(requireArguments())
        // teamType 0 selects one title; every other value falls into the else branch.
        if (args.teamType == 0) {
            toolbar().title = "分销商业绩"
        } else {
            toolbar().title = "同行业绩"
        }

        lifecycleScope.launchWhenCreated {
            val result = repository.getTeamFriendInfo(args.id, args.teamType)
            // On failure only a toast is shown, and the header views keep their layout defaults.
            if (result.isFailure) {
                Toasty.info(requireContext(), result.message).show()
                return@launchWhenCreated
            }
            val data = result.data!!
            PhotoLoader.loadCirclePosterUrl(binding.icon,data.icon)
            binding.hint.text = data.name
            binding.subtitle.text = String.format("订单数：%d", data.orderNum)
            // %.2f shows income with two decimals, so 3.456 displays as 3.46; the decimal
            // separator follows the default locale.
            binding.title.text = String.format("业绩：%.2f", data.income)
        }
        // itemCount must stay at 2 to match the two titles TabTitleStrategy sets.
        binding.viewPager.adapter = object : FragmentStateAdapter(this){
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return if(position==0){
                    TeamFriendOrderListFragment.newInstance(args.id,true)
                }else{
                    TeamFriendOrderListFragment.newInstance(args.id,false)
                }
            }
        }
        TabLayoutMediator(binding.tabs,binding.viewPager,TabTitleStrategy).attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
