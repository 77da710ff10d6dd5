/*
 * Writes a supplied login user and API service straight into an EvaluationFragment's
 * package-visible fields, one static setter for each field.
 */
package com.selrilix.shops.fragments.orders;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class FragmentFieldInjector {

    public static void setUser(EvaluationFragment fragment, LoginUser user) {
        fragment.loginUser = user;
    }

    public static void setApiService(EvaluationFragment fragment, ShopApi apiService) {
        fragment.apiService = apiService;
    }
}
