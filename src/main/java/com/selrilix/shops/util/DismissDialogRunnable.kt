/*
 * Dismisses one dialog when run, and tolerates state loss after the state is saved.
 */
package com.selrilix.shops.util

import androidx.fragment.app.DialogFragment

internal class DismissDialogRunnable(private val fragment: DialogFragment) : Runnable {
  override fun run() {
    fragment.dismissAllowingStateLoss()
  }
}
