package com.selrilix.shops.util;

import com.selrilix.shops.entity.VipInfo;

import java.util.Comparator;

public class VipInfoComparator implements Comparator<VipInfo>
{
    @Override
    public int compare(final VipInfo vipInfo, final VipInfo vipInfo2) {
        if (vipInfo.getLetter() == null || vipInfo2.getLetter() == null) {
            return vipInfo.getLetter() == null ? (vipInfo2.getLetter() == null ? 0 : 1) : -1;
        }
        if (vipInfo.getLetter().equals(vipInfo2.getLetter())) {
            return 0;
        }
        if (vipInfo.getLetter().equals("@") || vipInfo2.getLetter().equals("#")) {
            return -1;
        }
        if (vipInfo.getLetter().equals("#") || vipInfo2.getLetter().equals("@")) {
            return 1;
        }
        return vipInfo.getLetter().compareTo(vipInfo2.getLetter());
    }
}
