/*
 * Abstract fragment base that gives subclasses a toast helper and the logged-in user, which
 * onCreate reads from UserSession into the protected userInfo field.
 */
package com.selrilix.shops.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;

/**
 * des:封装Toast与登录用户信息
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Assigned only in onCreate in this class, so it holds the session user as it was when the
     * fragment was created.
     */
    protected UserInfo userInfo; //用户信息

    /**
     * 弹出Toast消息
     *
     * @param msg
     */
    protected void showToast(final String msg) {
        // Does nothing when the fragment has no activity or the message is null or empty; posting
        // to the UI thread lets callers use it from background callbacks.
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = UserSession.getInstance().getLoginUser();

    }

}
