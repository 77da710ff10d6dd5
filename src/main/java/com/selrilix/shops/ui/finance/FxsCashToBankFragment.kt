/*
 * Lets the user move a cash balance to a chosen bank card. The amount field is prefilled from an
 * activity-scoped view model, the footer follows the available cash, and the card area shows
 * either card details or a note. Tapping the card area opens the card list; submitting checks card
 * and amount, calls the repository, then goes back on success or re-enables the button on failure.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.selrilix.shops.binding.CashToBankBinding
import com.selrilix.shops.ui.base.BaseFragment3
import com.selrilix.shops.util.ToastUtil
import es.dmoral.toasty.Toasty
import java.util.Locale

class FxsCashToBankFragment : BaseFragment3() {
    private lateinit var binding: CashToBankBinding
    /**
     * Scoped to the activity, so state set by other fragments of the same activity is seen here.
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
        binding = CashToBankBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once; later changes only update the footer. Locale.US keeps a dot separator so the
        // parse on submit works, e.g. 12.5 shows as "12.50".
        binding.amountInput.setText(String.format(Locale.US, "%.2f", viewModel.getCashAmountLiveData().value ?: 0.0));
        viewModel.getCashAmountLiveData().observe(viewLifecycleOwner) {
            binding.footerText.text = String.format("可提现金额 %.2f", it)
        }


        viewModel.getCardInfoLiveData().observe(viewLifecycleOwner) {
            // A null value means no card is selected. INVISIBLE keeps the hidden views' layout
            // space.
            if (it == null) {
                binding.group.visibility = View.INVISIBLE
                binding.noteText.visibility = View.VISIBLE
            } else {
                binding.group.visibility = View.VISIBLE
                binding.noteText.visibility = View.INVISIBLE
                binding.label.text = it.bankCode
                binding.summaryText.text = it.ownerName
                binding.detailText.text = it.cardNo
            }
        }


        binding.container.setOnClickListener {
            findNavController().navigate(CashToBankFragmentDirections.actionToCardList(true))
        }
        binding.submitButton.setOnClickListener {
            val cardInfo = viewModel.getCardInfoLiveData().value ?: run {
                Toasty.info(requireContext(), "请选择提现银行卡").show()

                return@setOnClickListener
            }
            // Empty or unparseable text becomes 0.0, which the next check rejects along with
            // negatives.
            val amount = binding.amountInput.text.toString().toDoubleOrNull() ?: 0.0
            if (amount <= 0) {
                Toasty.info(requireContext(), "提现金额不能小于0").show()

                return@setOnClickListener
            }
            // Blocks repeated submits while the request runs.
            binding.submitButton.isEnabled = false
            // Tied to the fragment's lifecycle, so the coroutine is cancelled when the fragment is
            // destroyed.
            lifecycleScope.launchWhenCreated {
                val response = repository.fxsCashToBank(cardInfo.id, amount)
                ToastUtil.showResponseToast(requireContext(), response)
                if (response.isSuccess()) {
                    findNavController().navigateUp()
                } else {
                    binding.submitButton.isEnabled = true
                }
            }
        }


    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
