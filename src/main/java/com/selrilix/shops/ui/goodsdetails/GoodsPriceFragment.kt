/*
 * Dialog for entering two price adjustments for goods: a factory price delta and a sale price
 * delta whose sign comes from a toggle group. Text watchers and the toggle listener write the
 * values straight into a GoodsDetailsViewModel held at activity scope, so other fragments of the
 * same activity read the same numbers. Submit only checks that both fields are non-blank. Unless
 * the arguments say otherwise, it then opens AddGoodsByTypeFragment before dismissing itself.
 * Cancel dismisses without resetting values already written.
 */
package com.selrilix.shops.ui.goodsdetails

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.selrilix.shops.R
import com.selrilix.shops.ui.base.BaseDialogFragment
import com.selrilix.shops.ui.common.AmountEditText
import es.dmoral.toasty.Toasty

class GoodsPriceFragment : BaseDialogFragment() {
    /**
     * activityViewModels keeps one instance per activity. The factory runs only when the activity
     * has none yet, so this dialog shares the instance with any other fragment that asks the same
     * way.
     */
    private val viewModel: GoodsDetailsViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return GoodsDetailsViewModel() as T
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<AmountEditText>(R.id.factory_price_diff).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Blank or non-numeric text, such as "" or ".", stores 0.0 rather than
                    // throwing.
                    requireViewModel().priceDelta = s.toString().toDoubleOrNull() ?: 0.0
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        requireView().findViewById<AmountEditText>(R.id.sale_price_diff).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The sign is read from the toggle on each edit: text "5" with price_down
                    // checked stores -5.0, otherwise 5.0.
                    val delta = s.toString().toDoubleOrNull() ?: 0.0
                    requireViewModel().salePriceDelta = (
                        if (requireView().findViewById<MaterialButtonToggleGroup>(R.id.sale_price_toggle_button).checkedButtonId == R.id.price_down) {
                            -delta
                        } else {
                            delta
                        }
                    )
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        // Re-applies the sign when the toggle changes, so the stored value follows it without
        // retyping. It ignores checkedId and isChecked and reads checkedButtonId instead; with no
        // button checked that is View.NO_ID, which counts as the positive case.
        requireView().findViewById<MaterialButtonToggleGroup>(R.id.sale_price_toggle_button).addOnButtonCheckedListener(
            MaterialButtonToggleGroup.OnButtonCheckedListener { group, checkedId, isChecked ->
                val delta =
                    requireView().findViewById<AmountEditText>(R.id.sale_price_diff).text.toString()
                        .toDoubleOrNull() ?: 0.0
                requireViewModel().salePriceDelta = (
                    if (requireView().findViewById<MaterialButtonToggleGroup>(R.id.sale_price_toggle_button).checkedButtonId == R.id.price_down) {
                        -delta
                    } else {
                        delta
                    }
                )
            })
        // dismissAllowingStateLoss still closes the dialog after the activity has saved its state,
        // instead of throwing.
        requireView().findViewById<MaterialButton>(R.id.cancel)
            .setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<MaterialButton>(R.id.submit).setOnClickListener {
            // Blank means empty or whitespace only; either field blank shows an info toast and
            // keeps the dialog open.
            if (requireView().findViewById<AmountEditText>(R.id.factory_price_diff).text.isNullOrBlank() ||
                requireView().findViewById<AmountEditText>(R.id.sale_price_diff).text.isNullOrBlank()
            ) {
                Toasty.info(requireContext(), "价格不能为空").show()
                return@setOnClickListener
            }
            // Proceeds when the flag is true, when it is missing (default true) or when there are
            // no arguments, since null != false. Only an explicit false skips the next dialog.
            if (arguments?.getBoolean(GO_TO_ADD_GOODS_TYPE, true) != false) {
                AddGoodsByTypeFragment.newInstance()
                    .show(
                        requireActivity().supportFragmentManager,
                        AddGoodsByTypeFragment::class.java.name
                    )
            }
            dismissAllowingStateLoss()
        }
    }

    private fun requireViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Outside touches do not close the dialog.
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_goods_price, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val GO_TO_ADD_GOODS_TYPE = "go_to_add_goods_type"
        fun newInstance(goToAddGoodsType: Boolean) =
            GoodsPriceFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(GO_TO_ADD_GOODS_TYPE, goToAddGoodsType)
                }
            }
    }
}
