/*
 * Sets a FinishedOrdersFragment's orderApi field directly from a given ShopApi.
 */
package com.selrilix.shops.fragments.orders;

import com.selrilix.shops.api.ShopApi;

public final class FinishedOrdersInjector {

  public static void injectOrderApi(FinishedOrdersFragment fragment,
          ShopApi orderApi) {
    fragment.orderApi = orderApi;
  }
}
