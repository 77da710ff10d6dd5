/*
 * Builds a merchant's invite-registration link by putting the merchant id into a fixed URL.
 */
package com.selrilix.shops.constant;

public class InviteLinks {

  public static String inviteUrl(String merchantId) {
    return "http://shop.example/mer/" + merchantId + "/inviteFrRegister";
  }
}
