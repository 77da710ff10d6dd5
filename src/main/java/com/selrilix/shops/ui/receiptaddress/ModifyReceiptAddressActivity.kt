/*
 * Shows a form for adding or editing a receipt address and saves it through the goods repository.
 * createIntent attaches an existing address as the "ADDRESS" extra, and onCreate reads it back:
 * when present it picks the edit title and prefills the fields, and when absent the form starts
 * blank for adding. On submit the form is rebuilt into a new ReceiptAddress that keeps the
 * original id (null when adding), checked field by field, then sent in a coroutine. On success
 * RESULT_OK is set and the screen closes so the caller can react.
 */
package com.selrilix.shops.ui.receiptaddress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.selrilix.shops.R
import com.selrilix.shops.binding.ModifyReceiptAddressBinding
import com.selrilix.shops.repository.GoodsRepository
import com.selrilix.shops.teashops.entity.ReceiptAddress
import com.selrilix.shops.ui.base.BaseBarActivity
import com.selrilix.shops.util.ProgressDialogManager
import es.dmoral.toasty.Toasty

class ModifyReceiptAddressActivity : BaseBarActivity() {

    private lateinit var binding: ModifyReceiptAddressBinding

    /**
     * Address handed in by the caller; null means add mode. Its id is copied into the submitted
     * record and stays null when adding.
     */
    private var address: ReceiptAddress? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ModifyReceiptAddressBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Must be set here, before any click, because the submit handler calls it inside the
        // coroutine.
        goodsRepository = GoodsRepository(apiService)

        // The key must match the one used in createIntent, and ReceiptAddress has to be Parcelable
        // for this round trip.
        address = intent.getParcelableExtra("ADDRESS")

        if (address != null) {
            toolbar.title = "更改收货地址"
        } else {
            toolbar.title = "添加收货地址"
        }

        binding.name.setText(address?.name)
        binding.phone.setText(address?.mobilePhone)
        binding.area.setText(address?.area)
        binding.street.setText(address?.street)
        binding.address.setText(address?.address)
        binding.code.setText(address?.code)
        // Runs only when editing. A null sex counts as 0 and checks man; any other value checks
        // woman.
        address?.run {
            val sexValue = sex ?: 0
            binding.sexGroup.check(if (sexValue == 0) R.id.man else R.id.woman)
            binding.defaultAddress.isChecked = defaultAddress == "是"
        }


        binding.run {
            submitButton.setOnClickListener {
                // An unchecked group reports -1, which maps to null here and is rejected by the
                // sex check below.
                val sex = when (sexGroup.checkedRadioButtonId) {
                    R.id.man -> 0
                    R.id.woman -> 1
                    else -> null
                }
                // Built from the current field text, so empty fields become empty strings, not
                // null. Telephone is always null, and the default flag is sent as "1" or "0".
                val address_str = ReceiptAddress(
                    id = this@ModifyReceiptAddressActivity.address?.id,
                    name = name.text.toString(),
                    area = area.text.toString(),
                    street = street.text.toString(),
                    address = address.text.toString(),
                    code = code.text.toString(),
                    mobilePhone = phone.text.toString(),
                    telephone = null,
                    defaultAddress = if(defaultAddress.isChecked) "1" else "0",
                    sex = sex
                )
                // Checks run in this order and stop at the first failure, each showing its own
                // toast. Street is never checked, so it may be left empty.
                if (address_str.name.isNullOrBlank()) {
                    Toasty.info(this@ModifyReceiptAddressActivity, "名字不能为空").show()
                    return@setOnClickListener
                }
                if (address_str.mobilePhone.isNullOrBlank()) {
                    Toasty.info(this@ModifyReceiptAddressActivity, "手机号不能为空").show()
                    return@setOnClickListener
                }
                if (address_str.area.isNullOrBlank()) {
                    Toasty.info(this@ModifyReceiptAddressActivity, "城市区不能为空").show()
                    return@setOnClickListener
                }
                if (address_str.address.isNullOrBlank()) {
                    Toasty.info(this@ModifyReceiptAddressActivity, "详细地址不能为空").show()
                    return@setOnClickListener
                }
                if (address_str.code.isNullOrBlank()) {
                    Toasty.info(this@ModifyReceiptAddressActivity, "邮政编码不能为空").show()
                    return@setOnClickListener
                }
                if (address_str.sex == null) {
                    Toasty.info(this@ModifyReceiptAddressActivity, "性别不能为空").show()
                    return@setOnClickListener
                }
                // Scoped to the activity lifecycle, so the request is cancelled if the activity is
                // destroyed. The progress dialog is dismissed before either outcome is shown.
                lifecycleScope.launchWhenCreated {
                    val dialog =
                        ProgressDialogManager.showProgress(supportFragmentManager)
                    val result = goodsRepository.modifyOrAddAddresses(address_str)
                    ProgressDialogManager.dismissProgress(dialog)
                    if (result.isSuccess()) {
                        Toasty.success(this@ModifyReceiptAddressActivity, result.getMessage())
                            .show()
                        // ReceiptAddressListActivity reloads its list only on this result code.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        Toasty.error(this@ModifyReceiptAddressActivity, result.getMessage())
                            .show()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Passing null, the default, leaves the extra out, which onCreate reads as add mode.
         */
        fun createIntent(context: Context, address: ReceiptAddress? = null): Intent {
            val intent = Intent(context, ModifyReceiptAddressActivity::class.java)
            if (address != null) {
                intent.putExtra("ADDRESS", address)
            }
            return intent
        }
    }

}
