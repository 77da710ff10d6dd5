/*
 * The menu screen of the team graph. Its three rows navigate with generated directions: the first
 * two open the same manager screen with team type 0 or 1, and the footer opens the review tabs.
 * The toolbar arrow finishes the hosting activity.
 */
package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.selrilix.shops.binding.TeamManagerBinding
import com.selrilix.shops.ui.base.BaseFragment3

/**
 * 团队管理: the menu of the team screens. Distributors (team_type 0), peers (team_type 1), and the
 * applications waiting for review.
 */
class TeamManagerFragment : BaseFragment3() {

    private lateinit var binding: TeamManagerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TeamManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here directly rather than through toolbar(), which would try navigateUp first; this
        // closes the whole activity.
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.infoLayout.setOnClickListener {
            // 0 opens the distributor list; the row below passes 1 for the peer list.
            findNavController().navigate(TeamManagerFragmentDirections.toFenXiaoShangManager(0))
        }
        binding.memberLayout.setOnClickListener {
            findNavController().navigate(TeamManagerFragmentDirections.toFenXiaoShangManager(1))
        }
        binding.footer.setOnClickListener {
            findNavController().navigate(TeamManagerFragmentDirections.toTeamReview())
        }
    }
}
