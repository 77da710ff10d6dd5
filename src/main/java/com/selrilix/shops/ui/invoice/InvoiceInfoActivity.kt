/*
 * Shows a company invoice's details in one of two modes, chosen by whether an InvoiceInfo extra
 * arrives. With an extra, the six fields are filled and disabled, and the save controls are
 * hidden. Without one, the stored invoice is fetched from goodsRepository in a lifecycle coroutine
 * and bound as editable. The confirm button then validates the six fields and sends them to
 * editInvoiceInfo. The fetch coroutine and the click listener share the local data variable, so
 * the id sent on save is whatever the fetch has set by the time of the click.
 */
package com.selrilix.shops.ui.invoice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selrilix.shops.binding.InvoiceInfoBinding
import com.selrilix.shops.entity.InvoiceInfo
import com.selrilix.shops.ui.base.BaseBarActivity
import com.selrilix.shops.util.ProgressDialogManager
import es.dmoral.toasty.Toasty

class InvoiceInfoActivity : BaseBarActivity() {

    companion object Launcher {
        /**
         * Passing null, the default, still puts an "invoice" extra, which onCreate reads back as
         * null and treats as the editable mode.
         */
        fun createIntent(context: Context, info: InvoiceInfo? = null): Intent {
            val intent = Intent(context, InvoiceInfoActivity::class.java)
            intent.putExtra("invoice", info)
            return intent
        }
    }

    private lateinit var binding: InvoiceInfoBinding

    /**
     * editText!! throws if a layout field holds no EditText; passing enabled as false locks all
     * six fields for viewing only.
     */
    private fun bindInfo(info: InvoiceInfo, enabled: Boolean) {
        binding.invoiceHeader.editText!!.setText(info.invoiceHeader)
        binding.taxpayer.editText!!.setText(info.taxpayer)
        binding.bankName.editText!!.setText(info.bankName)
        binding.bankAccount.editText!!.setText(info.bankAccount)
        binding.businessAddress.editText!!.setText(info.businessAddress)
        binding.businessPhone.editText!!.setText(info.businessTelephone)
        binding.invoiceHeader.isEnabled = enabled
        binding.taxpayer.isEnabled = enabled
        binding.bankName.isEnabled = enabled
        binding.bankAccount.isEnabled = enabled
        binding.businessAddress.isEnabled = enabled
        binding.businessPhone.isEnabled = enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InvoiceInfoBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // This is a var because the fetch coroutine overwrites it later, and the click listener
        // reads it at click time rather than when the listener is set.
        var data = intent.getParcelableExtra<InvoiceInfo>("invoice")
        if (data != null) {
            // An invoice was passed in: show it read-only
            toolbar.title = "发票详情"
            bindInfo(data, false)
            binding.confirmButton.visibility = View.GONE
            binding.defaultHeaderLabel.visibility = View.GONE
            binding.defaultHeader.visibility = View.GONE
            binding.addressHint.visibility = View.GONE
            binding.divider1.visibility = View.GONE
            binding.divider2.visibility = View.GONE
        } else {
            // No invoice passed in: load the stored one and allow editing
            lifecycleScope.launchWhenCreated {
                val result = goodsRepository.getInvoiceInfo()
                when {
                    result.isFailure -> {
                        Toasty.error(this@InvoiceInfoActivity, result.message).show()
                    }
                    else -> {
                        data = result.data
                        // When nothing is stored, or the stored record has no id, the fields stay
                        // empty; data still holds that value, so a later save sends a null id.
                        if (data == null || data!!.id == null) {
                            return@launchWhenCreated
                        }
                        bindInfo(data!!, true)
                    }
                }
            }
            binding.confirmButton.setOnClickListener {
                // If the user taps before the fetch finishes, data is still null and so is the id.
                val id: String? = data?.id
                val info = InvoiceInfo(
                    id = id,
                    invoiceHeader = binding.invoiceHeader.editText!!.text.toString(),
                    taxpayer = binding.taxpayer.editText!!.text.toString(),
                    bankName = binding.bankName.editText!!.text.toString(),
                    bankAccount = binding.bankAccount.editText!!.text.toString(),
                    businessAddress = binding.businessAddress.editText!!.text.toString(),
                    businessTelephone = binding.businessPhone.editText!!.text.toString()
                )
                // Checks run in field order and stop at the first blank one, so a tap shows only
                // one toast; for example, with the header filled and the taxpayer blank, only the
                // taxpayer error appears.
                when {
                    info.invoiceHeader.isNullOrBlank() -> {
                        Toasty.error(this@InvoiceInfoActivity, "发票抬头不能为空").show()
                    }
                    info.taxpayer.isNullOrBlank() -> {
                        Toasty.error(this@InvoiceInfoActivity, "税号不能为空").show()
                    }
                    info.bankName.isNullOrBlank() -> {
                        Toasty.error(this@InvoiceInfoActivity, "开户银行不能为空").show()
                    }
                    info.bankAccount.isNullOrBlank() -> {
                        Toasty.error(this@InvoiceInfoActivity, "银行账号不能为空").show()
                    }
                    info.businessAddress.isNullOrBlank() -> {
                        Toasty.error(this@InvoiceInfoActivity, "企业地址不能为空").show()
                    }
                    info.businessTelephone.isNullOrBlank() -> {
                        Toasty.error(this@InvoiceInfoActivity, "企业电话不能为空").show()
                    }
                    else -> {
                        lifecycleScope.launchWhenCreated {
                            // The dialog is shown before the request and dismissed before the
                            // result is inspected, so it is already closed in both branches.
                            ProgressDialogManager.showProgress(supportFragmentManager)
                            val result = goodsRepository.editInvoiceInfo(info)
                            ProgressDialogManager.dismissProgress()
                            when {
                                result.isFailure -> {
                                    Toasty.error(this@InvoiceInfoActivity, result.message).show()
                                }
                                else -> {
                                    Toasty.success(this@InvoiceInfoActivity, result.message).show()
                                    // The screen closes only on success; on failure it stays open
                                    // with the input intact for another try.
                                    this@InvoiceInfoActivity.finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
