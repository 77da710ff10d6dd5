/*
 * Stores a ShopApi into a PosterTsActivity's apiService field, unchecked.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.api.ShopApi;

public final class PosterTsInjector {
  public static void injectApi(PosterTsActivity target, ShopApi apiService) {
    target.apiService = apiService;
  }
}
