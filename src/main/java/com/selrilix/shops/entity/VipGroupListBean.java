/*
 * Declares one accessor typed as a list of VipGroupInfo, with no fields.
 */
package com.selrilix.shops.entity;

import java.util.List;

public class VipGroupListBean {

    public List<VipGroupInfo> getVipGroups() {
        throw null;
    }
}
