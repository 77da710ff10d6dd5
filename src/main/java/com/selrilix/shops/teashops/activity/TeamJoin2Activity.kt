/*
 * Collects a join application and sends it through goodsRepository.joinTeam. onCreate reads the
 * merchantId extra, finds the five input fields and makes the button run submitForm. submitForm
 * validates the fields, then calls the repository in a coroutine bound to the activity's
 * lifecycle. On success it shows a dialog that back and outside taps cannot dismiss, and
 * confirming it closes the screen.
 */
package com.selrilix.shops.teashops.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.selrilix.shops.R
import com.selrilix.shops.ui.base.BaseBarActivity
import com.selrilix.shops.util.CommonUtils

/**
 * 团队加入: the second step after TeamJoin1Activity. The applicant fills in name, phone, area,
 * address and a remark, and applies to join the team whose shId came as the "merchantId" extra
 * (POST /qytapi/shop/registerdistributor).
 */
class TeamJoin2Activity : BaseBarActivity() {

    private lateinit var merchantId: String
    private lateinit var etName: EditText
    private lateinit var etPhone: EditText
    private lateinit var etArea: EditText
    private lateinit var etAddress: EditText
    private lateinit var etRemark: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_join_2)
        // A missing extra becomes an empty string rather than null, so the lateinit field is
        // always set, and the request then carries an empty id.
        merchantId = intent.getStringExtra("merchantId") ?: ""
        etName = findViewById(R.id.et_name)
        etPhone = findViewById(R.id.et_phone)
        etArea = findViewById(R.id.et_area)
        etAddress = findViewById(R.id.et_address)
        etRemark = findViewById(R.id.et_remark)
        findViewById<TextView>(R.id.tv_affirm_btn).setOnClickListener { submitForm() }
    }

    /** Checks the fields in screen order; the first failure toasts and nothing is sent. */
    private fun submitForm() {
        val name = etName.text.toString().trim()
        // The text is trimmed first, so a name of only spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showToast("姓名不能为空")
            return
        }
        val phone = etPhone.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast("手机号码不能为空")
            return
        }
        // The format check runs only after the empty check, so an empty phone gets the empty-field
        // message, not the format one.
        if (!CommonUtils.isPhoneNumber(phone)) {
            CommonUtils.showToast("请输入正确的手机号码")
            return
        }
        val area = etArea.text.toString().trim()
        if (area.isBlank()) {
            CommonUtils.showToast("地区不能为空")
            return
        }
        val address = etAddress.text.toString().trim()
        if (address.isBlank()) {
            CommonUtils.showToast("详细地址不能为空")
            return
        }
        // The remark is optional and not trimmed, so it is sent as typed, including leading or
        // trailing spaces.
        val remark = etRemark.text.toString()

        // lifecycleScope cancels this block when the activity is destroyed, so the toast and
        // dialog do not run after that.
        lifecycleScope.launchWhenCreated {
            // Area and address are joined with no separator: area "Beijing" and address "Road 1"
            // send "BeijingRoad 1". The fifth argument is always null here.
            val result = goodsRepository.joinTeam(merchantId, name, phone, area + address, null, remark)
            // The server's message is toasted whether or not the call succeeded.
            CommonUtils.showToast(result.message)
            if (result.isSuccess) {
                AlertDialog.Builder(this@TeamJoin2Activity)
                    .setTitle("已提交申请")
                    .setMessage("已提交申请至店铺管理员，请耐心等待！")
                    .setCancelable(false)
                    .setPositiveButton("确定", DialogInterface.OnClickListener { _, _ -> finish() })
                    .create()
                    .show()
            }
        }
    }
}
