/*
 * Hashes the string's bytes, in the platform default charset, with MD5 and returns the 16-byte
 * digest as 32 lowercase hex characters.
 */
package com.selrilix.shops.util;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils
{
    @NonNull
    public static String md5(final String pwd) {
        final StringBuilder sb = new StringBuilder();
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(pwd.getBytes());
            final byte[] digestBytes = messageDigest.digest();
            for (final byte b : digestBytes) {
                // Java bytes are signed, so negatives get 256 added to reach 0 to 255. Values
                // below 16 get a leading zero so every byte yields two digits: -1 becomes 255,
                // "ff", and 10 becomes "0a".
                int i = b;
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            final String hex = sb.toString();
            return hex;
        }
        catch (NoSuchAlgorithmException e) {
            // MD5 is missing only if the platform lacks it. The checked exception is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
