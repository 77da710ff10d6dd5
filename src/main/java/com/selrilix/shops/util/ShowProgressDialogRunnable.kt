/*
 * Shows the progress dialog when the Handler runs it, and tags it with the progress id so each
 * shown fragment gets a distinct tag.
 */
package com.selrilix.shops.util

import androidx.fragment.app.FragmentManager
import com.selrilix.shops.ui.common.TitleDialogFragment

internal class ShowProgressDialogRunnable(
  private val dialog: TitleDialogFragment,
  private val fragmentManager: FragmentManager,
  private val progressId: Long
) : Runnable {
  override fun run() {
    dialog.show(fragmentManager, "ProgressDialogFragment_$progressId")
  }
}
