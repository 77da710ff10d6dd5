/*
 * Keeps one Volley request queue per process. init builds it once with ServerSetting's stack and
 * does nothing on later calls; getQueue throws IllegalStateException until init has run.
 */
package com.selrilix.shops.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {

  private static RequestQueue queue;

  public static RequestQueue getQueue() {
    if (queue == null) {
      throw new IllegalStateException("Not initialized");
    }

    return queue;
  }

  public static void init(Context context) {
    if (queue == null) {
      queue = Volley.newRequestQueue(context, ServerSetting.hurlStack());
    }
  }
}
