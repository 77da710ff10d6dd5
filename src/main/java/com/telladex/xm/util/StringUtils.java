/*
 * Returns true for null or zero-length text by delegating to TextUtils.
 */
package com.telladex.xm.util;

import android.text.TextUtils;

/**
 * String和文字工具类
 *
 */
public final class StringUtils {

	/**
	 * 判断字符串是否为null或空
	 */
	public static boolean isEmpty(CharSequence str) {
		return TextUtils.isEmpty(str);
	}

}
