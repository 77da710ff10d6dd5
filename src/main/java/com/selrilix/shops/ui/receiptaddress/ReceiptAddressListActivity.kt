/*
 * Lists the user's receipt addresses through ReceiptAddressListViewModel and an adapter bound to
 * it. When started with SELECT_ADDRESS true, it also works as a picker. The activity observes the
 * view model's LiveData: the list feeds the adapter, messages become toasts, and a modifyAddress
 * event opens ModifyReceiptAddressActivity for that entry. The add menu item opens the same editor
 * with no address, and when either editor returns RESULT_OK the list is fetched again. In picker
 * mode a selectedAddress event is sent back to the caller under "ADDRESS" and the activity
 * finishes.
 */
package com.selrilix.shops.ui.receiptaddress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrilix.shops.R
import com.selrilix.shops.binding.ReceiptAddressListBinding
import com.selrilix.shops.ui.base.BaseBarActivity
import es.dmoral.toasty.Toasty

class ReceiptAddressListActivity : BaseBarActivity() {

    companion object {
        /**
         * onActivityResult uses these codes to tell an add result from an update result, though
         * both lead to the same reload.
         */
        private const val REQUEST_ADD_ADDRESS = 0xff01
        private const val REQUEST_UPDATE_ADDRESS = 0xff02

        fun createIntent(context: Context, selectAddress: Boolean): Intent {
            val intent = Intent(context, ReceiptAddressListActivity::class.java)
            intent.putExtra("SELECT_ADDRESS", selectAddress)
            return intent
        }
    }


    private lateinit var binding: ReceiptAddressListBinding
    private lateinit var adapter: ReceiptAddressAdapter

    /**
     * The factory builds the view model with no arguments. The cast is unchecked because create is
     * generic, and the delegate keeps one instance across configuration changes.
     */
    private val viewModel by viewModels<ReceiptAddressListViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ReceiptAddressListViewModel() as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReceiptAddressListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // selectable is set before the adapter is created. The selection observer is registered
        // only in this mode, so selectedAddress events otherwise do nothing here.
        if (intent.getBooleanExtra("SELECT_ADDRESS", false)) {
            viewModel.selectable = true
            viewModel.selectedAddress.observe(this) { data ->
                val intent = Intent()
                intent.putExtra("ADDRESS", data)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        adapter = ReceiptAddressAdapter(viewModel)
        binding.list.adapter = adapter

        viewModel.successMessage.observe(this) {
            Toasty.info(this, it).show()
        }
        viewModel.errorMessage.observe(this) {
            Toasty.error(this, it).show()
        }
        viewModel.addressList.observe(this) {
            adapter.submitList(it)
        }
        // Each emitted address opens the editor prefilled with that address, in edit mode.
        viewModel.modifyAddress.observe(this) {
            startActivityForResult(
                ModifyReceiptAddressActivity.createIntent(this, it),
                REQUEST_UPDATE_ADDRESS
            )
        }
        // This is the first load. Later loads happen only when an editor returns RESULT_OK.
        viewModel.showAddress()
    }

    /**
     * Cancelled editors and unrelated request codes fall through to super, leaving the list
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_ADD_ADDRESS && resultCode == Activity.RESULT_OK) {
            viewModel.showAddress()
        } else if (requestCode == REQUEST_UPDATE_ADDRESS && resultCode == Activity.RESULT_OK) {
            viewModel.showAddress()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.receipt_address_list_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add -> {
                // An intent without an address starts the editor in add mode.
                startActivityForResult(
                    ModifyReceiptAddressActivity.createIntent(this),
                    REQUEST_ADD_ADDRESS
                )
                true
            }
            else -> false
        }
    }

}
