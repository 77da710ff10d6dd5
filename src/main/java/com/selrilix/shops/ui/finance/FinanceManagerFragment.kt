/*
 * Builds a finance menu from two panels and an action button, configured differently by role. A
 * shop admin gets commission and withdrawal-history entries, with the button hidden. Any other
 * user gets bank-card upkeep, withdrawal history and a visible withdraw-to-bank button. Every
 * entry navigates through generated FinanceManagerFragmentDirections actions. The cash total comes
 * from an activity-scoped FxsCashCardViewModel, which other fragments in the same activity also
 * receive when they use activityViewModels.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.selrilix.shops.R
import com.selrilix.shops.binding.FinanceManagerBinding
import com.selrilix.shops.ui.base.BaseFragment3

class FinanceManagerFragment : BaseFragment3() {

    private val viewModel: FxsCashCardViewModel by activityViewModels()

    /**
     * This is assigned in onCreateView, so onViewCreated can use it because it runs afterwards.
     */
    private lateinit var binding: FinanceManagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FinanceManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both branches set the same text and image views. The actionButton listener is registered
        // only in the branch where the button is visible.
        if (loginUser.isShopAdmin()) {
            binding.avatarImage.setImageResource(R.drawable.ic_fenxiaoshang_cash)
            binding.nameView.text = "分销商提成"
            binding.logoImage.setImageResource(R.drawable.ic_cash_history)
            binding.statusView.text = "提现记录"
            binding.actionButton.visibility = View.GONE
            binding.topPanel.setOnClickListener {
                val action = FinanceManagerFragmentDirections.actionToCashFragment()
                findNavController().navigate(action)
            }
            binding.bottomPanel.setOnClickListener {
                val action = FinanceManagerFragmentDirections.actionToCashHistoryFragment()
                findNavController().navigate(action)
            }
        } else {
            binding.avatarImage.setImageResource(R.drawable.ic_bank_card)
            binding.nameView.text = "维护银行卡"
            binding.logoImage.setImageResource(R.drawable.ic_cash_history)
            binding.statusView.text = "提现记录"
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setOnClickListener {
                val action = FinanceManagerFragmentDirections.actionToCashToBank()
                findNavController().navigate(action)
            }
            binding.topPanel.setOnClickListener {
                val action = FinanceManagerFragmentDirections.actionToBankCardList(false)
                findNavController().navigate(action)
            }
            binding.bottomPanel.setOnClickListener {
                val action = FinanceManagerFragmentDirections.actionToCashHistoryList(null, true)
                findNavController().navigate(action)
            }
        }

        // The observer is tied to viewLifecycleOwner, so it stops updating titleView once the view
        // is destroyed. It is registered before loadCashAmount so that the loaded value reaches
        // the view.
        viewModel.getCashAmountLiveData().observe(viewLifecycleOwner) {
            // The amount is formatted with two decimals after a ¥ sign, so 12.5 shows as ¥12.50.
            // The default locale decides the decimal separator.
            binding.titleView.text = String.format("¥%.2f", it)
        }
        viewModel.loadCashAmount()

        // This runs in the fragment's own lifecycleScope rather than the view's, so it is not
        // cancelled when only the view is destroyed. The second call starts only after the first
        // returns.
        lifecycleScope.launchWhenCreated {
            apiService.getTeamStatistics(mutableMapOf())
            apiService.listColleagueStatistics(mutableMapOf())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
