/*
 * Each static method writes the passed object straight into one ShopRemarkActivity field,
 * loginUser or shopApi; null arguments are stored as is.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class ShopRemarkFieldSetter {

	public static void setLoginUser(ShopRemarkActivity instance,
			LoginUser object) {
		instance.loginUser = object;
	}

	public static void setApiClient(ShopRemarkActivity instance, ShopApi object) {
		instance.shopApi = object;
	}
}
