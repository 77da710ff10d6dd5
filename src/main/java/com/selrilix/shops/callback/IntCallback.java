/*
 * Declares a one-method callback that receives a single int argument.
 */
package com.selrilix.shops.callback;

public interface IntCallback {
	void accept(int arg);
}
