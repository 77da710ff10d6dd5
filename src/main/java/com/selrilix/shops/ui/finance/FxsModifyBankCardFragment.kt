/*
 * Lets the user enter or edit the five details of a bank card and submit them. If the navigation
 * arguments carry a card, the title marks the screen as editing and the inputs are prefilled from
 * that card; otherwise the screen binds a new card. Submission requires every trimmed field to be
 * non-empty. It then calls fxsModifyBankCard while a progress dialog shows, displays the response
 * as a toast, and returns to the previous screen only on success.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selrilix.shops.binding.FragmentModifyBankCardBinding
import com.selrilix.shops.ui.base.BaseFragment3
import com.selrilix.shops.util.ProgressDialogManager
import com.selrilix.shops.util.ToastUtil
import es.dmoral.toasty.Toasty

class FxsModifyBankCardFragment : BaseFragment3() {


    private val args: FxsModifyBankCardFragmentArgs by navArgs()

    private lateinit var binding: FragmentModifyBankCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentModifyBankCardBinding.inflate(inflater, container, false)
        val view = binding.root

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-null card puts the screen in edit mode. The repository call later passes that
        // card's id, or null when binding a new card.
        if (args.cardInfo != null) {
            toolbar().setTitle("修改银行卡")
            binding.cardNumberInput.setText(args.cardInfo!!.bankCode)
            binding.bankNameInput.setText(args.cardInfo!!.bankAddress)
            binding.ownerNameInput.setText(args.cardInfo!!.bankSubname)
            binding.bankBranchInput.setText(args.cardInfo!!.cardNo)
            binding.phoneInput.setText(args.cardInfo!!.ownerName)
        } else {
            toolbar().setTitle("绑定银行卡")
        }
        binding.submitButton.setOnClickListener {
            // Values are trimmed first, so input made only of spaces counts as empty.
            val bankName = binding.cardNumberInput.text.toString().trim()
            val area = binding.bankNameInput.text.toString().trim()
            val bankSubname = binding.ownerNameInput.text.toString().trim()
            val cardNo = binding.bankBranchInput.text.toString().trim()
            val ownerName = binding.phoneInput.text.toString().trim()

            if (bankName.isNotEmpty() &&
                area.isNotEmpty() &&
                bankSubname.isNotEmpty() &&
                cardNo.isNotEmpty() &&
                ownerName.isNotEmpty()
            ) {

                // launchWhenCreated ties the request to the fragment's lifecycle: the coroutine is
                // suspended while the fragment is below CREATED and cancelled when it is
                // destroyed.
                lifecycleScope.launchWhenCreated {
                    ProgressDialogManager.showProgress(parentFragmentManager)
                    val response = goodsRepository().fxsModifyBankCard(
                        args.cardInfo?.id,
                        bankName,
                        area,
                        bankSubname,
                        cardNo,
                        ownerName
                    )
                    ProgressDialogManager.dismissProgress()
                    ToastUtil.showResponseToast(requireContext(), response)

                    // On failure the screen stays open with the entered values, so the user can
                    // retry.
                    if (response.isSuccess) {
                        findNavController().navigateUp()
                    }
                }
            } else {
                // Any blank field blocks the request and only shows a warning toast.
                Toasty.warning(requireContext(), "每项都必须填写").show()
            }
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
