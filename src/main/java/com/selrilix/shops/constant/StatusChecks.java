/*
 * Compares a status string with the single digits "0" to "5". Each check calls equals on the
 * literal, so a null status returns false rather than throwing.
 */
package com.selrilix.shops.constant;

public class StatusChecks {
  public static boolean isStatusZero(String status) {
    return "0".equals(status);
  }
  public static boolean isStatusOne(String status) {
    return "1".equals(status);
  }
  public static boolean isStatusTwo(String status) {
    return "2".equals(status);
  }
  public static boolean isStatusFour(String status) {
    return "4".equals(status);
  }
  public static boolean isStatusFive(String status) {
    return "5".equals(status);
  }
  public static boolean isStatusThree(String status) {
    return "3".equals(status);
  }
}
