package com.selrilix.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrilix.shops.R;

/**
 * Shows the shop found by check-phone and offers the two invitations the server describes in
 * firstText and secondText. Choosing one hands the phone and the invitation's flag ("0" for the
 * first, "2" for the second) to the listener, in the order inviteShare takes them.
 */
public class TeamSameInviteDialog extends Dialog {
    public static final String FLAG_FIRST = "0";
    public static final String FLAG_SECOND = "2";

    private String firstText;
    private String secondText;
    private String phone;
    private InviteListener inviteListener;

    public TeamSameInviteDialog(@NonNull Context context) {
        super(context, R.style.CMHintDialogStyle);
    }

    public TeamSameInviteDialog setFirstText(String firstText) {
        this.firstText = firstText;
        return this;
    }

    public TeamSameInviteDialog setSecondText(String secondText) {
        this.secondText = secondText;
        return this;
    }

    public TeamSameInviteDialog setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public TeamSameInviteDialog setInviteListener(InviteListener inviteListener) {
        this.inviteListener = inviteListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_team_same_invite);
        ((TextView) findViewById(R.id.tv_phone)).setText(TextUtils.isEmpty(phone) ? "" : phone);
        TextView tvFirst = findViewById(R.id.tv_first_text);
        TextView tvSecond = findViewById(R.id.tv_second_text);
        tvFirst.setText(TextUtils.isEmpty(firstText) ? "" : firstText);
        tvSecond.setText(TextUtils.isEmpty(secondText) ? "" : secondText);
        tvFirst.setOnClickListener(v -> invite(FLAG_FIRST));
        tvSecond.setOnClickListener(v -> invite(FLAG_SECOND));
        findViewById(R.id.tv_negative).setOnClickListener(v -> dismiss());
    }

    private void invite(String flag) {
        if (inviteListener != null) {
            inviteListener.onInvite(phone, flag);
        }
        dismiss();
    }

    /**
     * Receives the phone and the flag, which the caller passes on to ShopApi.inviteShare as
     * (flag, phone).
     */
    public interface InviteListener {
        void onInvite(String content, String phone);
    }
}
