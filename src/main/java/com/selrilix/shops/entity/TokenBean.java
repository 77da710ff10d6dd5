/*
 * Holds one token string, exposed through a getter only.
 */
package com.selrilix.shops.entity;

public class TokenBean {
  private String token;

  public String getToken() {
        return token;
    }
}
