package com.selrilix.shops.util;

import java.text.DecimalFormat;

/**
 * 数字格式化工具
 *
 */
public class NumberFormatUtils
{
	/**
	 * 货币格式化 保留两位小数，负数按0处理
	 * @param money 货币值
	 */
	public static String formatMoney(double money){
		if(money<0){
			money = 0.00;
		}
		return new DecimalFormat("0.00").format(money);
	}
}
