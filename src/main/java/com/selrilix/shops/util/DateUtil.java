package com.selrilix.shops.util;

import java.util.regex.Pattern;

/**
 * Checks of the text that forms take in (date helpers themselves are in DateUtils).
 */
public class DateUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** True for an address of the form name@host.domain. */
    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** Splits "yyyy-MM-dd HH:mm:ss" into its date and time parts; null or empty gives {""}. */
    public static String[] splitDate(String dateTime) {
        return dateTime == null ? new String[]{""} : dateTime.trim().split(" ");
    }
}
