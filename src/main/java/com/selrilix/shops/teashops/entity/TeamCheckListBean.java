package com.selrilix.shops.teashops.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The data of listJoinTeam / listInvestJoinTeam: the applications waiting for review.
 */
public class TeamCheckListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One application. Serializable, since it travels to TeamCheckDetailActivity as the
     * "CheckBean" extra.
     */
    public static class ListBean implements Serializable {

        /** Id of the application; checkJoinTeam, checkInvestJoinTeam and checkShareMer review it. */
        private int id;
        /** The applicant's merchant id. */
        private int userId;
        private String realName;
        private String phone;
        private String remark;
        private String pic;
        /** "2" is a peer-share (同行) application; anything else a join application. */
        private String joinType;
        private String createTime;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemark() {
            return remark;
        }

        public String getPic() {
            return pic;
        }

        public String getJoinType() {
            return joinType;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
