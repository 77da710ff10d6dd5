/*
 * Keeps visitor accounts out. blockIfVisitor shows the no-team hint dialog and returns true when
 * the injected user's isVisitor value is 1. For any other value it returns false without showing
 * anything.
 */
package com.selrilix.shops;

import android.app.Activity;

import com.selrilix.shops.dialog.NoTeamHintDialog;
import com.selrilix.shops.teashops.entity.LoginUser;

public class VisitorGuard {
    /**
     * Set from outside by VisitorGuardMembersInjector. blockIfVisitor reads it directly, so it
     * must be assigned first.
     */
    LoginUser loginUser;

    public VisitorGuard() {
    }

    public boolean blockIfVisitor(final Activity context) {
        if (loginUser.getIsVisitor() == 1) {
            NoTeamHintDialog.showHint(context, loginUser);
            return true;
        } else{
            return false;
        }
    }

}
