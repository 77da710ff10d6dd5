/*
 * Base class for fragments that keeps a CompositeDisposable for the fragment's life, finds an
 * optional content container, and offers a shared progress HUD and a toast helper. The container
 * of subscriptions is created in onCreate and disposed in onDestroy, so addDisposable only works
 * between those two calls. The HUD is built on the first show and reused after that.
 */
package com.selrilix.shops.teashops.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selrilix.shops.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {

    /**
     * Null until the first showProgressDialog call; dismissProgress relies on that null check to
     * do nothing before any HUD exists.
     */
    private KProgressHUD progressHud;

    protected View contentView;
    private CompositeDisposable disposables;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays null when the layout has no view with id contentContainer, and setContentVisible
        // then does nothing.
        contentView = view.findViewById(R.id.contentContainer);
    }

    protected void addDisposable(@NonNull Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once disposed, a CompositeDisposable disposes anything added later at once, so a
        // subscription added after this point does not outlive the fragment.
        disposables.dispose();
    }

    protected void setContentVisible(boolean visible) {
        if (contentView != null) {
            // GONE rather than INVISIBLE, so the hidden container also gives up its layout space.
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showProgress(final String label) {
        showProgressDialog(label, null);
    }

    public void showProgressDialog(final String label, final String detail) {
        // A HUD that already exists only gets the new label, and show() is skipped while it is
        // already on screen.
        if (progressHud != null) {
            progressHud.setLabel(label);
            if (!progressHud.isShowing()) {
                progressHud.show();
            }
        } else {
            // The HUD is created against the current activity, can be cancelled by the user, and
            // dims the screen behind it by half.
            progressHud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(label)
                    .setDetailsLabel(detail)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            progressHud.show();
        }
    }

    public void dismissProgress() {
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    protected void showToast(final String message) {
        // Returns quietly when the fragment has no activity or the message is null or empty.
        if (getActivity() == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Posting through runOnUiThread lets callers on background threads use this method as
        // well.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
