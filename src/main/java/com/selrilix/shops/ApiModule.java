/*
 * Creates Retrofit proxies for the shop and user API interfaces from the Retrofit instance passed
 * in.
 */
package com.selrilix.shops;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UserApi;

import retrofit2.Retrofit;

public class ApiModule {

	ShopApi provideShopApi(Retrofit retrofit) {
		return retrofit.create(ShopApi.class);
	}

	UserApi provideOrderApi(Retrofit retrofit) {
		return retrofit.create(UserApi.class);
	}
}
