/*
 * Declares a dialog with a phone-number field and a share button whose click is bound to
 * onViewClicked. It offers only a protected no-argument constructor.
 */
package com.selrilix.shops.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrilix.shops.R;

public class TeamInviteSameDialog extends Dialog {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_share)
    Button btnShare;

    @OnClick(R.id.btn_share)
    public void onViewClicked(View view) {
        throw null;
    }

    protected TeamInviteSameDialog() {
        super(null);
    }
}
