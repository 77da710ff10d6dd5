package com.selrilix.shops.ui.base;

/**
 * The fragments of the navigation graphs.
 */
public class BaseFragment3 extends BaseFragment2 {
}
