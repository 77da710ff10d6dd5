/*
 * Holds one name, exposed only through its getter.
 */
package com.selrilix.shops.entity;

public class NameBean {

    private String name;

    public String getName() {
        return name;
    }

}
