/*
 * Posted when every dialog is dismissed at once; it dismisses one dialog, allowing state loss.
 */
package com.selrilix.shops.util

import androidx.fragment.app.DialogFragment

internal class DismissAllDialogsRunnable(private val fragment: DialogFragment) : Runnable {
  override fun run() {
    fragment.dismissAllowingStateLoss()
  }
}
