/*
 * Shows the ApiResult's message as a Toasty error toast when the call failed, and as a success
 * toast otherwise.
 */
package com.selrilix.shops.util

import android.content.Context
import com.selrilix.shops.api.ApiResult
import es.dmoral.toasty.Toasty

object ToastUtil {
    fun showResponseToast(context: Context, response: ApiResult<*>) {
        if (response.isFailure) {
            Toasty.error(context, response.message).show()
        } else {
            Toasty.success(context, response.message).show()
        }
    }
}
