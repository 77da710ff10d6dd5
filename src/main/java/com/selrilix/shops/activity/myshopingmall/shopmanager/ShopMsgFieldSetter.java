/*
 * Each static method writes the passed object straight into one ShopmsgActivity field: the login
 * user, the UploadApi field or the ShopApi field, with no checks.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class ShopMsgFieldSetter {

	public static void setLoginUser(ShopmsgActivity instance, LoginUser object) {
		instance.loginUser = object;
	}

	public static void setApiResponse(ShopmsgActivity instance, UploadApi object) {
		instance.uploadApi = object;
	}

	public static void setApiClient(ShopmsgActivity instance, ShopApi object) {
		instance.shopApi = object;
	}
}
