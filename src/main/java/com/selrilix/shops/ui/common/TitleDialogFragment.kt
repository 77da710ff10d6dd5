/*
 * A waiting dialog that cannot be cancelled and shows a title. newInstance puts the title into the
 * arguments and onCreateView reads it back, so the title is kept when the fragment is recreated.
 */
package com.selrilix.shops.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.selrilix.shops.binding.ProgressDialogBinding

/**
 * The waiting dialog of ProgressDialogManager: a progress bar with a title.
 */
class TitleDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and taps outside do not close it; only a call to dismiss does.
        isCancelable = false
        val binding = ProgressDialogBinding.inflate(inflater, container, false)
        // A null title leaves the text empty.
        binding.title.text = requireArguments().getString(ARG_TITLE)
        return binding.root
    }

    companion object {
        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(title: String?) = TitleDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_TITLE, title) }
        }
    }
}
