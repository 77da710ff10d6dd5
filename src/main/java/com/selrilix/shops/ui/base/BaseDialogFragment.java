/*
 * Gives dialog fragments the logged-in user, the ShopApi and the goods repository: onAttach asks
 * the application's component to fill the three fields, and FragmentInjector's setters write them.
 */
package com.selrilix.shops.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.repository.GoodsRepository;
import com.selrilix.shops.teashops.entity.LoginUser;

/**
 * Base of the dialog fragments, filled like BaseFragment.
 */
public class BaseDialogFragment extends DialogFragment {
    protected LoginUser loginUser;
    protected ShopApi apiService;
    protected GoodsRepository goodsRepository;

    @Override
    public void onAttach(@NonNull Context context) {
        // Filled before super.onAttach, so any later callback of the dialog finds the fields
        // already set.
        Myapplication.getInstance().getComponent().inject(this);
        super.onAttach(context);
    }

    public GoodsRepository goodsRepository() {
        return goodsRepository;
    }
}
