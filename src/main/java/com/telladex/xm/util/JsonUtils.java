/*
 * Holds one Gson instance shared by callers such as ErrorObserver.
 */
package com.telladex.xm.util;

import com.google.gson.Gson;

/**
 * json工具类
 *
 */
public class JsonUtils {
	public static final Gson gson = new Gson();


}
