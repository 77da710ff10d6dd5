/*
 * A bottom sheet that shares a web page through the WeChat SDK. Two buttons call share, one with
 * the chat scene and one with the moments scene. share reads webUrl, title and description from
 * the fragment's arguments, builds a webpage message, sends it and then closes the sheet. The
 * cancel button just closes the sheet.
 */
package com.selrilix.shops.ui.jointeam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selrilix.shops.binding.WeiXinShareDialogBinding
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telladex.share.XmShareAction
import es.dmoral.toasty.Toasty

/**
 * The share sheet of the invitation screens (the dialog destination weiXinShareDialogFragment of
 * the team graphs): sends the web page webUrl, with its title and description, to a WeChat chat or
 * to the WeChat moments.
 */
class WeiXinShareDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: WeiXinShareDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WeiXinShareDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.friendButton.setOnClickListener { share(SendMessageToWX.Req.WXSceneSession) }
        binding.momentsButton.setOnClickListener { share(SendMessageToWX.Req.WXSceneTimeline) }
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    /**
     * requireArguments throws if no arguments were set; a missing key gives a null string.
     */
    private fun share(scene: Int) {
        val args = requireArguments()
        val api = WXAPIFactory.createWXAPI(requireContext(), XmShareAction.APP_ID, true)
        // Without the WeChat app there is nothing to send to, so a toast tells the user it is not
        // installed and the sheet stays open.
        if (!api.isWXAppInstalled) {
            Toasty.info(requireContext(), "您还没有安装微信").show()
            return
        }
        // Registered with the same app id the API object was created with, before any request is
        // sent.
        api.registerApp(XmShareAction.APP_ID)
        val message = WXMediaMessage(WXWebpageObject(args.getString("webUrl")))
        message.title = args.getString("title")
        message.description = args.getString("description")
        val req = SendMessageToWX.Req()
        // The time in milliseconds makes the transaction tag differ between shares, so each
        // request can be told apart.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        api.sendReq(req)
        // Closed right after the request is handed over, without waiting for a reply from the app.
        dismiss()
    }
}
