/*
 * Declares the data binding for the fragment_add_fenxiaoshang layout, exposing four text inputs
 * and a submit button as final fields. Instances are never built with new by callers. inflate
 * passes the default binding component to inflateWithComponent, which lets ViewDataBinding inflate
 * the layout and return the concrete binding registered for it.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.selrilix.shops.R;

public abstract class AddShopBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.EditText firstInput;
    @NonNull
    public final android.widget.EditText secondInput;
    @NonNull
    public final android.widget.EditText thirdInput;
    @NonNull
    public final android.widget.EditText fourthInput;
    @NonNull
    public final android.widget.Button submitButton;

    /**
     * localFieldCount goes straight to ViewDataBinding, which uses it to size its table of
     * observed fields.
     */
    protected AddShopBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.EditText firstInput
            , android.widget.EditText secondInput
            , android.widget.EditText thirdInput
            , android.widget.EditText fourthInput
            , android.widget.Button submitButton
            , MaterialToolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount
        );
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.submitButton = submitButton;
    }

    @NonNull
    public static AddShopBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup parent, boolean attachToParent) {
        // getDefaultComponent returns whatever component was set globally, which may be null; that
        // value is forwarded unchanged.
        return inflateWithComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddShopBinding inflateWithComponent(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // inflateInternal inflates through DataBindingUtil, so the inflater itself handles
        // attachToParent, and the call returns the binding rather than the root view.
        return androidx.databinding.ViewDataBinding.<AddShopBinding>inflateInternal(inflater
                , R.layout.fragment_add_fenxiaoshang, parent, attachToParent, bindingComponent);
    }
}
