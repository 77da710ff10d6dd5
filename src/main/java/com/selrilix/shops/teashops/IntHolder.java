/*
 * One static int shared by the whole process, starting at 0.
 */
package com.selrilix.shops.teashops;

public class IntHolder {
    public static int value;
}
