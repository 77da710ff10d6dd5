/*
 * Dialog where the user picks how many items to buy and adds the goods to the cart. The amount
 * lives in the mode field of the GoodsDetailsViewModel that this dialog shares with its activity.
 * The text field and the minus and plus buttons all write mode, and the text watcher recomputes
 * the total from it. The add button runs fetchGoods behind a progress dialog and closes this
 * dialog only when the call succeeds.
 */
package com.selrilix.shops.ui.goodsdetails

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.selrilix.shops.binding.AddCartBinding
import com.selrilix.shops.ui.base.BaseDialogFragment
import es.dmoral.toasty.Toasty

class AddCartFragment : BaseDialogFragment() {

    private lateinit var binding: AddCartBinding

    private lateinit var adapter : GoodsTypeAdapter

    /**
     * The view model is scoped to the activity, so goodsDetails must already be loaded when this
     * dialog opens; the total in the watcher reads it with !!.
     */
    private val viewModel : GoodsDetailsViewModel by activityViewModels(factoryProducer = { GoodsDetailsViewModelFactory() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Taps outside do not close the dialog, so it cannot be dropped by accident while an
            // amount is being edited.
            setCanceledOnTouchOutside(false)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddCartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = GoodsTypeAdapter(viewModel)
        binding.stockNum.text = viewModel.goodsDetails.value?.stock.toString()
        binding.buyNum.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) {
                    // an empty amount falls back to 1, selected so the next key replaces it
                    binding.buyNum.setText("1")
                    binding.buyNum.post {
                        binding.buyNum.setSelection(0,1)
                    }
                }else{
                    // Text outside Int range keeps the previous amount.
                    viewModel.mode = s.toString().toIntOrNull() ?: viewModel.mode
                    // The total is price times the Int amount, formatted to two decimals, for
                    // example an amount of 3 at a price of 12.5 shows 共3件 ¥37.50.
                    binding.sumText.text = String.format("共%d件 ¥%.2f",viewModel.mode, viewModel.goodsDetails.value!!.price * viewModel.mode)
                }
            }

        })
        // The watcher is registered before this line, so setting the text here runs it once and
        // shows the total as soon as the dialog opens.
        binding.buyNum.setText(viewModel.mode.toString())
        binding.buyNum.setSelection(binding.buyNum.text?.length ?: 0)

        binding.downOne.setOnClickListener {
            // The amount never goes below 1: pressing minus at 1 gives 0, which is reset to 1.
            viewModel.mode--
            if (viewModel.mode <= 0) {
                viewModel.mode = 1
            }
            binding.buyNum.setText(viewModel.mode.toString())
            binding.buyNum.setSelection(binding.buyNum.text?.length ?: 0)
        }

        binding.upOne.setOnClickListener {
            viewModel.mode++
            val stockNum = viewModel.goodsDetails.value?.stock ?: 1
            if (viewModel.mode > stockNum) {
                viewModel.mode = stockNum
            }
            // Rewriting the text runs the watcher again, which stores the same mode and refreshes
            // the total.
            binding.buyNum.setText(viewModel.mode.toString())
            binding.buyNum.setSelection(binding.buyNum.text?.length ?: 0)
        }

        binding.addCart.setOnClickListener {
            lifecycleScope.launchWhenCreated {
                val progressDialog = ProgressDialog(requireContext()).apply {
                    setTitle("等待")
                    show()
                }
                // The finally block dismisses the progress dialog on success, on failure, and when
                // fetchGoods throws or is cancelled.
                try {
                    val result = viewModel.fetchGoods()
                    if (result.isSuccess()) {
                        Toasty.success(requireContext(),"成功").show()
                        // dismissAllowingStateLoss closes the dialog even if the fragment state
                        // has already been saved, without throwing.
                        dismissAllowingStateLoss()
                    }else{
                        Toasty.error(requireContext(),result.message).show()
                    }
                }finally {
                    progressDialog.dismiss()
                }
            }
        }

        // These observers use the fragment, not its view, as the owner, so they stay active until
        // the fragment itself is destroyed.
        viewModel.errorMessage.observe(this, {
            Toasty.error(requireContext(),it).show()
        })

        viewModel.goodsTypeList.observe(this) {
            adapter.submitList(it)
        }

        lifecycleScope.launchWhenCreated {
            viewModel.loadGoodsTypeList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
