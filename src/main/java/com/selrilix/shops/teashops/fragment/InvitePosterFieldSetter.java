/*
 * One static setter that assigns a LoginUser directly to an InvitePosterFragment's loginUser
 * field.
 */
package com.selrilix.shops.teashops.fragment;

import com.selrilix.shops.teashops.entity.LoginUser;

public final class InvitePosterFieldSetter {
  public static void injectLoginUser(InvitePosterFragment target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }
}
