/*
 * Plain Serializable record with text fields, time strings and several integer codes, identified
 * by an integer id. Equality and hashing depend only on the id, so hash-based collections treat
 * records that share an id as one entry, whatever their other fields hold.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;

public class Salemanager implements Serializable {

    private int id;

    private String title;

    private String content;

    private String createtime;

    private String sendtime;

    private String sendName;

    private String groups;

    private int state;

    private int storage;

    private int type;

    private int merchantId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Two instances are equal when they are of exactly the same class and have the same id; their
     * other fields are ignored. Two records that both still hold the default id 0 therefore
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Salemanager salemanager = (Salemanager) o;

        return id == salemanager.id;

    }

    /**
     * Returns the id itself, which agrees with equals: equal ids give equal hashes, so id 42
     * hashes to 42.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
