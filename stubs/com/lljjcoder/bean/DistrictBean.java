// Stand-in for citypickerview (liji.library.dev:citypickerview), not served by any registry: only what this app calls.
package com.lljjcoder.bean;

/** A district (county): its administrative code as id and its name. */
public class DistrictBean {
    private final String id;
    private final String name;

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
