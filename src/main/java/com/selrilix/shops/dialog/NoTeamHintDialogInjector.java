/*
 * Writes a LoginUser straight into a NoTeamHintDialog's loginUser field, replacing any earlier
 * value.
 */
package com.selrilix.shops.dialog;

import com.selrilix.shops.teashops.entity.LoginUser;

/**
 * Sets NoTeamHintDialog's injected loginUser field directly.
 */
public final class NoTeamHintDialogInjector {

    public static void injectLoginUser(NoTeamHintDialog dialog, LoginUser loginUser) {
        dialog.loginUser = loginUser;
    }
}
