/*
 * Orders VipInfo by letter. Null letters sort last, "@" before every other letter, "#" after every
 * other letter, and the rest by String.compareTo.
 */
package com.selrilix.shops.util;

import com.selrilix.shops.entity.VipInfo;

import java.util.Comparator;

public class VipInfoComparator implements Comparator<VipInfo>
{
    @Override
    public int compare(final VipInfo first, final VipInfo second) {
        if (first.getLetter() == null || second.getLetter() == null) {
            return first.getLetter() == null ? (second.getLetter() == null ? 0 : 1) : -1;
        }
        if (first.getLetter().equals(second.getLetter())) {
            return 0;
        }
        // Checked after the equality test, so two "@" letters or two "#" letters compare as equal.
        if (first.getLetter().equals("@") || second.getLetter().equals("#")) {
            return -1;
        }
        if (first.getLetter().equals("#") || second.getLetter().equals("@")) {
            return 1;
        }
        return first.getLetter().compareTo(second.getLetter());
    }
}
