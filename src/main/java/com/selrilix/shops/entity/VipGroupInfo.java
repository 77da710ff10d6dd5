package com.selrilix.shops.entity;

/**
 * A customer group: its id, name and member count; selected marks the group picked in a list.
 */
public class VipGroupInfo {
    private String id;
    private String name;
    private int memberCount;
    private boolean selected;

    public VipGroupInfo(String name) {
        this.name = name;
    }

    public VipGroupInfo(String id, String name, int memberCount, boolean selected) {
        this.id = id;
        this.name = name;
        this.memberCount = memberCount;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
