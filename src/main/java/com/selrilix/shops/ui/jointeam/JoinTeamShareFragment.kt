/*
 * Shown when the first join-team screen gets shState 0. Its single button navigates to a share
 * dialog with a fixed title, description and link. The binding is inflated in onCreateView before
 * onActivityCreated attaches the listener.
 */
package com.selrilix.shops.ui.jointeam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.selrilix.shops.binding.FragmentJoinTeamShareBinding
import com.selrilix.shops.ui.base.BaseFragment3

class JoinTeamShareFragment : BaseFragment3() {

    private lateinit var binding: FragmentJoinTeamShareBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.shareButton.setOnClickListener {
            // The arguments are constants, so every tap opens the dialog with the same content.
            // The action comes from JoinTeamFragmentDirections rather than from this fragment's
            // own directions class.
            val arg =
                JoinTeamFragmentDirections.actionJoinTeamShareFragmentToWeiXinShareDialogFragment(
                    "智慧茶店，邀请认证成茶店",
                    "智慧茶店是一个茶叶店铺服务公司",
                    "https://www.baidu.com"
                )
            findNavController().navigate(arg)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentJoinTeamShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
