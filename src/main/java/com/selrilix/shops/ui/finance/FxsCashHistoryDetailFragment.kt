/*
 * Loads one withdrawal record using the withdrawalId navigation argument and shows its read-only
 * fields. It then shows one of two sections. A shop admin viewing a record in state 1 gets review
 * controls. Everyone else, or any other state, sees the processed outcome. In the review path, the
 * `agree` field links the two handlers: the radio-group listener writes it, and the confirm dialog
 * reads it to set its title and to build the state-change request. After a successful request, the
 * screen pops itself off the navigation stack.
 */
package com.selrilix.shops.ui.finance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selrilix.shops.R
import com.selrilix.shops.binding.FxsCashHistoryDetailBinding
import com.selrilix.shops.entity.FxsCashHistoryDetail
import com.selrilix.shops.ui.base.BaseFragment3
import com.selrilix.shops.util.ProgressDialogManager
import com.selrilix.shops.util.ToastUtil
import es.dmoral.toasty.Toasty

class FxsCashHistoryDetailFragment : BaseFragment3() {

    private val navArgs: CashHistoryDetailFragmentArgs by navArgs()

    private lateinit var binding: FxsCashHistoryDetailBinding

    /**
     * Starts as true, is reset from the radio group's current selection when review controls
     * appear, and changes only through the radio listener afterwards.
     */
    private var agree = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FxsCashHistoryDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup runs inside lifecycleScope, so it is cancelled with the fragment. It waits
        // until the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            val result = repository.fxsCashHistoryDetail(navArgs.withdrawalId)
            // On failure, none of the layouts is made visible, so the screen shows only the error
            // toast.
            if (result.isFailure) {
                Toasty.error(requireContext(), result.message).show()
                return@launchWhenCreated
            }
            binding.registerLayout.visibility = View.VISIBLE
            // This assumes a successful result always carries a FxsCashHistoryDetail; any other
            // type throws ClassCastException here.
            val detail = result.data as FxsCashHistoryDetail
            binding.register.text = detail.register
            // Uses the default locale with two decimals, so 12.5 shows as "12.50".
            binding.amount.text = "%.2f".format(detail.amount)
            binding.bank.text = detail.bank
            binding.cardNo.text = detail.cardNo
            binding.ownerName.text = detail.ownerName
            binding.registerTime.text = detail.registerTime
            if (loginUser.isShopAdmin && detail.state == 1) {
                binding.handleLayout.visibility = View.VISIBLE
                // The change listener fires only on later changes, so the initial selection is
                // read here. If nothing is checked, the id is -1 and agree becomes false.
                agree = binding.reviewGroup.checkedRadioButtonId == R.id.agree
                binding.reviewGroup.setOnCheckedChangeListener { group, checkedId ->
                    if (checkedId != R.id.agree) {
                        agree = false
                        binding.rejectReason.visibility = View.VISIBLE
                    } else {
                        agree = true
                        binding.rejectReason.visibility = View.GONE
                    }
                }
                binding.confirmButton.visibility = View.VISIBLE
                binding.confirmButton.setOnClickListener {
                    AlertDialog.Builder(requireContext())
                            .setTitle(if (agree) "同意并转账" else "拒绝转账")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定") { _, _ ->
                                lifecycleScope.launchWhenCreated {
                                    ProgressDialogManager.showProgress(parentFragmentManager)
                                    // Blank or missing reason text is sent as null. The text is
                                    // read whatever the value of agree, and hiding the field does
                                    // not clear it.
                                    val result = repository.changeFxsCashState(detail.id, agree, if (binding.rejectReason.editText?.text.isNullOrBlank()) null else binding.rejectReason.editText?.text.toString())
                                    // The progress dialog is dismissed before the toast on both
                                    // success and failure.
                                    ProgressDialogManager.dismissProgress()
                                    ToastUtil.showResponseToast(requireContext(), result)
                                    // On failure the dialog closes but the screen stays, so the
                                    // admin can confirm again.
                                    if (result.isSuccess) {
                                        findNavController().navigateUp()
                                    }
                                }
                            }
                            .create().show()
                }
            } else {
                // This path shows the stored outcome fields instead of the review controls.
                binding.acceptorLayout.visibility = View.VISIBLE
                binding.state.text = detail.stateDis
                binding.remarks.text = detail.remarks
                binding.acceptor.text = detail.acceptor
                binding.acceptanceTime.text = detail.acceptanceTime
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
