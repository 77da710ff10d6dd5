/*
 * Shows a dialog listing goods types from a view model shared with the host activity, where the
 * user can pick a type, open the type manager or confirm. The justSelect argument from newInstance
 * sets the mode: in select mode submit only closes the dialog and cancel clears
 * viewModel.selectType, otherwise submit runs viewModel.unSelfShelf behind a progress dialog.
 * onActivityCreated wires the buttons, observes the type list and errors, and starts the first
 * load.
 */
package com.selrilix.shops.ui.goodsdetails

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.selrilix.shops.R
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesManagerActivity
import com.selrilix.shops.ui.base.BaseDialogFragment
import es.dmoral.toasty.Toasty

class AddGoodsByTypeFragment : BaseDialogFragment() {

    companion object {
        /**
         * The flag is stored in the arguments bundle under just_select, so it survives fragment
         * re-creation; onActivityCreated reads it back, and a missing bundle leaves select mode
         * off.
         */
        fun newInstance(justSelect: Boolean = false): AddGoodsByTypeFragment {
            return AddGoodsByTypeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("just_select", justSelect)
                }
            }
        }
    }

    /**
     * Scoped to the activity, so every fragment of that activity shares this instance and its
     * selectType; the factory is used only when the activity has no such view model yet.
     */
    private val viewModel: GoodsDetailsViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return GoodsDetailsViewModel() as T
            }
        }
    }

    private lateinit var adapter: GoodsTypeAdapter

    private var justSelect = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_add_goods_by_type, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val arguments = arguments
        if (arguments != null && arguments.getBoolean("just_select")) {
            justSelect = true
        }

        // Built before the goodsTypeList observer is registered, because that observer calls
        // submitList on this lateinit field.
        adapter = GoodsTypeAdapter(viewModel)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        requireView().findViewById<MaterialButton>(R.id.addType).setOnClickListener {
            val intent = Intent(activity, GoosTypesManagerActivity::class.java)
            // The same request code is matched in onActivityResult to trigger a reload.
            startActivityForResult(intent, 65281)
        }

        requireView().findViewById<MaterialButton>(R.id.cancel).setOnClickListener {
            if (justSelect) {
                // Clearing the shared selection tells the caller that nothing was picked; submit
                // in select mode leaves it as set.
                viewModel.selectType = null
            }
            dismissAllowingStateLoss()
        }

        requireView().findViewById<MaterialButton>(R.id.submit).setOnClickListener {
            if (justSelect) {
                dismissAllowingStateLoss()
            } else {
                lifecycleScope.launchWhenCreated {
                    val pd = ProgressDialog(requireContext())
                    pd.setTitle("等待")
                    pd.show()
                    try {
                        val result = viewModel.unSelfShelf()
                        if (result.isSuccess) {
                            Toasty.success(requireContext(), "成功").show()
                            dismissAllowingStateLoss()
                        } else {
                            Toasty.error(requireContext(), result.message).show()
                        }
                    } finally {
                        // The progress dialog closes whether unSelfShelf returns or throws; on a
                        // failed result this dialog stays open.
                        pd.dismiss()
                    }
                }
            }
        }

        viewModel.errorMessage.observe(this) {
            Toasty.error(requireContext(), it).show()
        }

        viewModel.goodsTypeList.observe(this) {
            adapter.submitList(it)
        }

        lifecycleScope.launchWhenCreated {
            viewModel.loadGoodsTypeList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reload the types after returning from the type manager
        if (requestCode == 65281) {
            // resultCode is not checked, so the list reloads even when the manager was closed
            // without changes.
            viewModel.loadGoodsTypeList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
