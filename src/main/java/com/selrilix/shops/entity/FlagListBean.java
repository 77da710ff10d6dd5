/*
 * Carries an enabled flag and a list of string tags, both read-only from outside.
 */
package com.selrilix.shops.entity;

import java.util.List;

public class FlagListBean {

    private boolean enabled;
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
