/*
 * Assigns the given LoginUser to the adapter's package-private user field, which getView reads.
 */
package com.selrilix.shops.adapter;

import com.selrilix.shops.teashops.entity.LoginUser;

public final class OrderAdapterUserSetter{
    public static void setUser(OrderListAdapter3 adapter,LoginUser user){
        adapter.user=user;
    }
}
