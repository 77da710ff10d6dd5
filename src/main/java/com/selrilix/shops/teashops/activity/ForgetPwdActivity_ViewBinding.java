/*
 * Wires ForgetPwdActivity's layout views into its fields and routes clicks on the back image, the
 * SMS card and the submit card to onViewClicked. The constructor looks up each required view in
 * source and assigns it. unbind reverses this: it nulls the activity's view fields, removes the
 * three click listeners and clears the stored view references. A binding can be unbound only once,
 * and a second call throws.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that is how a repeated unbind is detected.
     */
    private ForgetPwdActivity target;

    /**
     * The three clickable views are stored so that unbind can remove their listeners later.
     */
    private View ivTobackView;
    private View cvCaptchaBtnView;
    private View cvRegisterBtnView;

    /**
     * Each lookup throws, naming the field, if the id is missing from source or the view has
     * another type, so the layout and the fields must match. Clicks go through
     * DebouncingOnClickListener, which ignores repeat clicks until the main thread has handled the
     * first, so a quick double tap on the SMS or submit card does not fire twice.
     */
    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        // The description string becomes part of the error message when the view is absent.
        view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
        target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
        ivTobackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
        target.mEtPicCapReg = Utils.findRequiredViewAsType(source, R.id.et_pic_cap_reg, "field 'mEtPicCapReg'", EditText.class);
        target.mIvPicCapReg = Utils.findRequiredViewAsType(source, R.id.iv_pic_cap_reg, "field 'mIvPicCapReg'", ImageView.class);
        target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
        target.mTvCaptchaBtn = Utils.findRequiredViewAsType(source, R.id.tv_captcha_btn, "field 'mTvCaptchaBtn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cv_captcha_btn, "field 'mCvCaptchaBtn' and method 'onViewClicked'");
        target.mCvCaptchaBtn = Utils.castView(view, R.id.cv_captcha_btn, "field 'mCvCaptchaBtn'", CardView.class);
        cvCaptchaBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtPasswordFist = Utils.findRequiredViewAsType(source, R.id.et_password_fist, "field 'mEtPasswordFist'", EditText.class);
        target.mEtPasswordAffirm = Utils.findRequiredViewAsType(source, R.id.et_password_affirm, "field 'mEtPasswordAffirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cv_register_btn, "field 'mCvRegisterBtn' and method 'onViewClicked'");
        target.mCvRegisterBtn = Utils.castView(view, R.id.cv_register_btn, "field 'mCvRegisterBtn'", CardView.class);
        cvRegisterBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Call it only once per binding. Nulling the activity's fields here is what makes the null
     * checks in the countdown listener skip updates afterwards.
     */
    @Override
    @CallSuper
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // Guards against a second unbind, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvToback = null;
        target.mTvTitle = null;
        target.mEtUserPhone = null;
        target.mEtPicCapReg = null;
        target.mIvPicCapReg = null;
        target.mEtCaptcha = null;
        target.mTvCaptchaBtn = null;
        target.mCvCaptchaBtn = null;
        target.mEtPasswordFist = null;
        target.mEtPasswordAffirm = null;
        target.mCvRegisterBtn = null;

        ivTobackView.setOnClickListener(null);
        ivTobackView = null;
        cvCaptchaBtnView.setOnClickListener(null);
        cvCaptchaBtnView = null;
        cvRegisterBtnView.setOnClickListener(null);
        cvRegisterBtnView = null;
    }
}
