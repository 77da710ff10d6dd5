package com.selrilix.shops.ui.finance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.selrilix.shops.binding.FragmentFxsCashToBankBinding
import com.selrilix.shops.ui.base.BaseFragment3
import com.selrilix.shops.util.ToastUtil
import es.dmoral.toasty.Toasty

class FxsCashToBankFragment : BaseFragment3() {
    private lateinit var binding: FragmentFxsCashToBankBinding
    /**
     * Scoped to the activity, so the card chosen on the card list screen and the cash amount are
     * shared with this screen.
     */
    private val viewModel by activityViewModels<FxsCashCardViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentFxsCashToBankBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the input only once, with the amount known when the view is created, at two
        // decimals (0.00 when unset). Later updates change only the total label, so typed input is
        // kept.
        binding.cashAmount.setText(String.format("%.2f", viewModel.cashAmountLiveData.value ?: 0.0));
        viewModel.cashAmountLiveData.observe(viewLifecycleOwner) {
            binding.totalAmount.text = String.format("可提现金额 %.2f", it)
        }


        viewModel.cardInfoLiveData.observe(viewLifecycleOwner) {
            if (it == null) {
                // With no card, the hint replaces the card details; INVISIBLE keeps their layout
                // space.
                binding.cardInfoGroup.visibility = View.INVISIBLE
                binding.selectCardHint.visibility = View.VISIBLE
            } else {
                binding.cardInfoGroup.visibility = View.VISIBLE
                binding.selectCardHint.visibility = View.INVISIBLE
                binding.bankName.text = it.bankCode
                binding.ownerName.text = it.ownerName
                binding.cardNo.text = it.cardNo
            }
        }


        binding.rootLayout.setOnClickListener {
            findNavController().navigate(CashToBankFragmentDirections.actionCashToBankToCardList(true))
        }
        binding.submitButton.setOnClickListener {
            // Stops before any request when no card is selected.
            val cardInfo = viewModel.cardInfoLiveData.value ?: run {
                Toasty.info(requireContext(), "请选择提现银行卡").show()

                return@setOnClickListener
            }
            // Empty or unparseable input becomes 0.0, so the check below rejects it along with
            // negative amounts.
            val amount = binding.cashAmount.text.toString().toDoubleOrNull() ?: 0.0
            if (amount <= 0) {
                Toasty.info(requireContext(), "提现金额不能小于0").show()

                return@setOnClickListener
            }
            // The response toast shows either way; only success leaves the screen, so a failure
            // can be retried.
            lifecycleScope.launchWhenCreated {
                val response = repository.fxsCashToBank(cardInfo.id, amount)
                ToastUtil.showResponseToast(requireContext(), response)
                if (response.isSuccess()) {
                    findNavController().navigateUp()
                }
            }
        }


    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
