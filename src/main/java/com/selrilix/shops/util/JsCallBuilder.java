/*
 * Builds a javascript: URL that calls functionName with each argument as a single-quoted string.
 * ("f", 1, "a") gives "javascript:f('1', 'a')", and no arguments gives "javascript:f()".
 */
package com.selrilix.shops.util;

public class JsCallBuilder
{
	public static String buildJsCall(String functionName, Object... args) {
		StringBuilder sb = new StringBuilder();
		sb.append("javascript:");
		sb.append(functionName);
		if (args != null && args.length>0) {
			sb.append("(");
			for (int i = 0; i < args.length; i++) {
				if (i == args.length - 1) {
					sb.append("'%s'");
				} else {
					sb.append("'%s', ");
				}
			}
			sb.append(")");
			return String.format(sb.toString(), args);
		} else {
			sb.append("()");
			return sb.toString();
		}
	}
}
