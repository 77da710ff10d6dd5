/*
 * Shows the merchant chosen on the previous screen and collects an application to join that
 * merchant's team. onActivityCreated reads the JoinTeamInfo argument, fills the logo and name, and
 * wires the submit button. submitForm checks each field in turn and stops with a toast at the
 * first failure. Once all checks pass, it sends the request in the lifecycle scope and, on
 * success, shows a dialog whose only exit finishes the host activity.
 */
package com.selrilix.shops.ui.jointeam

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.selrilix.shops.binding.FragmentJoinTeam2Binding
import com.selrilix.shops.entity.JoinTeamInfo
import com.selrilix.shops.ui.base.BaseFragment3
import com.selrilix.shops.util.CommonUtils
import com.selrilix.shops.util.http.PhotoLoader

class JoinTeam2Fragment : BaseFragment3() {

    private lateinit var binding: FragmentJoinTeam2Binding
    /**
     * Assigned in onActivityCreated within the same call that sets the click listener, so it is
     * set before any click can reach submitForm.
     */
    private lateinit var joinTeamInfo: JoinTeamInfo

    private fun submitForm() {
        val name = binding.nameInput.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showToast("姓名不能为空")
            return
        }

        val phone = binding.phoneInput.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast("手机号码不能为空")
            return
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            CommonUtils.showToast("请输入正确的手机号码")
            return
        }

        val area = binding.areaInput.text.toString().trim()
        // Name and phone use TextUtils.isEmpty while area and address use isBlank. Because every
        // value is trimmed first, both reject input made only of spaces.
        if (area.isBlank()) {
            CommonUtils.showToast("地区不能为空")
            return
        }

        val address = binding.addressInput.text.toString().trim()
        if (address.isBlank()) {
            CommonUtils.showToast("详细地址不能为空")
            return
        }

        lifecycleScope.launchWhenCreated {
            val shId = joinTeamInfo.shId!!
            val parent = joinTeamInfo.phone!!
            // Unlike the other fields, the remark is sent untrimmed and is never validated, so it
            // may be empty.
            val remark = binding.remarkInput.text.toString()

            // Area and address are joined with no separator, so area X with address Y is sent as
            // XY. The fifth argument is always null here.
            val result =
                repository.joinTeam(
                    shId,
                    name,
                    phone,
                    area + address,
                    null,
                    remark
                )
            // The server message is shown for both success and failure; the dialog follows only on
            // success.
            CommonUtils.showToast(result.message)
            if (result.isSuccess()) {
                // setCancelable(false) stops back presses and outside taps from dismissing the
                // dialog. The only way out is the button, which finishes the activity and ends the
                // whole join flow.
                AlertDialog.Builder(requireContext())
                    .setTitle("已提交申请")
                    .setMessage("已提交申请至店铺管理员，请耐心等待！")
                    .setCancelable(false)
                    .setPositiveButton("确定", DialogInterface.OnClickListener { _, _ ->
                        requireActivity().finish()
                    })
                    .create()
                    .show()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.submitButton.setOnClickListener { submitForm() }

        // Reads the JoinTeamInfo passed with the navigation action from the first screen.
        joinTeamInfo = JoinTeam2FragmentArgs.fromBundle(requireArguments()).joinTeamInfo
        PhotoLoader.loadCirclePosterDirect(binding.merchantLogo, joinTeamInfo.shIcon)
        binding.merchantName.text = joinTeamInfo.shName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentJoinTeam2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
