/*
 * Groups a name, code and remark with integer count, level and score, exposed through getters only
 * and never assigned within the class.
 */
package com.selrilix.shops.entity;

public class SummaryBean {

    private String name;
    private int count;
    private int level;
    private String code;
    private int score;
    private String remark;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getLevel() {
        return level;
    }

    public String getCode() {
        return code;
    }

    public int getScore() {
        return score;
    }

    public String getRemark() {
        return remark;
    }
}
