/*
 * Lets the user enter a phone number and checks whether it can join a team. A tap on the confirm
 * button trims the input, rejects the current user's own number or a number that fails
 * CommonUtils.isPhoneNumber, and otherwise calls goodsRepository.checkJoinTeam inside
 * lifecycleScope. A failed result shows an error toast with its message. When the returned shState
 * is 1, the returned shId is passed as the "merchantId" extra to TeamJoin2Activity. onCreate
 * injects through the application component before super.onCreate and binds views after
 * setContentView, and the click handler relies on both having run.
 */
package com.selrilix.shops.teashops.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.selrilix.shops.Myapplication
import com.selrilix.shops.R
import com.selrilix.shops.ui.base.BaseBarActivity
import com.selrilix.shops.util.CommonUtils
import es.dmoral.toasty.Toasty

/**
 * 团队加入
 */
class TeamJoin1Activity : BaseBarActivity() {

    @JvmField
    @BindView(R.id.et_phone)
    var mEtPhone: EditText? = null

    @JvmField
    @BindView(R.id.tv_affirm_btn)
    var mTvAffirmBtn: TextView? = null

    @OnClick(R.id.tv_affirm_btn)
    fun onViewClicked(view: View) {
        when(view.id) {
            R.id.iv_toback -> finish()
            R.id.tv_affirm_btn -> {
                // The trim predicate drops every leading and trailing char with code at or below a
                // space, so control chars go as well as blanks, e.g. " 13800000000\t" becomes
                // "13800000000".
                val phone = mEtPhone!!.text.toString().trim { it <= ' ' }

                // Comparing the typed number with the logged-in user's own phone stops it before
                // any request; currentUser!! throws if no user is set.
                if (!TextUtils.isEmpty(phone) && phone == currentUser!!.phone) {
                    CommonUtils.showToast(getString(R.string.team_invite_phone_error))
                    return
                }

                if (CommonUtils.isPhoneNumber(phone)) {
                    requestOperate(phone)
                } else {
                    CommonUtils.showToast("请输入正确的号码")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Myapplication.getInstance().component.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_join_1)
        // Binding must follow setContentView because ButterKnife looks views up in the inflated
        // layout; otherwise mEtPhone stays null and the click handler's mEtPhone!! throws.
        ButterKnife.bind(this)

    }


    private fun requestOperate(phone: String) {
        // The block suspends while the activity is below CREATED, and the scope is cancelled on
        // destroy, so a reply that arrives after the activity is gone is dropped.
        lifecycleScope.launchWhenCreated {
            val result = goodsRepository.checkJoinTeam(phone)

            when {
                result.isFailure -> Toasty.error(this@TeamJoin1Activity, result.getMessage()).show()

                else -> {
                    val joinTeamInfo = result.data
                    when (joinTeamInfo?.shState) {
                        1 -> {
                            // 跳转页面
                            with(Intent(this@TeamJoin1Activity, TeamJoin2Activity::class.java)) {
                                // This branch is reached only when shState matched 1, which needs
                                // non-null data, so this second !! read of result.data cannot
                                // throw.
                                putExtra("merchantId", result.data!!.shId)
                                startActivity(this)
                            }
                        }
                        else -> TODO()
                    }
                }
            }
        }
    }


}
