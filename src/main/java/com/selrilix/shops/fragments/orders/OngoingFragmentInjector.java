/*
 * Writes a supplied API service straight into a SaleMemberOngoingFragment's package-visible
 * apiService field.
 */
package com.selrilix.shops.fragments.orders;

import com.selrilix.shops.api.ShopApi;

public final class OngoingFragmentInjector {

    public static void setApiService(SaleMemberOngoingFragment fragment, ShopApi apiService) {
        fragment.apiService = apiService;
    }
}
