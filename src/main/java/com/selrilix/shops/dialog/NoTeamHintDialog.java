/*
 * Offers a user who has no team a choice to create one or join one. showHint is the entry point.
 * When the user's state is "2" it shows only a toast saying the shop is under review and returns
 * without a dialog; otherwise it builds and shows the dialog. The constructor fills loginUser
 * through the application's injection component, and onCreate reads it to reveal the join button
 * for users whose visitor flag is 1. Each button starts its activity from the dialog's context and
 * then dismisses.
 */
package com.selrilix.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.teashops.activity.TeamCreate1Activity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.ui.jointeam.JoinTeamActivity;

public class NoTeamHintDialog extends Dialog {

    @BindView(R.id.btn_create_team)
    Button btnCreateTeam;
    @BindView(R.id.btn_join_team)
    Button btnJoinTeam;
    @BindView(R.id.llyt_no_team_hint)
    LinearLayout llytNoTeamHint;

    /**
     * Filled by the injection in the constructor, not by showHint's argument. onCreate reads it,
     * so injection must have set it before show().
     */
    LoginUser loginUser;

    public NoTeamHintDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialogStyle);
        // Injects in the constructor so that loginUser is ready before onCreate runs.
        Myapplication.firstInstance.getComponent().inject(this);
    }

    public static void showHint(Context cx, LoginUser loginUser) {
        // Reads the passed user, not the injected field. A null loginUser throws a
        // NullPointerException here.
        if ("2".equals(loginUser.getState())) {
            Toast.makeText(cx, "店铺审核中，请等待审核...", Toast.LENGTH_SHORT).show();
            return;
        }
        new NoTeamHintDialog(cx).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_team_hint);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // The dialog fills the full width with no decor padding, is centred, and is as tall as its
        // content.
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.getDecorView().setPadding(0, 0, 0, 0);
            win.setAttributes(lp);
        }

        // This line only ever shows the join button. For other users it keeps whatever visibility
        // the layout gives it.
        if (loginUser.getIsVisitor() == 1) {
            btnJoinTeam.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_create_team, R.id.btn_join_team})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create_team:
                Intent intent = new Intent();
                intent.setClass(getContext(), TeamCreate1Activity.class);
                // Starts the activity before dismissing, so the dialog closes after the new screen
                // is requested.
                getContext().startActivity(intent);
                dismiss();
                break;
            case R.id.btn_join_team:
                Intent joinTeamIntent = new Intent();
                joinTeamIntent.setClass(getContext(), JoinTeamActivity.class);
                getContext().startActivity(joinTeamIntent);
                dismiss();
                break;
        }
    }
}
