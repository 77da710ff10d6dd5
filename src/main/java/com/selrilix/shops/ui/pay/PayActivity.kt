/*
 * Payment screen for one order. It reads an OrderInfo from the launching intent, shows the actual
 * price and a countdown to 24 hours after the order time, and lets the user pick one of three
 * channels. Pressing pay asks goodsRepository for pay data and hands it to UPPayAssistEx for
 * channel 2 or to UnifyPayPlugin for channels 0 and 1, then polls the order state every second.
 * The activity finishes with RESULT_OK in three cases: onActivityResult reports success, onResult
 * gets "0000", or the polled state differs from the state the order arrived with.
 */
package com.selrilix.shops.ui.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.lifecycleScope
import com.chinaums.pppay.unify.UnifyPayListener
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.selrilix.shops.R
import com.selrilix.shops.teashops.entity.OrderInfo
import com.selrilix.shops.ui.base.BaseBarActivity
import com.selrilix.shops.util.ProgressDialogManager
import com.unionpay.UPPayAssistEx
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.delay
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone

class PayActivity : BaseBarActivity(), View.OnClickListener, UnifyPayListener {

    private lateinit var binding: com.selrilix.shops.binding.PayActivityBinding
    private lateinit var orderInfo: OrderInfo
    // 0: 支付宝, 1: 微信, 2: 银联
    private var payChannel = 2
    /**
     * Set once in onCreate from the parsed order time and used as the start of the 24-hour
     * countdown.
     */
    private lateinit var orderTime: Calendar
    /**
     * Becomes true on the first pay tap, even if the request then fails, and makes onBackPressed
     * return RESULT_OK instead of RESULT_CANCELED.
     */
    private var paymentStarted = false

    companion object Launcher {
        fun createIntent(context: Context, orderInfo: OrderInfo): Intent {
            return Intent(context, PayActivity::class.java).apply {
                // onCreate reads this extra with !!, so starting the activity without it throws.
                putExtra("ORDER_INFO", orderInfo)
            }
        }
    }

    /**
     * Redraws every second until the lifecycle scope is cancelled. Example: ordered at 10:00 and
     * now 13:30 on the same day leaves 86,400,000 − 12,600,000 ms, shown as 20:30:00. maxOf keeps
     * it at 00:00:00 once the window has passed.
     */
    private fun startRemainTime() {
        lifecycleScope.launchWhenCreated {
            while (true) {
                val remain =
                    Date(maxOf(0L, orderTime.timeInMillis + 24 * 60 * 60 * 1000 - System.currentTimeMillis()))
                binding.remainingTimeText.text = "剩余支付时间：" + SimpleDateFormat(
                    "HH:mm:ss",
                    Locale.getDefault()
                ).apply {
                    // Formatting in UTC makes the millisecond count read as a duration rather than
                    // a clock time shifted by the local offset.
                    timeZone = SimpleTimeZone(
                        0,
                        "UTC"
                    )
                }.format(remain)
                delay(1000)
            }
        }
    }

    /**
     * Keeps payChannel and exactly one checked box in step. Ids other than the three listed change
     * nothing. Checking a box here calls its listener, which calls this again with the same id.
     * That second call changes no state, so no further callbacks fire.
     */
    private fun checkPayChannel(@IdRes viewId: Int) {
        when (viewId) {
            R.id.ali_pay -> {
                payChannel = 0
                binding.unionPayCheckBox.isChecked = false
                binding.aliPayCheckBox.isChecked = true
                binding.wechatPayCheckBox.isChecked = false
            }
            R.id.union_pay -> {
                payChannel = 2
                binding.unionPayCheckBox.isChecked = true
                binding.aliPayCheckBox.isChecked = false
                binding.wechatPayCheckBox.isChecked = false
            }
            R.id.wechat_pay -> {
                payChannel = 1
                binding.unionPayCheckBox.isChecked = false
                binding.aliPayCheckBox.isChecked = false
                binding.wechatPayCheckBox.isChecked = true
            }
        }
    }


