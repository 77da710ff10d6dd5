/*
 * Each static method writes the passed object straight into one ShopNoticeActivity field, its
 * login user or its ShopApi field, unchecked.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class ShopNoticeFieldSetter {

	public static void setLoginUser(ShopNoticeActivity instance,
			LoginUser object) {
		instance.loginUser = object;
	}

	public static void setApiClient(ShopNoticeActivity instance, ShopApi object) {
		instance.api = object;
	}
}
