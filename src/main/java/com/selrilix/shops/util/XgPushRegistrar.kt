/*
 * Registers the device with the TPush service and, on success, binds the logged-in user's account
 * to it. The bind runs inside the registration success callback, so it happens only after a device
 * token exists. Failures of either step are only logged through Timber and are not reported to the
 * caller.
 */
package com.selrilix.shops.util

import android.content.Context
import com.selrilix.shops.teashops.entity.LoginUser
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushManager
import timber.log.Timber

fun registerXgPush(context: Context, loginUser: LoginUser) {
    XGPushManager.registerPush(context, object : XGIOperateCallback {
        override fun onSuccess(data: Any, flag: Int) {
            Timber.d("TPush: 注册成功，设备token为：%s", data.toString())
            // A user who is not logged in stays registered by device only, with no account bound.
            if (loginUser.isLogin) {
                XGPushManager.upsertAccounts(
                    context,
                    listOf(XGPushManager.AccountInfo(
                        XGPushManager.AccountType.UNKNOWN.value,
                        loginUser.account)),
                    object : XGIOperateCallback {
                        override fun onSuccess(data: Any, flag: Int) {
                            Timber.d("TPush: 账号绑定成功：%s", loginUser.account)
                        }

                        override fun onFail(data: Any, errCode: Int, msg: String) {
                            Timber.d("TPush: 账号绑定失败，错误码：%d, 错误信息：%s",
                                errCode, msg)
                        }
                    })
            }
        }

        override fun onFail(data: Any, errCode: Int, msg: String) {
            Timber.d("TPush: 注册失败，错误码：%d, 错误信息：%s", errCode, msg)


        }
    })
}
