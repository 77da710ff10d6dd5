package com.selrilix.shops.teashops.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The data of list-merchant-share: the peer shops (同行) of a merchant, one page.
 */
public class TeamSameBean {

    private List<SameBean> list;

    public List<SameBean> getList() {
        return list;
    }

    public void setList(List<SameBean> list) {
        this.list = list;
    }

    /**
     * One peer shop. Serializable, since it travels to SameCheckActivity as the "SameBean" extra.
     */
    public static class SameBean implements Serializable {

        /** Id of the share record; checkShareMer reviews it. */
        private int id;
        /** The peer's merchant id; the shared repertory and the delete use it. */
        private int merchantId;
        private String name;
        private String phone;
        private String managerPic;
        private String createTime;
        /** A SameStatus code: 0 pending, 1 accepted, 2 refused. */
        private int status;

        public int getId() {
            return id;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getManagerPic() {
            return managerPic;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
