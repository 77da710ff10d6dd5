/*
 * Converts dp to pixels with the system display density, truncating the result to an int.
 */
package com.selrilix.shops.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸转换
 */
public class DimensionUtils
{
	/**
	 * 将dp转换为px
	 */
	public static int dpToPx(int dp){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}
	
}
