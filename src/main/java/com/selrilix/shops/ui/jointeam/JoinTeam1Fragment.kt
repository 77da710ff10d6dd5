/*
 * Checks a phone number typed by the logged-in user and, depending on the repository's answer,
 * either shows a status toast or moves on to the form or share screen. onCreateView inflates the
 * binding first. The click listener set in onActivityCreated then validates the input locally
 * before calling requestOperate. requestOperate runs the suspending check in the fragment's
 * lifecycle scope and picks the outcome from the returned state fields.
 */
package com.selrilix.shops.ui.jointeam

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.selrilix.shops.R
import com.selrilix.shops.binding.FragmentJoinTeam1Binding
import com.selrilix.shops.ui.base.BaseFragment3
import com.selrilix.shops.util.CommonUtils
import es.dmoral.toasty.Toasty

class JoinTeam1Fragment : BaseFragment3() {

    private lateinit var binding: FragmentJoinTeam1Binding

    /**
     * The state branches come before the shState branches, so a result with state 0, 1 or 2 only
     * shows a toast and never navigates. shState picks the route only when state is some other
     * value or null; for example, state null with shState 1 opens the form and passes the returned
     * data.
     */
    private fun requestOperate(phone: String) {
        lifecycleScope.launchWhenCreated {
            val result = repository.checkJoinTeam(phone)
            if (result.isFailure()) {
                Toasty.error(requireContext(), result.message).show()
                // Returning here skips all state branches, so a failed result never reaches
                // navigation.
                return@launchWhenCreated
            }
            if (result.data?.state == 0) {
                Toasty.warning(requireContext(), "审核不通过").show()
            } else if (result.data?.state == 1) {
                Toasty.success(requireContext(), "已审核通过").show()
            } else if (result.data?.state == 2) {
                Toasty.info(requireContext(), "正在审核中").show()
            } else if (result.data?.shState == 1) {
                val arg =
                    JoinTeam1FragmentDirections.actionJoinTeam1FragmentToJoinTeam2Fragment(result.data!!)
                findNavController().navigate(arg)
            } else if (result.data?.shState == 0) {
                val arg = JoinTeam1FragmentDirections.actionJoinTeam1FragmentToJoinTeamShareFragment()
                findNavController().navigate(arg)
            } else {
                Toasty.error(requireContext(), "状态错误").show()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.affirmButton.setOnClickListener {
            val phone = binding.phoneInput.text.toString().trim()
            // The own-number check only runs for non-empty input, so loginUser is dereferenced
            // only then. An empty field falls through to the format check below.
            if (!TextUtils.isEmpty(phone) && phone == loginUser!!.phone) {
                CommonUtils.showToast(getString(R.string.team_invite_phone_error))
                return@setOnClickListener
            }
            if (!CommonUtils.isPhoneNumber(phone)) {
                CommonUtils.showToast("请输入正确的号码")
                return@setOnClickListener
            }
            requestOperate(phone)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is created here so that onActivityCreated, which runs later, can attach the
        // listener to affirmButton.
        binding = FragmentJoinTeam1Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
