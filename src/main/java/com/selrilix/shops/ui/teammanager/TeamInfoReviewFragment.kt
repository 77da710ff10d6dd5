/*
 * Loads one application by args.id and fills in the photo, name, phone and remark. The radio group
 * chooses approve or reject, and the reason field follows that choice. Saving checks that a choice
 * was made and, for a rejection, that a reason is filled in. It then sends state "1" or "0"
 * through the shop call or the colleague call, chosen by args.teamType, shows a progress dialog
 * during the request and goes back up when it succeeds.
 */
package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selrilix.shops.R
import com.selrilix.shops.binding.TeamInfoReviewBinding
import com.selrilix.shops.ui.base.BaseFragment3
import com.selrilix.shops.util.ProgressDialogManager
import com.selrilix.shops.util.ToastUtil
import com.selrilix.shops.util.http.PhotoLoader
import es.dmoral.toasty.Toasty

/**
 * One application to review: the applicant's details, then approve, or reject with a reason.
 * A distributor's application (team_type 0) is decided through the shop's state, a peer's
 * (team_type 1) through the colleague state.
 */
class TeamInfoReviewFragment : BaseFragment3() {

    /**
     * id and teamType come from this destination's navigation arguments.
     */
    private val args: TeamInfoReviewFragmentArgs by navArgs()

    private lateinit var binding: TeamInfoReviewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TeamInfoReviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar()
        // The reason field shows only while 拒绝 is chosen.
        binding.rejectReason.visibility =
            if (binding.reviewGroup.checkedRadioButtonId == R.id.reject) View.VISIBLE else View.GONE
        // Keeps the field in step with later choices; the line above sets it for whatever is
        // checked when the view is built.
        binding.reviewGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.rejectReason.visibility =
                if (checkedId == R.id.reject) View.VISIBLE else View.GONE
        }

        lifecycleScope.launchWhenCreated {
            // A failure shows the server's message in a toast and leaves the fields blank.
            val result = repository.getReviewFxsInfo(args.id)
            if (result.isFailure) {
                Toasty.error(requireContext(), result.message).show()
                return@launchWhenCreated
            }
            // A success without data also leaves the screen blank.
            val info = result.data ?: return@launchWhenCreated
            PhotoLoader.loadCirclePosterUrl(binding.image, info.photo)
            binding.name.text = info.name
            binding.phone.text = info.phone
            // A null remark shows as empty text.
            binding.remark.text = info.remarks ?: ""
        }

        binding.saveButton.setOnClickListener {
            val checked = binding.reviewGroup.checkedRadioButtonId
            // If neither button is checked, nothing is sent.
            if (checked != R.id.agree && checked != R.id.reject) {
                Toasty.info(requireContext(), "请选择审核结果").show()
                return@setOnClickListener
            }
            val agree = checked == R.id.agree
            // Trimmed, so a reason made only of spaces counts as missing; it is null when the
            // field has no edit text.
            val reason = binding.rejectReason.editText?.text?.toString()?.trim()
            if (!agree && reason.isNullOrEmpty()) {
                Toasty.info(requireContext(), "请填写拒绝理由").show()
                return@setOnClickListener
            }
            // 1 approves, 0 rejects: the states the join check reports back to the applicant.
            val state = if (agree) "1" else "0"
            // An approval sends no remarks; a rejection sends the trimmed reason.
            val remarks = if (agree) null else reason
            lifecycleScope.launchWhenCreated {
                ProgressDialogManager.showProgress(parentFragmentManager)
                // teamType 0 uses the shop call; any other value, 1 included, uses the colleague
                // call.
                val result = if (args.teamType == 0) {
                    repository.shopChangeState(args.id, state, remarks)
                } else {
                    repository.shanghuChangeCollState(args.id, state, remarks)
                }
                // Dismissed whatever the result, before the toast appears.
                ProgressDialogManager.dismissProgress()
                ToastUtil.showResponseToast(requireContext(), result)
                // On failure the screen stays open, so the choice can be changed and sent again.
                if (result.isSuccess) {
                    findNavController().navigateUp()
                }
            }
        }
    }
}
