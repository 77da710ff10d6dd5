/*
 * Shows a dialog for changing the quantity of one cart item, keeping the value between 1 and the
 * item's bsStock. newInstance stores the item in the arguments. onCreateView inflates the binding,
 * and onActivityCreated then reads the item and wires the buttons. On confirm, a valid number goes
 * to the activity-scoped GoodsCartViewModel, which the host screen shares, and the dialog closes.
 */
package com.selrilix.shops.ui.selectgoods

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
import com.selrilix.shops.binding.GoodsCartGoodsNumBinding
import com.selrilix.shops.teashops.entity.GoodsCart
import com.selrilix.shops.ui.base.BaseDialogFragment
import es.dmoral.toasty.Toasty

class GoodsCartGoodsNumFragment : BaseDialogFragment() {

    private lateinit var binding: GoodsCartGoodsNumBinding
    /**
     * activityViewModels scopes the model to the host activity, so this dialog and the cart screen
     * share one instance; the factory builds it with no arguments.
     */
    private val viewModel: GoodsCartViewModel by activityViewModels { object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GoodsCartViewModel() as T
        }
    } }

    private lateinit var goodsCart: GoodsCart

    companion object {
        fun newInstance(goodsCart: GoodsCart): GoodsCartGoodsNumFragment {
            val fragment = GoodsCartGoodsNumFragment()
            val args = Bundle()
            args.putParcelable("GOODS_CART", goodsCart)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the argument is missing, this returns before any listener is attached, so none of the
        // buttons react.
        goodsCart = arguments?.getParcelable<GoodsCart>("GOODS_CART") ?: return
        binding.goodsNumInput.setText("${goodsCart.num}")
        binding.upButton.setOnClickListener {
            // Empty or non-numeric text counts as 0. For example, with text "3" and bsStock 3, num
            // becomes 4, which is above stock, so the field stays at 3.
            var num = binding.goodsNumInput.text?.toString()?.toIntOrNull() ?: 0
            num += 1
            if (num <= goodsCart.bsStock) {
                binding.goodsNumInput.setText("$num")
            }
        }
        binding.downButton.setOnClickListener {
            var num = binding.goodsNumInput.text?.toString()?.toIntOrNull() ?: 0
            // The lower bound is 1: from "1", num becomes 0 and the field is left unchanged.
            num -= 1
            if (num >= 1) {
                binding.goodsNumInput.setText("$num")
            }
        }
        binding.goodsNumInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Moves the cursor to the end after each change, including the setText calls from
                // the up and down buttons.
                binding.goodsNumInput.setSelection(s?.length ?: 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        binding.actionButton.setOnClickListener {
            // Closes without sending any update, so the stored quantity stays as it was.
            dismissAllowingStateLoss()
        }
        binding.confirmButton.setOnClickListener {
            val num = binding.goodsNumInput.text?.toString()?.toIntOrNull() ?: 0
            // Typed values can exceed bsStock, so they are checked again here. If over, the field
            // reverts to the stored num and no update is sent. Values below 1 are treated the same.
            if (num >= 1 && num <= goodsCart.bsStock) {
                viewModel.updateGoodsNum(goodsCart, num)
                dismissAllowingStateLoss()
            } else {
                binding.goodsNumInput.setText("${goodsCart.num}")
                Toasty.warning(requireContext(), "数量超出库存").show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be assigned here because onActivityCreated runs later and uses it.
        binding = GoodsCartGoodsNumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
