/*
 * Collects a name, phone number, area and detailed address, checks them on submit, and sends them
 * through repository.addDistributor. The checks run in order and stop at the first failure with a
 * toast. On success, a dialog that cannot be cancelled shows the returned message, and its button
 * navigates up. On failure, an error toast shows the message.
 */
package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.selrilix.shops.binding.AddShopBinding
import com.selrilix.shops.ui.base.BaseFragment3
import com.selrilix.shops.util.CommonUtils

class AddFenXiaoShangFragment : BaseFragment3() {

    /**
     * Set in onCreateView, so using it before that call throws.
     */
    private lateinit var binding:AddShopBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AddShopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Attached here because binding already exists once onCreateView has run.
        binding.submitButton.setOnClickListener {
            requestOperate()
        }
    }

    private fun requestOperate(){
        // Trimming every char up to a space also strips control characters, not only spaces.
        val nameStr = binding.thirdInput.text.toString().trim { it <= ' ' }
        if (nameStr.isEmpty()){
            CommonUtils.showToast("姓名不能为空")
            return
        }
        val phoneStr = binding.fourthInput.text.toString().trim { it <= ' ' }
        if (phoneStr.isEmpty()){
            CommonUtils.showToast("手机号码不能为空")
            return
        }

        // The format check runs only after the empty check has passed.
        if (!CommonUtils.isPhoneNumber(phoneStr)){
            CommonUtils.showToast("请输入正确的手机号码")
            return
        }

        val areaStr = binding.secondInput.text.toString().trim()
        if (areaStr.isBlank()){
            CommonUtils.showToast("地区不能为空")
            return
        }

        val addressStr = binding.firstInput.text.toString().trim()
        if (addressStr.isBlank()){
            CommonUtils.showToast("详细地址不能为空")
            return
        }

        // Runs in the fragment's lifecycleScope, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launchWhenCreated {
            // Area and address are joined with no separator, so "A" and "B" are sent as "AB".
            val result = repository.addDistributor(nameStr,phoneStr, areaStr+addressStr,null)
            if (result.isSuccess()){
                AlertDialog.Builder(requireContext())
                        .setTitle("添加结果")
                        .setMessage(result.message)
                        .setCancelable(false)
                        .setPositiveButton("确定"){_,_->
                            findNavController().navigateUp()
                        }.create().show()
            }else{
                es.dmoral.toasty.Toasty.error(requireContext(),result.message).show()
            }
        }
    }
}
