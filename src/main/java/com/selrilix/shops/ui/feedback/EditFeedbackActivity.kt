/*
 * Collects a feedback message from a text field and submits it through goodsRepository when the
 * button is tapped, inside a coroutine tied to the activity's lifecycle. Blank input and failed
 * submissions show a toast and keep the screen open. A successful submission reports RESULT_OK to
 * the caller and closes the screen.
 */
package com.selrilix.shops.ui.feedback

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.selrilix.shops.binding.ActivityEditFeedbackBinding
import com.selrilix.shops.ui.base.BaseBarActivity
import es.dmoral.toasty.Toasty

class EditFeedbackActivity : BaseBarActivity() {

    private lateinit var binding: ActivityEditFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditFeedbackBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.feedbackButton.setOnClickListener {
            lifecycleScope.launchWhenCreated {
                val feedbackOpinion = binding.feedback.text.toString()
                // isBlank also rejects input made only of spaces or line breaks, so no request is
                // sent for it.
                if (feedbackOpinion.isBlank()) {
                    Toasty.info(this@EditFeedbackActivity, "请输入反馈信息").show()
                    return@launchWhenCreated
                }
                val result = goodsRepository.editFeedback(feedbackOpinion)
                if (result.isFailure) {
                    Toasty.error(this@EditFeedbackActivity, result.message).show()
                    return@launchWhenCreated
                }
                // The result is set before finish so that the launching screen receives RESULT_OK
                // when this activity closes.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

}
