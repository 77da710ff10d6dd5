/*
 * Shows the details text of one system message. The message arrives as a Parcelable extra under
 * "msg", which createIntent puts there.
 */
package com.selrilix.shops.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import com.selrilix.shops.binding.MessageDetailsBinding
import com.selrilix.shops.entity.SysMsgInfo
import com.selrilix.shops.ui.base.BaseBarActivity

class MessageDetailsActivity : BaseBarActivity() {
    private lateinit var binding: MessageDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageDetailsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Reads the extra that createIntent wrote under the same "msg" key and casts it to
        // SysMsgInfo. The binding is already inflated by now, so the text can be set.
        val msg = intent.getParcelableExtra<Parcelable>("msg") as SysMsgInfo
        msg?.apply {
            binding.details.text = details
        }
    }


    companion object {
        /**
         * Launching through this factory keeps the extra key in step with what onCreate reads.
         */
        fun createIntent(context: Context, msg: SysMsgInfo):Intent{
            return Intent(context,MessageDetailsActivity::class.java).apply {
                putExtra("msg", msg)
            }
        }
    }
}