    // 通过onActivityResult获取pay_result结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("ddebug", "---onActivityResult---")
        // With no result intent the method does nothing and the screen stays open.
        if (data == null) {
            return
        }
        //            "success" - 支付成功
        //            "fail"    - 支付失败
        //            "cancel"  - 取消支付
        val bundle = data.extras!!
        // Any value other than the three below is ignored. Only "success" closes the screen.
        val str = bundle.getString("pay_result")
        if ("success".equals(str, ignoreCase = true)) {
            Toasty.success(this, "云闪付支付成功").show()
            setResult(RESULT_OK)
            finish()
        } else if ("fail".equals(str, ignoreCase = true)) {
            Toasty.error(this, "云闪付支付失败！").show()
        } else if ("cancel".equals(str, ignoreCase = true)) {
            Toasty.info(this, "用户取消了云闪付支付").show()
        }
    }

    override fun onBackPressed() {
        if (paymentStarted) {
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    override fun onClick(v: View) {
        // Only the ids ali_pay, union_pay and wechat_pay select a channel.
        checkPayChannel(v.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = com.selrilix.shops.binding.PayActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        orderInfo = intent.getParcelableExtra("ORDER_INFO")!!
        // Tries a pattern with seconds first and then one without. If both fail, the second
        // exception propagates out of onCreate.
        val orderTimeDate = try {
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).parse(orderInfo.orderTime)!!
        } catch (e: Exception) {
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm",
                Locale.getDefault()
            ).parse(orderInfo.orderTime)!!
        }
        orderTime = orderTimeDate.let {
            val calendar = Calendar.getInstance()
            calendar.time = it
            calendar
        }
        startRemainTime()
        // The price is shown with two decimals, so 12.5 is shown as ¥12.50.
        binding.actualPriceText.text = "¥%.2f".format(orderInfo.actualPrice)
        binding.unionPayLayout.setOnClickListener(this)
        binding.aliPayLayout.setOnClickListener(this)
        binding.wechatPayLayout.setOnClickListener(this)
        // Each listener acts only when its box becomes checked, so the boxes that checkPayChannel
        // unchecks do not trigger a selection.
        binding.unionPayCheckBox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                checkPayChannel(R.id.union_pay)
            }
        }
        binding.aliPayCheckBox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                checkPayChannel(R.id.ali_pay)
            }
        }
        binding.wechatPayCheckBox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                checkPayChannel(R.id.wechat_pay)
            }
        }
        binding.payButton.setOnClickListener {
            lifecycleScope.launchWhenCreated {
                paymentStarted = true
                ProgressDialogManager.showProgress(supportFragmentManager)
                val result =
                    goodsRepository.getPayInfo(orderInfo.id, payChannel, orderInfo.actualPrice)
                ProgressDialogManager.dismissProgress()
                if (result.isFailure) {
                    Toasty.error(this@PayActivity, result.message).show()
                    return@launchWhenCreated
                }
                val payInfo = result.data!!
                if (payChannel == 2) {
                    // Reads the "tn" field from the payRequest JSON. If parsing fails, the literal
                    // string is passed on instead.
                    val tn: String = try {
                        val jsonObject = JSONObject(payInfo.payRequest)
                        jsonObject.getString("tn")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        "空"
                    }
                    val mode: String = "00" //00 : 表示正式环境;  01：表示测试环境

                    UPPayAssistEx.startPay(this@PayActivity, null, null, tn, mode)
                } else {
                    val unifyPayRequest = UnifyPayRequest()
                    // Channel 0 maps to "04" and channel 1 to "01". Any other value leaves without
                    // sending a request or polling.
                    unifyPayRequest.payChannel = when (payChannel) {
                        0 -> "04"
                        1 -> "01"
                        else -> return@launchWhenCreated
                    }
                    unifyPayRequest.payData = payInfo.payRequest
                    UnifyPayPlugin.getInstance(this@PayActivity).sendPayRequest(unifyPayRequest)
                }
                // Runs only while the activity is resumed and ignores failed queries. It finishes
                // as soon as the server state no longer matches orderInfo.state.
                lifecycleScope.launchWhenResumed {
                    while (true) {
                        val state = goodsRepository.queryPayState(orderInfo.id)
                        if (state.isSuccess) {
                            if (orderInfo.state != state.data?.state) {
                                setResult(RESULT_OK)
                                finish()
                            }
                        }
                        delay(1000)
                    }
                }
            }
        }
        // Registers this activity with the plugin so that the results of sendPayRequest arrive in
        // onResult.
        UnifyPayPlugin.getInstance(this).setListener(this)
    }


    // UnifyPayPlugin的支付结果回调方法
    override fun onResult(resultCode: String, resultInfo: String) {
        Timber.d("onResult resultCode=$resultCode, resultInfo=$resultInfo")
        // resultMsg is null when resultInfo is not JSON or has no resultMsg key. In that case no
        // toast is shown.
        val resultMsg: String? = try {
            val jsonObject = JSONObject(resultInfo)
            jsonObject.getString("resultMsg")
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
        // Only the code "0000" counts as success. Any other code leaves the screen open so the
        // user can choose a channel again.
        if ("0000" == resultCode) { //支付成功
            if (resultMsg != null) {
                Toasty.success(this, resultMsg).show()
            }
            setResult(RESULT_OK)
            finish()
        } else { //支付失败
            if (resultMsg != null) {
                Toasty.error(this, resultMsg).show()
            }
        }
    }
}
