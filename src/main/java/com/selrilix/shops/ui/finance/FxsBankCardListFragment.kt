/*
 * Displays the bank-card list and lets the user open the add-card screen from the toolbar.
 * onCreateView inflates the binding first. onViewCreated then builds the adapter, starts a
 * lifecycle-bound load of the card list and wires the toolbar menu. The adapter receives the
 * activity-scoped view model and the navigation argument selectCard, so its state is shared with
 * other fragments in the same activity. A failed fetch shows a toast, and a successful one is
 * submitted to the adapter.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.selrilix.shops.R
import com.selrilix.shops.adapter.EdgeSpacingDecoration
import com.selrilix.shops.binding.BankCardListFragmentBinding
import com.selrilix.shops.ui.base.BaseFragment
import com.selrilix.shops.util.CommonUtils
import com.selrilix.shops.util.ToastUtil

class FxsBankCardListFragment : BaseFragment() {
    private val args: FxsBankCardListFragmentArgs by navArgs()
    /**
     * activityViewModels scopes this instance to the host activity, so every fragment of that
     * activity that requests it this way gets the same FxsCashCardViewModel.
     */
    private val viewModel: FxsCashCardViewModel by activityViewModels()

    private lateinit var binding: BankCardListFragmentBinding
    private lateinit var adapter: FxsBankCardAdapter

    private fun setupRecyclerView() {
        // Both binding and adapter are lateinit, so this must run after onCreateView has set
        // binding and before anything calls adapter.submitList.
        adapter =
            FxsBankCardAdapter(Glide.with(requireContext()), viewModel, args.selectCard)
        // The item spacing is 12 dp converted to pixels for the device's density.
        binding.recyclerView.addItemDecoration(
            EdgeSpacingDecoration(
                CommonUtils.dpToPx(requireContext(), 12f)
            )
        )
        binding.recyclerView.setAdapter(adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BankCardListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before the coroutine below so that adapter is already initialised when the
        // fetch result arrives.
        setupRecyclerView()
        lifecycleScope.launchWhenCreated {
            val result = repository.fxsBankCardList()
            if (result.isFailure) {
                ToastUtil.showResponseToast(requireContext(), result)
            } else {
                adapter.submitList(result.data)
            }
        }
        toolbar().inflateMenu(R.menu.fxs_bank_card_list_menu)
        // The lambda's Boolean tells the toolbar whether the click was consumed, which is true
        // only for the add item.
        toolbar().setOnMenuItemClickListener {
            val result = when (it.itemId) {
                R.id.add -> {
                    findNavController().navigate(
                        FxsBankCardListFragmentDirections.actionToModifyBankCard(
                            null
                        )
                    )
                    true
                }
                else -> false
            }
            result
        }
    }
}
