package com.selrilix.shops.ui.base;

import com.selrilix.shops.Myapplication;

/**
 * A BaseFragment filled through its own overload of the component.
 */
public class BaseFragment2 extends BaseFragment {

    @Override
    protected void inject() {
        Myapplication.getInstance().getComponent().inject(this);
    }
}
