/*
 * Abstract fragment that inflates the subclass's layout, binds its annotated views with
 * ButterKnife, then calls initViews; onDestroyView releases the binding.
 */
package com.selrilix.shops.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BindingFragment extends Fragment {
    Unbinder unbinder;

    protected abstract int getLayoutId();


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before initViews so that bound fields are already set when subclasses
        // use them.
        unbinder = ButterKnife.bind(this, contentView);
        initViews();
        return contentView;
    }

    protected abstract void initViews();



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unbinding when onCreateView never stored a binder.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
