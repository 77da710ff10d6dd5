/*
 * Shows progress dialogs after a 500 ms delay, and cancels or dismisses them by id. showProgress
 * stores the pending show runnable and the fragment under one id in two maps, then posts the show.
 * dismissProgress removes both entries, which cancels the show if it has not run yet. If the
 * fragment is already added, it posts a delayed dismiss. The maps are plain HashMaps, so calls
 * should stay on one thread.
 */
package com.selrilix.shops.util

import android.os.Handler
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.selrilix.shops.ui.common.TitleDialogFragment

object ProgressDialogManager {

  private val handler = Handler()

  private val runnables = hashMapOf<Long, Runnable>()

  private val dialogs = hashMapOf<Long, DialogFragment>()

  fun showProgress(fragmentManager: FragmentManager, text: String? = "等待"): Long {
    // The returned id, a millisecond timestamp made unique among live entries, is the handle later
    // passed to dismissProgress.
    var progressId = System.currentTimeMillis()
    // The id is bumped by 1 until it is unused; for example, two calls in the same millisecond
    // 1000 get ids 1000 and 1001.
    while (runnables.containsKey(progressId) || dialogs.containsKey(progressId)) progressId++
    val fragment = TitleDialogFragment.newInstance(text)
    val showRunnable = ShowProgressDialogRunnable(fragment, fragmentManager, progressId)
    runnables[progressId] = showRunnable
    dialogs[progressId] = fragment
    handler.postDelayed(showRunnable, 500)
    return progressId
  }

  fun dismissProgress(progressId: Long? = null) {
    // A null id clears everything: every pending show is cancelled, and every dialog that is
    // already added gets a delayed dismiss.
    progressId ?: run {
      val showIterator = runnables.iterator()
      while (showIterator.hasNext()) {
        val entry = showIterator.next()
        handler.removeCallbacks(entry.value)
        showIterator.remove()
      }
      val dialogIterator = dialogs.iterator()
      while (dialogIterator.hasNext()) {
        val entry = dialogIterator.next()
        dialogIterator.remove()
        if (entry.value.isAdded) {
          handler.postDelayed(DismissAllDialogsRunnable(entry.value), 500)
        }
      }
      return
    }


    // An unknown id, or one already dismissed, returns here, so repeated calls do nothing.
    val showRunnable = runnables.remove(progressId) ?: return
    handler.removeCallbacks(showRunnable)
    val dialogFragment = dialogs.remove(progressId) ?: return
    if (dialogFragment.isAdded) {
      handler.postDelayed(DismissDialogRunnable(dialogFragment), 500)
    }
  }
}
