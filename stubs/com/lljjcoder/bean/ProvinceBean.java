// Stand-in for citypickerview (liji.library.dev:citypickerview), not served by any registry: only what this app calls.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/** A province: its administrative code as id, its name, and its cities. */
public class ProvinceBean {
    private final String id;
    private final String name;
    private final List<CityBean> cityList = new ArrayList<>();

    public ProvinceBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
