package com.selrilix.shops.constant;

/**
 * Status of a peer shop (同行) in list-merchant-share: 0 waits for review, 1 is an accepted peer,
 * 2 was refused (checkShareMer sends 1 to agree and 2 to refuse).
 */
public enum SameStatus {
  CHECK_PENDING(0, "待审核"),
  NORMAL(1, "正常"),
  REFUSED(2, "已拒绝");

  private final int code;
  private final String name;

  SameStatus(int code, String name) {
    this.code = code;
    this.name = name;
  }

  public static Integer getCode(SameStatus status) {
    return status.code;
  }

  /** The text shown for a status code; an unknown code shows nothing. */
  public static String getName(int code) {
    for (SameStatus status : values()) {
      if (status.code == code) {
        return status.name;
      }
    }
    return "";
  }
}
